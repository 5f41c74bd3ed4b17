// Stand-in for the Bukkit server API, not the real one: only the members this plugin calls.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.InputStream;

import org.bukkit.Server;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {

    /**
     * Set by StandInServer before onEnable: plugins/<name>/ in the server's folder.
     */
    File dataFolder;

    public void onEnable() {
    }

    public void onDisable() {
    }

    public File getDataFolder() {
        return dataFolder;
    }

    @Override
    public Server getServer() {
        return StandInServer.SERVER;
    }

    /**
     * A file bundled in the plugin, or null when it has none of that name.
     */
    public InputStream getResource(String filename) {
        return getClass().getClassLoader().getResourceAsStream(filename);
    }
}
