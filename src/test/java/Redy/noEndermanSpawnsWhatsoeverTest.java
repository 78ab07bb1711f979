package Redy;

import static org.junit.Assert.*;

import java.nio.file.*;
import java.util.*;
import java.util.logging.Logger;
import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

public class noEndermanSpawnsWhatsoeverTest {
    private static final Logger LOGGER = Logger.getLogger("NoEndermanSpawns");
    private static final List<String> LOGGED = new ArrayList<>();
    @Rule
    public TemporaryFolder plugins = new TemporaryFolder();
    private JavaPlugin plugin;
    private Path config;

    @Before
    public void enable() throws Exception {
        // The filter records each message and returns the result of add, which is true for an
        // ArrayList, so records are still logged.
        LOGGER.setFilter(record -> LOGGED.add(record.getMessage()));
        // Within one test the TemporaryFolder root stays the same, so a second call reuses the
        // first call's data folder and config.yml.
        plugin = Bukkit.load(Path.of("target/classes"), plugins.getRoot().toPath());
        config = plugin.dataFolder.resolve("config.yml");
    }

    private String run(String line, String expected) {
        String out = String.join("\n", Bukkit.console(line));
        // The whole output is the failure message, so a failed match shows every reply.
        assertTrue(out, out.contains(expected));
        return out;
    }

    private void assertRefused(String args, String message) {
        // When the plugin returns false, the server appends the usage from plugin.yml after the
        // plugin's own message; endsWith checks that the usage is the last line.
        assertTrue(run("endermanspawn " + args, message).endsWith("\n/endermanspawn [on|off|percent <0-100>|reload]"));
    }

    @Test
    public void enableCopiesConfigOnceAndLogsStatus() throws Exception {
        assertEquals("enabled: true\npercent: 100\n", Files.readString(config));
        Files.writeString(config, "enabled: false\npercent: 40\n");
        // The edited file must survive a second enable, which shows the default config is copied
        // only when no file exists.
        enable();
        assertTrue(LOGGED.contains("NoEndermanSpawns enabled. Spawning disabled, percent: 40%"));
    }

    @Test
    public void disableLogs() {
        plugin.onDisable();
        assertTrue(LOGGED.contains("NoEndermanSpawns disabled."));
    }

    @Test
    public void statusShowsStateChanceAndUsage() {
        run("endermanspawn", "ENABLED\u00a76 with 100% chance.\n\u00a7eUsage:");
    }

    @Test
    public void offAndOnAreSaved() throws Exception {
        run("endermanspawn off", "DISABLED");
        enable();
        run("endermanspawn", "DISABLED");
        run("endermanspawn on", "ENABLED");
        enable();
        run("endermanspawn", "ENABLED");
    }

    @Test
    public void percentIsSavedAndMissingOutOfRangeOrNonNumericValuesRefused() throws Exception {
        assertRefused("percent", "Please specify");
        assertRefused("percent 101", "between 0 and 100");
        assertRefused("percent x", "Invalid number: x");
        run("endermanspawn percent 30", "set to 30%");
        enable();
        run("endermanspawn", " 30% chance");
    }

    @Test
    public void unknownSubcommandIsRefused() {
        assertRefused("foo", "Unknown subcommand");
    }

    @Test
    public void reloadReadsHandEditsAndClampsPercent() throws Exception {
        Files.writeString(config, "enabled: false\npercent: 150\n");
        // 150 is clamped to 100; in the next step -5 becomes 0, and the missing enabled key reads
        // as true.
        run("endermanspawn reload", "Enabled=false, Percent=100%");
        Files.writeString(config, "percent: -5\n");
        run("endermanspawn reload", "Enabled=true, Percent=0%");
    }

    @Test
    public void tabCompletesSubcommandsThenPercentHint() {
        // The trailing space leaves an empty last word because split uses limit -1, so the
        // completer gets args [""] here and ["percent", ""] next.
        run("tab endermanspawn ", "[on, off, percent, reload]");
        run("tab endermanspawn percent ", "[<0-100>]");
    }

    @Test
    public void naturalJockeyAndPatrolEndermanSpawnsAreCancelledWhenOffAndRolledBelowHundred() {
        run("endermanspawn off", "");
        run("spawn enderman natural", "cancelled");
        // Spawns from a spawner, and spawns of other mobs, are kept even while spawning is off.
        run("spawn enderman spawner", "kept");
        run("spawn zombie natural", "kept");
        run("endermanspawn on", "");
        run("endermanspawn percent 0", "");
        run("spawn enderman jockey", "cancelled");
        run("endermanspawn percent 50", "");
        Set<String> seen = new HashSet<>();
        // At 50% both "Spawn cancelled." and "Spawn kept." should appear in 200 tries; the chance
        // that all 200 agree is 2 × 0.5^200.
        for (int i = 0; i < 200; i++) {
            seen.add(run("spawn enderman patrol", "Spawn"));
        }
        assertEquals(2, seen.size());
    }
}
