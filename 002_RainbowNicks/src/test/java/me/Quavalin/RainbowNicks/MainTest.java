/*
 * Runs the RainbowNicks plug-in on the stub Server from scripted lines and checks what it prints.
 * Each play builds a new server from target/classes, enabling the plug-in against a per-test
 * temporary plugins folder, and returns all System.out text of the run.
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
		// UTF-8 keeps the § signs intact; the finally restores the console even if the server
		// throws.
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
		play();
		File config = new File(plugins.getRoot(), "RainbowNicks/config.yml");
		assertTrue(config.exists());
		Files.write(config.toPath(), "gui:\n  title: '&aNicks'\n".getBytes("UTF-8"));
		// The next run reads the saved title, so the menu opens under it rather than the default
		// one.
		assertTrue(play("join Steve rainbownicks.nick", "Steve /nick").startsWith("Steve opens \"§aNicks\"\n"));
		assertEquals("gui:\n  title: '&aNicks'\n", new String(Files.readAllBytes(config.toPath()), "UTF-8"));
	}

	@Test
	public void nickOpensTheMenuWithThePanesThePlayerHolds() throws Exception {
		String out = play("join Steve rainbownicks.nick rainbownicks.red rainbownicks.white", "Steve /nick");
		assertTrue(out.startsWith("Steve opens \"§5Pick a colour\"\n"));
		assertEquals(18, out.split("BARRIER").length - 1);
		// Each held colour node adds one pane, red at 10 and white at 24; empty slots are not
		// listed, so 9 and 11 to 23 stay empty.
		assertTrue(out.contains("  8 BARRIER:0 x1  \n  10 STAINED_GLASS_PANE:14 x1 §4Steve\n  24 STAINED_GLASS_PANE:0 x1 §fSteve\n  27 BARRIER"));
	}

	@Test
	public void nickWithoutPermSendsPrefixAndNoperm() throws Exception {
		// A colour node without rainbownicks.nick still meets the refusal.
		assertEquals("Alex is sent: §8[§dRainbowNicks§8] §cYou do not have permission to do that.\n",
				play("join Alex rainbownicks.red", "Alex /nick"));
	}

	@Test
	public void clickOnAPaneSetsTheNickname() throws Exception {
		String out = play("join Steve rainbownicks.nick rainbownicks.red", "Steve /nick", "Steve click 10");
		assertTrue(out.endsWith("console runs: essentials:nickname Steve §4Steve\nSteve closes \"§5Pick a colour\"\nSteve click 10: cancelled\n"));
	}

	@Test
	public void barriersAndOwnItemsAreCancelledWhileEmptySlotsAndOtherTitlesAreLeftAlone() throws Exception {
		String out = play("join Steve rainbownicks.nick", "Steve /nick", "Steve click 0", "Steve click 10");
		// With no colour node the red pane's slot 10 stays empty, so its click is let through
		// while the barrier in slot 0 is cancelled.
		assertTrue(out.endsWith("Steve click 0: cancelled\nSteve click 10: not cancelled\n"));

		Inventory chest = Bukkit.createInventory(null, 9, "Other");
		chest.setItem(0, Util.createItem(Material.STAINED_GLASS_PANE, 1, (short) 14, "&4Steve"));
		InventoryClickEvent click = new InventoryClickEvent(new Player("Steve", Collections.emptyList()), chest, 0);
		Server server = new Server(new File("target/classes"), plugins.getRoot());
		server.getPluginManager().callEvent(click);
		assertFalse(click.isCancelled());

		// The pane now lies in the player's own inventory, below the picker.
		click = new InventoryClickEvent(click.getWhoClicked(), chest, 0) {
			// Only getInventory gives the picker title; getClickedInventory still returns the
			// Other chest, and this click must be cancelled.
			public Inventory getInventory() {
				return Bukkit.createInventory(null, 36, "§5Pick a colour");
			}
		};
		server.getPluginManager().callEvent(click);
		assertTrue(click.isCancelled());
	}
}
