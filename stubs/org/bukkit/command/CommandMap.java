// Stand-in for the Bukkit API.
package org.bukkit.command;

import java.util.*;

public class CommandMap {
    private final Map<String, Command> commands = new TreeMap<>();

    /** Keeps prefix:name always, and name while it is free. */
    public void register(String fallbackPrefix, Command command) {
        // Keys are stored as given; Bukkit's SimpleCommandMap lowercases them and the name passed
        // to getCommand.
        commands.put(fallbackPrefix + ":" + command.getName(), command);
        commands.putIfAbsent(command.getName(), command);
    }

    public Command getCommand(String name) {
        return commands.get(name);
    }

    public String usable(CommandSender sender) {
        StringBuilder names = new StringBuilder("Commands:");
        commands.forEach((name, command) -> {
            if (command.getPermission() == null || sender.hasPermission(command.getPermission())) {
                names.append(" /").append(name);
            }
        });
        return names.toString();
    }

    /** Runs a line without its slash; one ending in Tab gets its completions. */
    public void dispatch(CommandSender sender, String line) {
        String[] words = line.replace("\t", "").split(" ", -1);
        Command command = commands.get(words[0].toLowerCase());
        String[] args = Arrays.copyOfRange(words, 1, words.length);
        if (command == null) {
            sender.sendMessage("Unknown command: /" + line.strip());
        } else if (line.endsWith("\t")) {
            sender.sendMessage(String.join(" ", command.tabComplete(sender, words[0], args)));
        } else {
            command.execute(sender, words[0], args);
        }
    }
}
