// Stand-in for the Bukkit server API, not the real one: only the members this plugin calls.
package org.bukkit;

import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.java.StandInServer;

public class Bukkit {

    public static Inventory createInventory(InventoryHolder holder, int size, String title) {
        // The holder and title are ignored in this stub, while Bukkit keeps the holder and shows
        // the title.
        return new Inventory(size);
    }

    public static Inventory createInventory(InventoryHolder holder, InventoryType type) {
        return new Inventory(type.getDefaultSize());
    }

    public static int getPort() {
        return StandInServer.SERVER.getPort();
    }
}
