/*
 * Shows players a menu of coloured glass panes and sets their Essentials nickname to their own
 * name in the chosen colour. The command handler builds a 36-slot inventory, labels each pane with
 * a colour code followed by the player's name, and records that inventory in a weak-keyed set. The
 * click handler reacts only to inventories in that set: it cancels moves of border or foreign
 * items and, on a valid pane, runs the nickname command from the console.
 */
package me.Quavalin.RainbowNicks;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.java.JavaPlugin;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public class Main extends JavaPlugin implements Listener{

    /**
     * Weak keys let a menu drop out of the set once nothing else references the inventory, so
     * closed menus are not retained by this set.
     */
    private final Set<Inventory> nickMenus = Collections.newSetFromMap(new WeakHashMap<Inventory, Boolean>());

    @Override
    public void onEnable(){
        getServer().getPluginManager().registerEvents(this,this);
        // Copies the bundled defaults so the Prefix, Noperm and Perm lookups in onCommand find
        // values even when the saved config lacks them.
        getConfig().options().copyDefaults(true);
        saveDefaultConfig();
    }

    @EventHandler
    public void InvClick(InventoryClickEvent e){
        // Clicks in any inventory this plugin did not build pass through untouched.
        if (!nickMenus.contains(e.getInventory())) {
            return;
        }
        Player p = (Player) e.getWhoClicked();
        // Clicks on empty slots return without cancelling.
        if(e.getCurrentItem() == null || e.getCurrentItem().getType().equals(Material.AIR)){
            return;
        } else if (!e.getInventory().equals(e.getClickedInventory())
                || e.getCurrentItem().getType().equals(Material.BARRIER)
                || e.getCurrentItem().getItemMeta() == null){
            // Clicks in the player's own inventory, on barrier borders, or on items without meta
            // are cancelled, so nothing can be taken out of the menu.
            e.setCancelled(true);
        } else {
            // Takes the two-character colour code that onCommand put ahead of the name; for slot
            // 10 that code is the one shown before the player's name.
            String color = e.getCurrentItem().getItemMeta().getDisplayName().substring(0,2);
            // Dispatching as the console means the player needs no nickname permission of their
            // own; the command is "essentials:nickname <name> <code><name>".
            getServer().dispatchCommand(getServer().getConsoleSender(), "essentials:nickname " + p.getName() + " " + color + p.getName());
            p.closeInventory();
            e.setCancelled(true);
        }
    }

    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){
        // Only players can open the nickname menu
        if (!(sender instanceof Player)) {
            return true;
        }
        Player p = (Player) sender;
        String prefix = getConfig().getString(Util.chat("Prefix"));
        String noperm = getConfig().getString(Util.chat("Noperm"));
        String perm = getConfig().getString(Util.chat("Perm"));
        // The permission node itself is read from config, so it can be changed without rebuilding.
        if(p.hasPermission(perm)) {
            if (cmd.getName().equalsIgnoreCase("nick") && sender instanceof Player) {
                // Four rows of nine: slots 0-8 and 27-35 are barrier borders, slots 9-24 hold
                // sixteen colour choices, and slots 25-26 stay empty.
                Inventory inv = Bukkit.createInventory(null, 36);
                for (int i = 0; i < 9; i++) {
                    inv.setItem(i, Util.createItem(Material.BARRIER, " "));
                }
                for (int i = 27; i < 36; i++) {
                    inv.setItem(i, Util.createItem(Material.BARRIER, " "));
                }
                inv.setItem(9, Util.createItem(Material.BLACK_STAINED_GLASS_PANE, 1, "\u00a70"+p.getName()));
                inv.setItem(10, Util.createItem(Material.RED_STAINED_GLASS_PANE, 1,  "\u00a74"+p.getName()));
                inv.setItem(11, Util.createItem(Material.GRAY_STAINED_GLASS_PANE, 1, "\u00a78"+p.getName()));
                inv.setItem(12, Util.createItem(Material.RED_STAINED_GLASS_PANE, 1,  "\u00a7c"+p.getName()));
                inv.setItem(13, Util.createItem(Material.BLUE_STAINED_GLASS_PANE, 1, "\u00a71"+p.getName()));
                inv.setItem(14, Util.createItem(Material.PURPLE_STAINED_GLASS_PANE, 1, "\u00a75"+p.getName()));
                inv.setItem(15, Util.createItem(Material.LIGHT_BLUE_STAINED_GLASS_PANE, 1,  "\u00a79"+p.getName()));
                inv.setItem(16, Util.createItem(Material.PINK_STAINED_GLASS_PANE, 1,  "\u00a7d"+p.getName()));
                inv.setItem(17, Util.createItem(Material.GREEN_STAINED_GLASS_PANE, 1,  "\u00a72"+p.getName()));
                inv.setItem(18, Util.createItem(Material.YELLOW_STAINED_GLASS_PANE, 1, "\u00a76"+p.getName()));
                inv.setItem(19, Util.createItem(Material.LIME_STAINED_GLASS_PANE, 1,  "\u00a7a"+p.getName()));
                inv.setItem(20, Util.createItem(Material.YELLOW_STAINED_GLASS_PANE, 1, "\u00a7e"+p.getName()));
                inv.setItem(21, Util.createItem(Material.CYAN_STAINED_GLASS_PANE, 1, "\u00a73"+p.getName()));
                inv.setItem(22, Util.createItem(Material.LIGHT_GRAY_STAINED_GLASS_PANE, 1,  "\u00a77"+p.getName()));
                inv.setItem(23, Util.createItem(Material.LIGHT_BLUE_STAINED_GLASS_PANE, 1, "\u00a7b"+p.getName()));
                inv.setItem(24, Util.createItem(Material.WHITE_STAINED_GLASS_PANE, 1,  "&f"+p.getName()));

                // Registered before opening so the first click is already recognised by InvClick.
                nickMenus.add(inv);
                p.openInventory(inv);
                return true;
            }
        } else {
            p.sendMessage(Util.chat(prefix+noperm));
        }
        // Returning true on every path keeps Bukkit from printing the command's usage text.
        return true;
    }
}
