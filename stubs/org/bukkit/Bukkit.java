// Stand-in for the Bukkit API and a Minecraft server: loads the plug-in and runs console lines.
package org.bukkit;

import java.io.File;
import java.util.*;

import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.ConfigurationSection;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public final class Bukkit {
    private static Bukkit server;
    /** Read by the plug-in through reflection. */
    public final CommandMap commandMap = new CommandMap();
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final List<String> ops;
    /** Read by the plug-in that loads. */
    public final ConfigurationSection description = new ConfigurationSection(new Yaml().load(Bukkit.class.getResourceAsStream("/plugin.yml")));
    public final File pluginsFolder;

    /** Loads and enables the plug-in that plugin.yml names. */
    public Bukkit(File pluginsFolder, List<String> ops) throws Exception {
        this.pluginsFolder = pluginsFolder;
        this.ops = ops;
        server = this;
        JavaPlugin plugin = (JavaPlugin) Class.forName(description.getString("main")).getConstructor().newInstance();
        for (String command : description.getConfigurationSection("commands").getKeys(false)) {
            commandMap.register(plugin.getName().toLowerCase(), new Command(command));
        }
        plugin.onEnable();
    }

    public static Bukkit getServer() {
        return server;
    }

    public static Collection<Player> getOnlinePlayers() {
        return server.players.values();
    }

    /** Runs "/cmd args" as the console or "NAME /cmd args" as player NAME, who joins then. */
    public void run(String line) {
        int slash = line.indexOf('/');
        CommandSender sender = slash > 0
                ? players.computeIfAbsent(line.substring(0, slash).trim(), name -> new Player(name, ops.contains(name)))
                : new CommandSender("CONSOLE", true);
        commandMap.dispatch(sender, line.substring(slash + 1));
    }

    public static void main(String[] args) throws Exception {
        Bukkit server = new Bukkit(new File("plugins"), Arrays.asList(args));
        Scanner in = new Scanner(System.in);
        while (in.hasNextLine()) {
            server.run(in.nextLine());
        }
    }
}
