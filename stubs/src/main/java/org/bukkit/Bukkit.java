// Stand-in for Bukkit, and a plain stand-in server and plugin manager that runs a plugin.
package org.bukkit;

import java.lang.reflect.Method;
import java.net.*;
import java.nio.file.*;
import java.util.*;
import org.bukkit.command.Command;
import org.bukkit.entity.Enderman;
import org.bukkit.event.*;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public final class Bukkit {
    private static final List<Listener> listeners = new ArrayList<>();
    private static JavaPlugin plugin;

    public static Bukkit getPluginManager() {
        return new Bukkit();
    }

    /**
     * The plugin argument is ignored, while Bukkit's PluginManager ties each listener to its
     * plugin.
     */
    public void registerEvents(Listener listener, JavaPlugin plugin) {
        listeners.add(listener);
    }

    public static void main(String[] args) throws Exception {
        load(Path.of(args[0]), Path.of("plugins"));
        Scanner in = new Scanner(System.in);
        for (String line; in.hasNextLine() && !(line = in.nextLine()).equals("stop");) {
            console(line).forEach(System.out::println);
        }
        plugin.onDisable();
    }

    /** Loads a plugin from a jar or classes folder and enables it. */
    public static JavaPlugin load(Path jar, Path plugins) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[] {jar.toUri().toURL()}, Bukkit.class.getClassLoader());
        Map<String, Object> yml = new Yaml().load(loader.findResource("plugin.yml").openStream());
        plugin = (JavaPlugin) loader.loadClass((String) yml.get("main")).getConstructor().newInstance();
        plugin.name = (String) yml.get("name");
        plugin.dataFolder = Files.createDirectories(plugins.resolve(plugin.name));
        ((Map<String, Map<String, String>>) yml.get("commands"))
                .forEach((name, command) -> plugin.commands.put(name, new Command(command.get("usage"))));
        listeners.clear();
        plugin.onEnable();
        return plugin;
    }

    public static List<String> console(String line) {
        List<String> out = new ArrayList<>();
        boolean tab = line.startsWith("tab ");
        String[] words = line.substring(tab ? 4 : 0).split(" ", -1);
        String[] args = Arrays.copyOfRange(words, 1, words.length);
        Command command = plugin.getCommand(words[0]);
        try {
            if (words[0].equals("spawn")) {
                CreatureSpawnEvent event = new CreatureSpawnEvent(args[0].equalsIgnoreCase("enderman")
                        ? new Enderman() {} : new Object(), CreatureSpawnEvent.SpawnReason.valueOf(args[1].toUpperCase()));
                for (Listener listener : listeners) {
                    for (Method method : listener.getClass().getMethods()) {
                        // Every public @EventHandler method gets this event, whatever its
                        // parameter type, while Bukkit delivers an event only to handlers declared
                        // for its type.
                        if (method.isAnnotationPresent(EventHandler.class)) {
                            method.invoke(listener, event);
                        }
                    }
                }
                out.add(event.cancelled ? "Spawn cancelled." : "Spawn kept.");
            } else if (command == null) {
                out.add("Unknown command.");
            } else if (tab) {
                out.add(String.valueOf(command.completer.onTabComplete(out::add, command, words[0], args)));
            } else if (!command.executor.onCommand(out::add, command, words[0], args)) {
                out.add(command.usage.replace("<command>", words[0]));
            }
        } catch (Exception e) {
            out.add("Error: " + e);
        }
        return out;
    }
}
