// Stand-in for Bukkit's FileConfiguration.
package org.bukkit.configuration.file;

import java.util.Map;

public class FileConfiguration {
    public final Map<String, Object> values;

    public FileConfiguration(Map<String, Object> values) {
        this.values = values;
    }

    public boolean getBoolean(String path, boolean def) {
        return values.get(path) instanceof Boolean value ? value : def;
    }

    /**
     * Only an Integer counts here, while Bukkit converts any Number.
     */
    public int getInt(String path, int def) {
        return values.get(path) instanceof Integer value ? value : def;
    }

    public void set(String path, Object value) {
        values.put(path, value);
    }
}
