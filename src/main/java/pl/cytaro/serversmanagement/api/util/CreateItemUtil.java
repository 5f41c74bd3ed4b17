/*
 * Builds an ItemStack of a given material and count whose meta carries a display name and lore
 * lines, as used for menu entries.
 */
package pl.cytaro.serversmanagement.api.util;

import java.util.Arrays;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class CreateItemUtil {

    public static ItemStack createItem(Material material, int amount, String name, String[] lore) {
        ItemStack item = new ItemStack(material, amount);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(name);
        // Arrays.asList wraps the array as a fixed-size list, so later edits to the array show in
        // the lore.
        meta.setLore(Arrays.asList(lore));
        item.setItemMeta(meta);
        return item;
    }
}
