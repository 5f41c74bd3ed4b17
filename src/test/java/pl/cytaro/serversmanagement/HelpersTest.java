/*
 * Database-free tests. One checks that CustomInventory has 36 slots and keeps armour with boots at
 * index 0 and helmet at index 3. The other checks that ServersSQL.entriesSortedByValues orders map
 * entries by value, highest first.
 */
package pl.cytaro.serversmanagement;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.List;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

import pl.cytaro.serversmanagement.api.playersclasses.CustomInventory;

class HelpersTest {

    @Test
    void customInventoryHoldsPlayerSlotsAndArmorInOrder() {
        CustomInventory inventory = new CustomInventory();
        // Two distinct stacks of one material, so assertSame can tell which stack landed in which
        // armour slot.
        ItemStack boots = new ItemStack(Material.CACTUS, 1);
        ItemStack helmet = new ItemStack(Material.CACTUS, 1);
        inventory.setBoots(boots);
        inventory.setHelmet(helmet);
        assertEquals(36, inventory.getContents().length);
        assertSame(boots, inventory.getArmorContents()[0]);
        assertSame(helmet, inventory.getArmorContents()[3]);
    }

    @Test
    void entriesSortedByValuesHighestFirst() {
        // Values a=1, b=3, c=2 must come back ordered b (3), c (2), a (1).
        List<Map.Entry<String, Integer>> sorted = ServersSQL.entriesSortedByValues(Map.of("a", 1, "b", 3, "c", 2));
        assertEquals(List.of("b", "c", "a"), sorted.stream().map(Map.Entry::getKey).toList());
    }
}
