// Stand-in for the Bukkit server API, not the real one: only the members this plugin calls.
package org.bukkit.event.inventory;

public enum InventoryType {

    PLAYER(36);

    private final int size;

    InventoryType(int size) {
        this.size = size;
    }

    public int getDefaultSize() {
        return size;
    }
}
