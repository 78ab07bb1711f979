// Stand-in for Bukkit's Command.
package org.bukkit.command;

import org.bukkit.plugin.java.JavaPlugin;

public class Command {
    public final String usage;
    public JavaPlugin executor;
    public TabCompleter completer;

    public Command(String usage) {
        this.usage = usage;
    }

    /**
     * This takes only a JavaPlugin, while Bukkit's PluginCommand takes any CommandExecutor.
     */
    public void setExecutor(JavaPlugin executor) {
        this.executor = executor;
    }

    public void setTabCompleter(TabCompleter completer) {
        this.completer = completer;
    }
}
