// Stand-in for the Bukkit API: YAML read by dotted paths.
package org.bukkit.plugin.java;

import java.util.*;

@SuppressWarnings("unchecked")
public class ConfigurationSection {
    final Map<String, Object> map;

    public ConfigurationSection(Map<String, Object> map) {
        this.map = map;
    }

    private Object get(String path) {
        Object node = map;
        for (String key : path.split("\\.")) {
            node = node instanceof Map ? ((Map<String, Object>) node).get(key) : null;
        }
        return node;
    }

    public ConfigurationSection getConfigurationSection(String path) {
        Object node = get(path);
        return node instanceof Map ? new ConfigurationSection((Map<String, Object>) node) : null;
    }

    /**
     * Ignores deep and returns the live key set; Bukkit returns a copy and, with deep true, nested
     * paths.
     */
    public Set<String> getKeys(boolean deep) {
        return map.keySet();
    }

    public String getString(String path) {
        return Objects.toString(get(path), null);
    }

    public void set(String path, Object value) {
        Map<String, Object> node = map;
        String[] keys = path.split("\\.");
        for (int i = 0; i < keys.length - 1; i++) {
            node = (Map<String, Object>) node.computeIfAbsent(keys[i], key -> new LinkedHashMap<>());
        }
        node.put(keys[keys.length - 1], value);
    }

    public String getVersion() {
        return getString("version");
    }
}
