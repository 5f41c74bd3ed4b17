/*
 * Starts a repeating task that stamps ArenaStatus's ping time and writes its row through
 * ServersSQL every 10 ticks, which is half a second at Bukkit's normal 20 ticks per second.
 */
package pl.cytaro.serversmanagement;

import org.bukkit.scheduler.BukkitRunnable;

public class ArenaStatusUpdater {

    private final ServersSQL serversSQL;

    public ArenaStatusUpdater(ServersManager plugin, ServersSQL serversSQL) {
        this.serversSQL = serversSQL;
        new BukkitRunnable() {
            @Override
            public void run() {
                ArenaStatus.setLastPing();
                serversSQL.updateServer(ArenaStatus.getStatus());
            }
        }.runTaskTimer(plugin, 10L, 10L);
    }

}
