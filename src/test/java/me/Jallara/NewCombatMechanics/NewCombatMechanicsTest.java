/*
 * Runs the compiled plug-in on the stub server and checks exactly what it prints. Before each
 * test, config.yml is deleted, standard output is captured, and a new Server loads the classes
 * folder through its plugin.yml. Each test feeds lines through console, which clears the buffer,
 * passes the lines to Server.handle in order and returns the printed text. Time moves on only
 * through ticks.
 */
package me.Jallara.NewCombatMechanics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Runs the built plug-in on the stand-in server, with console lines as a user types them. */
public class NewCombatMechanicsTest {

    private static final Path CONFIG = Paths.get("plugins", "NewCombatMechanics", "config.yml");
    private final PrintStream stdout = System.out;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private Server server;

    @Before
    public void start() throws Exception {
        // Deleting first means each test starts from the jar's defaults, not from another test's
        // edits.
        Files.deleteIfExists(CONFIG);
        // Redirected before loading so the plug-in's load messages land in out for the first test
        // to read.
        System.setOut(new PrintStream(out, true, "UTF-8"));
        server = new Server();
        server.load(new File("classes"));
    }

    @After
    public void restoreOut() {
        System.setOut(stdout);
    }

    private String console(String... lines) throws Exception {
        out.reset();
        for (String line : lines) {
            server.handle(line);
        }
        return out.toString("UTF-8");
    }

    private void ticks(int count) {
        for (int i = 0; i < count; i++) {
            // Bukkit.getScheduler returns the scheduler of the last Server constructed, this
            // test's; 20 calls make one second.
            Bukkit.getScheduler().tick();
        }
    }

    @Test
    public void loadsThroughPluginYmlWritesConfigAndRegistersBothCommands() throws Exception {
        assertTrue(out.toString("UTF-8").contains("[!] NewCombatMechanics loaded\n§a[!] Version: 1.0\n"));
        String config = new String(Files.readAllBytes(CONFIG), "UTF-8");
        assertTrue(config.contains("  seconds: 2\n") && config.contains("  damagePercentage: 20.0\n") && config.contains("  no-permission: "));
        assertTrue(console("ncm").endsWith("§7- §fReload config\n"));
        assertTrue(console("newcombatmechanics").endsWith("§7- §fReload config\n"));
    }

    @Test
    public void commandsAnswerTheConsoleAndPlayers() throws Exception {
        assertTrue(console("ncm help").startsWith("§4NEWCOMBATMECHANICS §c- §4HELP\n"));
        assertTrue(console("ncm foo").startsWith("§cUnknown subcommand, use /newcombatmechanics help\n"));
        // Replaces the whole file with one key; all other keys then fall back to the jar's
        // config.yml, which the stub configuration reads as defaults.
        Files.write(CONFIG, "Messages:\n  reload: '&aEdited'\n".getBytes("UTF-8"));
        assertEquals("§aEdited\n", console("ncm reload"));
        console("join Alice 0 0 0");
        assertTrue(console("as Alice ncm").contains("[Alice] §c§lNewCombatMechanics §fversion §c§n1.0\n"));
        assertTrue(console("as Alice ncm foo").startsWith("[Alice] §cUnknown subcommand"));
        assertTrue(console("op Alice", "as Alice ncm reload").startsWith("[Alice] §aEdited\n"));
    }

    @Test
    public void reloadWithoutPermissionIsRefused() throws Exception {
        console("join Alice 0 0 0");
        assertEquals("[Alice] §c§l[!] §cYou don't have permission!\n", console("as Alice ncm reload"));
    }

    @Test
    public void hitsAreScaledByTheChargeThatRefillsTickByTick() throws Exception {
        console("join Alice 0 0 0", "join Bob 1 0 0");
        assertEquals("Bob takes 8.0 damage, health 12.0\n", console("hit Alice Bob 8"));
        assertEquals("Bob takes 0.0 damage, health 12.0\n", console("hit Alice Bob 8"));
        ticks(20);
        // After the emptying hit, 20 ticks (one second) restore half the charge: 8 scales to 4.0
        // and health goes from 12.0 to 8.0.
        assertEquals("Bob takes 4.0 damage, health 8.0\n", console("hit Alice Bob 8"));
        assertTrue(console("list").startsWith("Alice at 0.0 0.0 0.0, health 20.0, XP bar 0.0,"));
        ticks(40);
        // Forty ticks after the last hit the charge is full again; 8 off 8.0 health leaves exactly
        // 0.0.
        assertEquals("Bob takes 8.0 damage, health 0.0\n", console("hit Alice Bob 8"));
    }

    @Test
    public void aMobsHitKeepsItsDamage() throws Exception {
        console("join Bob 1 0 0");
        // zombie is not a joined player, so Server.handle makes it a bare Entity and its 5 damage
        // passes unscaled.
        assertEquals("Bob takes 5.0 damage, health 15.0\n", console("hit zombie Bob 5"));
    }

    @Test
    public void aFullyChargedHitHurtsThePlayersInRange() throws Exception {
        // Erin shares Alice's coordinates in another world, where Location.distance would throw;
        // Dave stands 10 away.
        console("join Alice 0 0 0", "join Bob 1 0 0", "join Carol 2 0 0", "join Dave 10 0 0", "join Erin 0 0 0 nether");
        assertEquals("[Alice] hears SUCCESSFUL_HIT\nBob takes 10.0 damage, health 10.0\n", console("hit Alice Bob 10"));
        ticks(20);
        assertEquals("Bob takes 5.0 damage, health 5.0\n", console("hit Alice Bob 10"));
        String list = console("list");
        // Carol lost 2.0, twenty percent of the first 10-damage hit, and nothing from the
        // half-charged second; Dave, farther off, is untouched.
        assertTrue(list.contains("Carol at 2.0 0.0 0.0, health 18.0") && list.contains("Dave at 10.0 0.0 0.0, health 20.0"));
    }

    @Test
    public void withoutTheCooldownAreaDamageWaitsForItsOwn() throws Exception {
        Files.write(CONFIG, "Cooldown:\n  enabled: false\n".getBytes("UTF-8"));
        console("ncm reload", "join Alice 0 0 0", "join Bob 1 0 0", "join Carol 2 0 0", "join Erin 0 0 0 nether");
        assertEquals("[Alice] hears SUCCESSFUL_HIT\nBob takes 10.0 damage, health 10.0\n", console("hit Alice Bob 10"));
        assertEquals("Bob takes 10.0 damage, health 0.0\n", console("hit Alice Bob 10"));
        // Carol still has 18.0 after two full hits, and the second brought no sound, so the area
        // damage has its own wait.
        assertTrue(console("list").contains("Carol at 2.0 0.0 0.0, health 18.0"));
    }
}
