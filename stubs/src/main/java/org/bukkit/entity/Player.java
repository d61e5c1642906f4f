// Stand-in for the Bukkit API.
package org.bukkit.entity;

import java.util.Collection;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;

public class Player implements CommandSender {
    private final String name;
    private final Collection<String> permissions;
    public Inventory openMenu;

    public Player(String name, Collection<String> permissions) {
        this.name = name;
        this.permissions = permissions;
    }

    public String getName() {
        return name;
    }

    public boolean hasPermission(String node) {
        // Only listed nodes count here; Bukkit also grants nodes by default value and operator
        // status.
        return permissions.contains(node);
    }

    public void sendMessage(String message) {
        System.out.println(name + " is sent: " + message);
    }

    public void openInventory(Inventory inventory) {
        openMenu = inventory;
        System.out.println(name + " opens \"" + inventory.getTitle() + "\"");
        for (int slot = 0; slot < inventory.getSize(); slot++) {
            if (inventory.getItem(slot) != null) {
                System.out.println("  " + slot + " " + inventory.getItem(slot));
            }
        }
    }

    public void closeInventory() {
        System.out.println(name + " closes \"" + openMenu.getTitle() + "\"");
        openMenu = null;
    }
}
