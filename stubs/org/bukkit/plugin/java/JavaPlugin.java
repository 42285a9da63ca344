// Stand-in for the Bukkit API.
package org.bukkit.plugin.java;

import java.io.*;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin {
    private final File configFile = new File(Bukkit.getServer().pluginsFolder, getName() + "/config.yml");
    private ConfigurationSection config;

    public abstract void onEnable();

    public String getName() {
        return getDescription().getString("name");
    }

    public ConfigurationSection getDescription() {
        return Bukkit.getServer().description;
    }

    public Logger getLogger() {
        return Logger.getLogger(getName());
    }

    public Command getCommand(String name) {
        return Bukkit.getServer().commandMap.getCommand(name);
    }

    /** Writes the default config.yml when it is absent. */
    public void saveDefaultConfig() {
        if (!configFile.exists()) {
            config = new ConfigurationSection(new Yaml().load(getClass().getResourceAsStream("/config.yml")));
            saveConfig();
        }
    }

    public ConfigurationSection getConfig() {
        // A missing or unreadable config.yml throws here; Bukkit instead logs the error and yields
        // an empty configuration.
        if (config == null) {
            try (FileReader in = new FileReader(configFile)) {
                config = new ConfigurationSection(new Yaml().load(in));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return config;
    }

    public void saveConfig() {
        configFile.getParentFile().mkdirs();
        try (FileWriter out = new FileWriter(configFile)) {
            new Yaml().dump(getConfig().map, out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
