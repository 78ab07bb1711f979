// Stand-in for Bukkit's JavaPlugin; the stand-in server fills its public fields.
package org.bukkit.plugin.java;

import java.nio.file.*;
import java.util.*;
import java.util.concurrent.Callable;
import java.util.logging.Logger;
import org.bukkit.command.*;
import org.bukkit.configuration.file.FileConfiguration;
import org.yaml.snakeyaml.Yaml;

public class JavaPlugin {
    public String name;
    public Path dataFolder;
    public final Map<String, Command> commands = new HashMap<>();
    private FileConfiguration config;

    public void onEnable() {
    }

    public void onDisable() {
    }

    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        return false;
    }

    public Command getCommand(String name) {
        return commands.get(name);
    }

    public Logger getLogger() {
        return Logger.getLogger(name);
    }

    /**
     * This is null until reloadConfig runs, while Bukkit's getConfig loads the file on its first
     * call.
     */
    public FileConfiguration getConfig() {
        return config;
    }

    public void saveDefaultConfig() {
        if (!Files.exists(configFile())) {
            io(() -> Files.copy(getClass().getClassLoader().getResourceAsStream("config.yml"), configFile()));
        }
    }

    /**
     * No defaults from the jar's config.yml are attached, while Bukkit's reloadConfig attaches
     * them.
     */
    public void reloadConfig() {
        config = new FileConfiguration(io(() -> new Yaml().load(Files.readString(configFile()))));
    }

    public void saveConfig() {
        io(() -> Files.writeString(configFile(), new Yaml().dump(config.values)));
    }

    private Path configFile() {
        return dataFolder.resolve("config.yml");
    }

    private static <T> T io(Callable<T> call) {
        try {
            return call.call();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
