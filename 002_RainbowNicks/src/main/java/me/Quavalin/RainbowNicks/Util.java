/*
 * Turns &-codes into colour codes in chat, and builds a named item stack; the shorter createItem
 * overloads fill in amount one and data zero and pass on to the four-argument one.
 */
package me.Quavalin.RainbowNicks;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class Util {

	public static String chat(String s) {
		return ChatColor.translateAlternateColorCodes('&', s);
	}

	public static ItemStack createItem(Material material, String name) {
		return createItem(material, 1, name);
	}

	public static ItemStack createItem(Material material, int amount, String name) {
		return createItem(material, amount, (short) 0, name);
	}

	public static ItemStack createItem(Material material, int amount, short data, String name) {
		ItemStack item = new ItemStack(material, amount, data);
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(chat(name));
		// Writing the meta back is what names the item.
		item.setItemMeta(meta);
		return item;
	}
}
