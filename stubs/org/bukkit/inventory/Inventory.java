// Stand-in for the Bukkit server API, not the real one: only the members this plugin calls.
package org.bukkit.inventory;

import java.util.Arrays;

public class Inventory {

    private final ItemStack[] contents;

    public Inventory(int size) {
        contents = new ItemStack[size];
    }

    public void clear() {
        Arrays.fill(contents, null);
    }

    /**
     * Puts each item into the first empty slot; an item that finds none is dropped.
     */
    public void addItem(ItemStack... items) {
        // Bukkit instead merges into matching stacks and returns the items that did not fit.
        for (ItemStack item : items) {
            int slot = Arrays.asList(contents).indexOf(null);
            if (slot >= 0) {
                contents[slot] = item;
            }
        }
    }

    public ItemStack[] getContents() {
        return contents.clone();
    }
}
