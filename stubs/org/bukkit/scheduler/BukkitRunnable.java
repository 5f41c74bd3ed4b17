// Stand-in for the Bukkit server API, not the real one: only the members this plugin calls.
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.StandInServer;

public abstract class BukkitRunnable implements Runnable {

    /**
     * Runs this on the server's main thread after delay ticks, then every period ticks.
     */
    public void runTaskTimer(Plugin plugin, long delay, long period) {
        // Scheduling the same instance again just resets its timer here, whereas Bukkit throws
        // IllegalStateException for a BukkitRunnable already scheduled.
        StandInServer.schedule(this, delay, period);
    }
}
