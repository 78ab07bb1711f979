/*
 * Blocks or thins out Enderman spawns that the server creates with the NATURAL, JOCKEY or PATROL
 * spawn reasons. At enable it reads an on/off flag and a 0-100 survival chance from config. The
 * /endermanspawn subcommands change those two values and write them back to the file. The spawn
 * listener reads the same two fields on every spawn, so a command takes effect immediately, with
 * no restart.
 */
package Redy;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Enderman;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class noEndermanSpawnsWhatsoever extends JavaPlugin implements Listener {

    private boolean enabled = true;
    /**
     * Chance in percent that a qualifying spawn survives. It is held within 0-100 by the clamping
     * in loadConfig and by the range check in the percent subcommand.
     */
    private int percent = 100;
    private final Random random = new Random();

    @Override
    public void onEnable() {
        // Ensure config exists and load it
        saveDefaultConfig();
        // saveDefaultConfig only writes the bundled file when none exists, so the file is reloaded
        // to make getConfig reflect what is actually on disk.
        reloadConfig();
        // Runs before the log line below, so the logged state is the one read from the file rather
        // than the field defaults.
        loadConfig();

        Bukkit.getPluginManager().registerEvents(this, this);

        // Register this plugin as the command executor
        getCommand("endermanspawn").setExecutor(this);

        // Register tab completer
        getCommand("endermanspawn").setTabCompleter(new TabCompleter() {
            @Override
            public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
                List<String> completions = new ArrayList<>();
                // Suggestions are not filtered by what has already been typed; the full list is
                // offered every time.
                if (args.length == 1) {
                    completions.add("on");
                    completions.add("off");
                    completions.add("percent");
                    completions.add("reload");
                } else if (args.length == 2 && args[0].equalsIgnoreCase("percent")) {
                    completions.add("<0-100>");
                }
                return completions;
            }
        });

        getLogger().info("NoEndermanSpawns enabled. Spawning " + (enabled ? "enabled" : "disabled") + ", percent: " + percent + "%");
    }

    @Override
    public void onDisable() {
        getLogger().info("NoEndermanSpawns disabled.");
    }

    private void loadConfig() {
        FileConfiguration config = getConfig();
        enabled = config.getBoolean("enabled", true);
        percent = config.getInt("percent", 100);

        // Out-of-range file values are clamped rather than rejected: 150 becomes 100 and -5
        // becomes 0.
        if (percent < 0) percent = 0;
        if (percent > 100) percent = 100;
    }

    private void saveConfigValues() {
        FileConfiguration config = getConfig();
        config.set("enabled", enabled);
        config.set("percent", percent);
        // Writes the whole in-memory config to disk, so edits made by hand to the file since the
        // last load are overwritten.
        saveConfig();
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

        // Base command with no args -> show status + help
        if (args.length == 0) {
            sender.sendMessage(ChatColor.GOLD + "Enderman spawning is currently "
                    + (enabled ? ChatColor.GREEN + "ENABLED" : ChatColor.RED + "DISABLED")
                    + ChatColor.GOLD + " with " + percent + "% chance.");
            sender.sendMessage(ChatColor.YELLOW + "Usage: /endermanspawn on/off | /endermanspawn percent <0-100> | /endermanspawn reload");
            return true;
        }

        if (args[0].equalsIgnoreCase("on")) {
            enabled = true;
            saveConfigValues();
            sender.sendMessage(ChatColor.GREEN + "Enderman spawning has been ENABLED.");
            return true;
        }

        if (args[0].equalsIgnoreCase("off")) {
            enabled = false;
            saveConfigValues();
            sender.sendMessage(ChatColor.RED + "Enderman spawning has been DISABLED.");
            return true;
        }

        if (args[0].equalsIgnoreCase("percent")) {
            if (args.length < 2) {
                sender.sendMessage(ChatColor.RED + "Please specify a percentage (0-100).");
                // Returning false also makes Bukkit show the usage text defined for the command.
                return false;
            }
            try {
                // Input such as "abc" throws and is handled below, while "150" parses but is
                // refused, leaving percent unchanged.
                int newPercent = Integer.parseInt(args[1]);
                if (newPercent < 0 || newPercent > 100) {
                    sender.sendMessage(ChatColor.RED + "Percentage must be between 0 and 100.");
                    return false;
                }
                percent = newPercent;
                saveConfigValues();
                sender.sendMessage(ChatColor.GREEN + "Enderman spawn chance set to " + percent + "%.");
                return true;
            } catch (NumberFormatException e) {
                sender.sendMessage(ChatColor.RED + "Invalid number: " + args[1]);
                return false;
            }
        }

        if (args[0].equalsIgnoreCase("reload")) {
            // Order matters here: loadConfig reads getConfig, so it would see stale values if the
            // file were not reloaded first.
            reloadConfig(); // reload file from disk
            loadConfig();   // normalize in-memory values
            sender.sendMessage(ChatColor.GREEN + "Config reloaded. Enabled=" + enabled + ", Percent=" + percent + "%");
            return true;
        }

        sender.sendMessage(ChatColor.RED + "Unknown subcommand. Use on/off/percent/reload.");
        return false;
    }

    @EventHandler
    public void onCreatureSpawn(CreatureSpawnEvent event) {

        CreatureSpawnEvent.SpawnReason reason = event.getSpawnReason();

        // We only care about natural, jockey, and patrol spawns
        if (reason != CreatureSpawnEvent.SpawnReason.NATURAL &&
            reason != CreatureSpawnEvent.SpawnReason.JOCKEY &&
            reason != CreatureSpawnEvent.SpawnReason.PATROL) {
            // Spawns with any other reason, such as spawners or commands, are never touched.
            return;
        }

        // Only care about Enderman
        if (!(event.getEntity() instanceof Enderman)) {
            return;
        }

        // If spawning is fully disabled
        if (!enabled) {
            // The disabled state overrides percent, so nothing passes whatever the chance is set
            // to.
            event.setCancelled(true);
            return;
        }

        // If percent < 100, roll for it
        if (percent < 100) {
            // With percent 30, rolls 30 through 99 (70 of the 100 values) cancel the spawn, so
            // about 30% survive; percent 0 cancels every spawn. At 100 this block is skipped and
            // all spawns pass.
            int roll = random.nextInt(100); // 0-99
            if (roll >= percent) {
                event.setCancelled(true);
            }
        }
    }
}
