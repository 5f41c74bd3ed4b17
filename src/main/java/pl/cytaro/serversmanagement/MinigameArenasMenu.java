/*
 * Builds a 54-slot chest menu that lists the servers of one minigame category whose status is
 * WAITING, with one cactus item per server. updateMenu rebuilds it from ServersSQL's cached map,
 * which is filled by loadServers, scheduled only on hub servers. It also records which slot holds
 * which Server, so a click handler can look the server up through getMappedServers.
 */
package pl.cytaro.serversmanagement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

import pl.cytaro.serversmanagement.api.util.CreateItemUtil;

public class MinigameArenasMenu {

    private final String minigameName;
    private Inventory inventory;
    private ServersSQL sql;
    private HashMap<Integer, Server> mappedServers = new HashMap<>();

    public MinigameArenasMenu(String minigameName, ServersSQL sql) {
        this.minigameName = minigameName;
        inventory = Bukkit.createInventory(null, 6 * 9, minigameName);
        this.sql = sql;
    }

    /**
     * Lore order: a blank line, players as current/max (e.g. 3/12), the status text, a joining
     * line, then the server's own lore split on newlines with &-codes turned into colors, and
     * finally a click prompt.
     */
    private String[] genStatus(Server s) {
        List<String> list = new ArrayList<>();
        String lore = s.getLore();
        ChatColor yellow = ChatColor.YELLOW;

        list.add(" ");
        list.add(yellow + "» §7Graczy: " + yellow + s.getPlayers() + "/" + s.getMaxPlayers());
        list.add(yellow + "» §7Status: " + s.getMotd());
        list.add(yellow + "» §7Dolaczanie: " + "...");

        if (!lore.isEmpty()) {
            for (String line : lore.split("\n")) {
                list.add(line.contains("&") ? ChatColor.translateAlternateColorCodes('&', line) : line);
            }
        }
        list.add(" ");
        list.add(yellow + "» §7Kliknij aby dolaczyc!");
        return list.toArray(new String[list.size()]);
    }

    public void updateMenu() {
        inventory.clear();
        mappedServers.clear();
        // slot mirrors addItem filling the first empty slot of the just-cleared inventory, so the
        // mapped indices match item positions. Item order follows the map's iteration order, which
        // may change between refreshes.
        int slot = 0;
        for (Map.Entry<String, Server> srv : sql.getServers().entrySet()) {
            if (srv.getValue().getCategory().equals(minigameName)) {
                if (srv.getValue().getMotd().equals(ArenaStatus.Status.WAITING.name())) {
                    inventory.addItem(CreateItemUtil.createItem(Material.CACTUS, 1, srv.getKey(), genStatus(srv.getValue())));
                    mappedServers.put(slot, srv.getValue());
                    slot++;
                }

            }
        }
    }

    public void openMenu(Player p) {
        p.openInventory(inventory);
    }

    public HashMap<Integer, Server> getMappedServers() {
        return mappedServers;
    }
}
