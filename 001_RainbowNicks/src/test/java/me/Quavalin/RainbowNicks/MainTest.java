/*
 * Runs the RainbowNicks plug-in on the stub Server from scripted lines and checks what it prints.
 * Each play builds a new server from target/classes, enabling the plug-in against a per-test
 * temporary plugins folder, and returns everything written to System.out during the run.
 */
package me.Quavalin.RainbowNicks;

import static org.junit.Assert.*;

import java.io.*;
import java.nio.file.Files;
import java.util.Collections;
import org.bukkit.*;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

public class MainTest {
    @Rule
    public TemporaryFolder plugins = new TemporaryFolder();

    private String play(String... lines) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream console = System.out;
        // UTF-8 keeps the § signs intact, and the finally restores the real console even if the
        // server throws.
        System.setOut(new PrintStream(out, true, "UTF-8"));
        try {
            new Server(new File("target/classes"), plugins.getRoot()).play(new BufferedReader(new StringReader(String.join("\n", lines))));
        } finally {
            System.setOut(console);
        }
        return out.toString("UTF-8");
    }

    @Test
    public void enableWritesTheConfigOnlyWhenNoneIsThere() throws Exception {
        // Even an empty script enables the plug-in, and that alone writes config.yml.
        play();
        File config = new File(plugins.getRoot(), "RainbowNicks/config.yml");
        assertTrue(config.exists());
        Files.write(config.toPath(), "Noperm: '&cNo'\n".getBytes("UTF-8"));
        // This run loads the edited file, so its Noperm text replaces the default refusal after
        // the same prefix.
        assertEquals("Alex is sent: §8[§dRainbowNicks§8] §cNo\n", play("join Alex", "Alex /nick"));
        assertEquals("Noperm: '&cNo'\n", new String(Files.readAllBytes(config.toPath()), "UTF-8"));
    }

    @Test
    public void nickOpensTheMenuForAPlayerWithPerm() throws Exception {
        String out = play("join Steve rainbownicks.nick", "Steve /nick");
        assertTrue(out.startsWith("Steve opens \"Chest\"\n"));
        assertEquals(18, out.split("BARRIER").length - 1);
        assertEquals(16, out.split("STAINED_GLASS_PANE").length - 1);
        // Only filled slots are listed, so 27 following 24 means slots 25 and 26 are empty, which
        // the click test relies on.
        assertTrue(out.contains("  24 WHITE_STAINED_GLASS_PANE:0 x1 §fSteve\n  27 BARRIER"));
    }

    @Test
    public void nickWithoutPermSendsPrefixAndNoperm() throws Exception {
        assertEquals("Alex is sent: §8[§dRainbowNicks§8] §cYou do not have permission to do that.\n",
                play("join Alex rainbownicks.other", "Alex /nick"));
    }

    @Test
    public void nickFromTheConsoleDoesNothing() throws Exception {
        assertEquals("console runs: nick\n", play("console /nick"));
    }

    @Test
    public void clickOnAPaneSetsTheNickname() throws Exception {
        String out = play("join Steve rainbownicks.nick", "Steve /nick", "Steve click 10");
        // The pane's coloured name goes to the nickname command from the console, the menu closes,
        // and the click line prints last, after the event returns.
        assertTrue(out.endsWith("console runs: essentials:nickname Steve §4Steve\nSteve closes \"Chest\"\nSteve click 10: cancelled\n"));
    }

    @Test
    public void barriersAreCancelledWhileEmptySlotsAndOtherInventoriesAreLeftAlone() throws Exception {
        String out = play("join Steve rainbownicks.nick", "Steve /nick", "Steve click 0", "Steve click 25");
        assertTrue(out.endsWith("Steve click 0: cancelled\nSteve click 25: not cancelled\n"));

        // This chest has the same default title, Chest, as the menu, yet a pane in it is expected
        // to stay uncancelled.
        Inventory chest = Bukkit.createInventory(null, 9);
        chest.setItem(0, Util.createItem(Material.RED_STAINED_GLASS_PANE, 1, "&4Steve"));
        InventoryClickEvent click = new InventoryClickEvent(new Player("Steve", Collections.emptyList()), chest, 0);
        new Server(new File("target/classes"), plugins.getRoot()).getPluginManager().callEvent(click);
        assertFalse(click.isCancelled());
    }
}
