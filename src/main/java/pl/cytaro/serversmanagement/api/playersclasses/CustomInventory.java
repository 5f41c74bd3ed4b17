/*
 * Pairs a fresh player-type Bukkit inventory with a separate four-slot armor array. The armor
 * setters and getters only read and write that array at fixed indices, so armor never goes into
 * the inventory itself. The array getters return the fields directly, so callers can change them
 * in place.
 */
package pl.cytaro.serversmanagement.api.playersclasses;

import org.bukkit.Bukkit;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class CustomInventory  {
    private Inventory inventory;
    private ItemStack[] contents = new ItemStack[36];
    // armor slots: 0 boots, 1 leggings, 2 chestplate, 3 helmet
    private ItemStack[] armorContents = new ItemStack[4];

    public CustomInventory() {
        this.inventory = Bukkit.createInventory(null, InventoryType.PLAYER);
        // The 36-slot array from the field initializer is thrown away here, so contents takes its
        // length from the created inventory.
        this.contents = inventory.getContents();
    }

    public ItemStack[] getContents() {
        return contents;
    }

    public ItemStack[] getArmorContents() {
        return armorContents;
    }

    public Inventory getInventory() {
        return inventory;
    }
    public void setBoots(ItemStack boots){
        armorContents[0] = boots;
    }
    public void setLeggings(ItemStack leggins){
        armorContents[1] = leggins;
    }

    public void setChestplate(ItemStack chestplate){
        armorContents[2] = chestplate;
    }

    public void setHelmet(ItemStack helmet) {
        armorContents[3] = helmet;
    }
    public ItemStack getBoots(){
        return armorContents[0];
    }
    public ItemStack getLeggings(){
        return armorContents[1];
    }

    public ItemStack getChestplate(){
        return armorContents[2];
    }

    public ItemStack getHelmet() {
        return armorContents[3];
    }
}
