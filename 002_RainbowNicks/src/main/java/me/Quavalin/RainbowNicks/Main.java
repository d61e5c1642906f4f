/*
 * Lets players who hold a configured permission recolour their nickname by picking from a
 * chest-style menu. The "nick" command builds a 36-slot menu titled from `gui.title`, adding a
 * coloured glass pane for each colour permission the player holds. Clicks in any inventory with
 * that title are intercepted. The chosen pane's leading colour code is prefixed to the player's
 * name and sent to Essentials' nickname command through the console. The two handlers share no
 * state beyond the config and that title.
 */
package me.Quavalin.RainbowNicks;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener {

	/**
	 * Registering this object as a listener is what routes inventory clicks to InvClick;
	 * copyDefaults plus saveDefaultConfig writes config.yml only when it does not already exist.
	 */
	public void onEnable() {
		getServer().getPluginManager().registerEvents(this, this);

		getConfig().options().copyDefaults(true);
		saveDefaultConfig();
	}

	/**
	 * Turns '&' codes into section-sign codes, so "&6Nicks" becomes "§6Nicks" and matches the
	 * title the menu was created with.
	 */
	String color(String s) {
		return ChatColor.translateAlternateColorCodes('&', s);
	}

	@EventHandler
	public void InvClick(InventoryClickEvent e) {
		Player p = (Player) e.getWhoClicked();
		// Empty slots, including slots 25 and 26 and any colour the player lacks permission for,
		// hold no item, so clicks on them are ignored.
		if (e.getCurrentItem() == null || e.getCurrentItem().getType().equals(Material.AIR)) {
			return;
		}
		// The menu is recognised only by its translated title, so any other inventory sharing that
		// title gets the same click handling.
		if (e.getInventory().getTitle().equalsIgnoreCase(color(getConfig().getString("gui.title")))) {
			// Barriers fill the top and bottom rows (slots 0-8 and 27-35). Cancelling the click
			// keeps them from being taken, and a click in the player's own inventory picks nothing.
			if (!e.getInventory().equals(e.getClickedInventory()) || e.getCurrentItem().getType().equals(Material.BARRIER)) {
				e.setCancelled(true);
				return;
			}
			if (e.getInventory().getTitle().equalsIgnoreCase(color(getConfig().getString("gui.title")))) {
				if (e.getCurrentItem().getType().equals(Material.THIN_GLASS)) {
					e.setCancelled(true);
					return;
				}
			}

			// The first two characters of the display name are the colour code
			String color = e.getCurrentItem().getItemMeta().getDisplayName().substring(0, 2);
			// Running as the console means the player needs no Essentials nickname permission of
			// their own.
			getServer().dispatchCommand(getServer().getConsoleSender(), "essentials:nickname " + p.getName() + " " + color + p.getName());

			// Closing first and then cancelling leaves the pane in the menu rather than on the
			// cursor.
			p.closeInventory();
			e.setCancelled(true);
		}
	}

	/**
	 * Always returns true, so Bukkit never prints the command's usage text, even for non-players,
	 * who get no reply.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (!(sender instanceof Player)) {
			return true;
		}
		Player p = (Player) sender;

		// Each config key is passed through Util.chat before the lookup, and the values read here
		// are permission node names and message text.
		String prefix = getConfig().getString(Util.chat("Prefix"));
		String noperm = getConfig().getString(Util.chat("Noperm"));
		String perm = getConfig().getString(Util.chat("Perm"));

		String Black = getConfig().getString(Util.chat("Colors.Black"));
		String Gray = getConfig().getString(Util.chat("Colors.Gray"));
		String Red = getConfig().getString(Util.chat("Colors.Red"));
		String LightRed = getConfig().getString(Util.chat("Colors.LightRed"));
		String Blue = getConfig().getString(Util.chat("Colors.Blue"));
		String Purple = getConfig().getString(Util.chat("Colors.Purple"));
		String LightBlue = getConfig().getString(Util.chat("Colors.LightBlue"));
		String Pink = getConfig().getString(Util.chat("Colors.Pink"));
		String DarkGreen = getConfig().getString(Util.chat("Colors.DarkGreen"));
		getConfig().getString(Util.chat("Colors.Green"));
		String Gold = getConfig().getString(Util.chat("Colors.Gold"));
		String LightGreen = getConfig().getString(Util.chat("Colors.LightGreen"));
		String Yellow = getConfig().getString(Util.chat("Colors.Yellow"));
		String Cyan = getConfig().getString(Util.chat("Colors.Cyan"));
		String LightGray = getConfig().getString(Util.chat("Colors.LightGray"));
		String AquaBlue = getConfig().getString(Util.chat("Colors.AquaBlue"));
		String White = getConfig().getString(Util.chat("Colors.White"));

		if (p.hasPermission(perm)) {
			// Only "nick" opens the menu; any other command handled here falls through to the
			// final return with no reply.
			if (cmd.getName().equalsIgnoreCase("nick") && sender instanceof Player) {
				// 36 slots form four rows: row one and row four are barriers, and the colour panes
				// sit in slots 9 to 24 of the middle rows.
				Inventory inv = Bukkit.createInventory(null, 36, color(getConfig().getString("gui.title")));

				for (int i = 0; i < 9; i++) {
					inv.setItem(i, Util.createItem(Material.BARRIER, " "));
				}
				for (int i = 27; i < 36; i++) {
					inv.setItem(i, Util.createItem(Material.BARRIER, " "));
				}
				// Each pane appears only if the player holds that colour's configured node, and
				// its short argument is the glass data value choosing the pane's dye.
				if (p.hasPermission(Black)) {
					inv.setItem(9, Util.createItem(Material.STAINED_GLASS_PANE, 1, (short) 15, "§0" + p.getName()));
				}
				if (p.hasPermission(Red)) {
					inv.setItem(10, Util.createItem(Material.STAINED_GLASS_PANE, 1, (short) 14, "§4" + p.getName()));
				}
				if (p.hasPermission(Gray)) {
					inv.setItem(11, Util.createItem(Material.STAINED_GLASS_PANE, 1, (short) 7, "§8" + p.getName()));
				}
				if (p.hasPermission(LightRed)) {
					inv.setItem(12, Util.createItem(Material.STAINED_GLASS_PANE, 1, (short) 14, "§c" + p.getName()));
				}
				if (p.hasPermission(Blue)) {
					inv.setItem(13, Util.createItem(Material.STAINED_GLASS_PANE, 1, (short) 11, "§1" + p.getName()));
				}
				if (p.hasPermission(Purple)) {
					inv.setItem(14, Util.createItem(Material.STAINED_GLASS_PANE, 1, (short) 10, "§5" + p.getName()));
				}
				if (p.hasPermission(LightBlue)) {
					inv.setItem(15, Util.createItem(Material.STAINED_GLASS_PANE, 1, (short) 9, "§9" + p.getName()));
				}
				if (p.hasPermission(Pink)) {
					inv.setItem(16, Util.createItem(Material.STAINED_GLASS_PANE, 1, (short) 6, "§d" + p.getName()));
				}
				if (p.hasPermission(DarkGreen)) {
					inv.setItem(17, Util.createItem(Material.STAINED_GLASS_PANE, 1, (short) 13, "§2" + p.getName()));
				}
				if (p.hasPermission(Gold)) {
					inv.setItem(18, Util.createItem(Material.STAINED_GLASS_PANE, 1, (short) 4, "§6" + p.getName()));
				}
				if (p.hasPermission(LightGreen)) {
					inv.setItem(19, Util.createItem(Material.STAINED_GLASS_PANE, 1, (short) 5, "§a" + p.getName()));
				}
				if (p.hasPermission(Yellow)) {
					inv.setItem(20, Util.createItem(Material.STAINED_GLASS_PANE, 1, (short) 4, "§e" + p.getName()));
				}
				if (p.hasPermission(Cyan)) {
					inv.setItem(21, Util.createItem(Material.STAINED_GLASS_PANE, 1, (short) 3, "§3" + p.getName()));
				}
				if (p.hasPermission(LightGray)) {
					inv.setItem(22, Util.createItem(Material.STAINED_GLASS_PANE, 1, (short) 8, "§7" + p.getName()));
				}
				if (p.hasPermission(AquaBlue)) {
					inv.setItem(23, Util.createItem(Material.STAINED_GLASS_PANE, 1, (short) 9, "§b" + p.getName()));
				}
				if (p.hasPermission(White)) {
					inv.setItem(24, Util.createItem(Material.STAINED_GLASS_PANE, 1, ("&f" + p.getName())));
				}
				p.openInventory(inv);
				return true;
			}
		} else {
			// Prefix and message are concatenated before colour translation, so a code in the
			// prefix carries into the message.
			p.sendMessage(Util.chat(prefix + noperm));
		}
		return true;

	}
}
