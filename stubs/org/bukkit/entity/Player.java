// Stand-in for the Bukkit API.
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;

public class Player extends CommandSender {
    public Player(String name, boolean op) {
        super(name, op);
        updateCommands();
    }

    public void updateCommands() {
        // Prints the commands; Bukkit sends them to the client.
        sendMessage(Bukkit.getServer().commandMap.usable(this));
    }

    public void performCommand(String command) {
        Bukkit.getServer().commandMap.dispatch(this, command);
    }
}
