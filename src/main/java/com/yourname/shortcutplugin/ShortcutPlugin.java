/*
 * A Bukkit plugin that lets admins define command shortcuts, each mapping an alias to a target
 * command string. Aliases are kept in a lowercase-keyed map, saved under "shortcuts" in the
 * config, and registered at runtime into the server's CommandMap, which is read by reflection. On
 * enable, the stored aliases are loaded and registered; "/shortcut add" then adds one alias live,
 * saves it, registers it and pushes refreshed command lists to online players. A shortcut runs its
 * target as the invoking player, with %player% replaced by that player's name.
 */
package com.yourname.shortcutplugin;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandMap;
import org.bukkit.command.CommandSender;
import org.bukkit.command.defaults.BukkitCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class ShortcutPlugin extends JavaPlugin implements CommandExecutor {

    /**
     * Keyed by lowercase alias; each registered command looks up its target here when it runs, so
     * replacing an entry changes what an alias does without registering it again.
     */
    private final Map<String, String> shortcuts = new HashMap<>();
    /**
     * Stays null if reflection fails, in which case aliases still reach the map and config but no
     * command is registered.
     */
    private CommandMap commandMap;

    @Override
    public void onEnable() {
        saveDefaultConfig();
        // Must run before loading, because registerDynamicCommand skips every alias while the map
        // is null.
        setupCommandMap();
        loadAndRegisterShortcuts();
        
        // getCommand returns null when "shortcut" is not declared for the plugin, so the guard
        // avoids a NullPointerException.
        if (getCommand("shortcut") != null) {
            getCommand("shortcut").setExecutor(this);
        }
        getLogger().info("ShortcutPlugin v" + getDescription().getVersion() + " enabled with Tab-Completion support!");
    }

    /**
     * Access the internal CommandMap to allow registering commands at runtime.
     */
    private void setupCommandMap() {
        try {
            // getDeclaredField looks only at the server implementation class itself, not its
            // superclasses; if the field is absent, the catch below handles it.
            Field bukkitCommandMap = Bukkit.getServer().getClass().getDeclaredField("commandMap");
            bukkitCommandMap.setAccessible(true);
            commandMap = (CommandMap) bukkitCommandMap.get(Bukkit.getServer());
        } catch (Exception e) {
            getLogger().severe("Failed to access CommandMap! Shortcuts won't have tab-completion.");
            e.printStackTrace();
        }
    }

    private void loadAndRegisterShortcuts() {
        shortcuts.clear();
        // With no "shortcuts" section, the map stays empty and nothing is registered.
        if (getConfig().getConfigurationSection("shortcuts") != null) {
            for (String alias : getConfig().getConfigurationSection("shortcuts").getKeys(false)) {
                String target = getConfig().getString("shortcuts." + alias);
                // Lowercasing both key and command name keeps them matched with the lowercase
                // lookup in execute, e.g. "Home" becomes "home".
                shortcuts.put(alias.toLowerCase(), target);
                registerDynamicCommand(alias.toLowerCase());
            }
        }
    }

    /**
     * Registers the command into the server's CommandMap at runtime.
     */
    private void registerDynamicCommand(String alias) {
        if (commandMap == null) return;

        // The lowercased plugin name is the fallback prefix, e.g. "shortcutplugin:home" when
        // "home" is already taken.
        commandMap.register(getName().toLowerCase(), new DynamicShortcutCommand(alias));
    }

    /**
     * Forces online players to refresh their command lists so tab-completion recognizes the new additions.
     */
    private void refreshCommandsForPlayers() {
        for (Player player : Bukkit.getOnlinePlayers()) {
            player.updateCommands();
        }
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!sender.hasPermission("shortcutplugin.admin")) {
            sender.sendMessage(ChatColor.RED + "You do not have permission to manage shortcuts.");
            return true;
        }

        // Needs "add", an alias and at least one target word, e.g. "add h warp spawn" gives four
        // args.
        if (args.length < 3 || !args[0].equalsIgnoreCase("add")) {
            sender.sendMessage(ChatColor.RED + "Usage: /" + label + " add <alias> <original_command>");
            return true;
        }

        // Removes every slash, not only a leading one: "/a/b" becomes "ab".
        String shortcutCommand = args[1].toLowerCase().replace("/", "");
        StringBuilder targetBuilder = new StringBuilder();
        for (int i = 2; i < args.length; i++) {
            targetBuilder.append(args[i]).append(" ");
        }
        // Rejoins the words with single spaces and strips one leading slash: ["/warp", "spawn"]
        // becomes "warp spawn".
        String targetCommand = targetBuilder.toString().trim().replaceFirst("^/", "");

        // 1. Add to runtime memory and save to config file
        shortcuts.put(shortcutCommand, targetCommand);
        getConfig().set("shortcuts." + shortcutCommand, targetCommand);
        saveConfig();

        // 2. Register command dynamically
        registerDynamicCommand(shortcutCommand);

        // 3. Force players to sync their client command trees
        refreshCommandsForPlayers();

        sender.sendMessage(ChatColor.GREEN + "Successfully created shortcut! " + ChatColor.YELLOW + "/" + shortcutCommand + ChatColor.GREEN + " is now registered.");
        return true;
    }

    /**
     * Inner class handling the execution of a registered alias.
     */
    private class DynamicShortcutCommand extends BukkitCommand {
        protected DynamicShortcutCommand(String name) {
            super(name);
            this.setDescription("Custom shortcut command.");
            // Each alias gets its own permission node, e.g. "shortcutplugin.use.home".
            this.setPermission("shortcutplugin.use." + name);
        }

        @Override
        public boolean execute(CommandSender sender, String label, String[] args) {
            if (!(sender instanceof Player)) {
                sender.sendMessage(ChatColor.RED + "Only players can use shortcuts!");
                return true;
            }
            
            Player player = (Player) sender;
            // Looks the target up by command name rather than label, so it picks up the current
            // map entry.
            String target = shortcuts.get(this.getName().toLowerCase());
            
            if (target != null) {
                // Replace %player% placeholders (any case) with the player's name
                if (target.toLowerCase().contains("%player%")) {
                    // (?i) matches any case, and every occurrence is replaced.
                    target = target.replaceAll("(?i)%player%", player.getName());
                }
                
                // The target runs with the player's own permissions.
                player.performCommand(target);
            }
            return true;
        }

        /**
         * Suggests the names of all online players.
         */
        @Override
        public List<String> tabComplete(CommandSender sender, String alias, String[] args) throws IllegalArgumentException {
            // Ignores args, so every argument position suggests all online player names.
            List<String> suggestions = new ArrayList<>();
            
            for (Player player : Bukkit.getOnlinePlayers()) {
                suggestions.add(player.getName());
            }
            
            return suggestions;
        }
    }
}
