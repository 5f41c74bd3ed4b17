// Stand-in for the Bukkit server API, not the real one: only the members this plugin calls.
package org.bukkit.entity;

import org.bukkit.inventory.Inventory;

public interface Player {

    void openInventory(Inventory inventory);
}
