/*
 * Plugin entry point. On enable it loads config.yml from the data folder and builds ServersSQL
 * from its minigame and mysqlservers.* keys; on disable it shuts the database link down.
 */
package pl.cytaro.serversmanagement;

import java.sql.SQLException;

import org.bukkit.plugin.java.JavaPlugin;

import pl.cytaro.serversmanagement.api.file.YmlFileHandler;

public class ServersManager extends JavaPlugin {

    private ServersSQL serversSQL;
    private YmlFileHandler ymlfile;

    private static ServersManager serversManager;

    /**
     * Null until onEnable runs.
     */
    public static ServersManager getInstance() {
        return serversManager;
    }

    public void onEnable() {
        serversManager = this;
        ymlfile = new YmlFileHandler(this, getDataFolder().getPath(), "config.yml");

        ymlfile.load();

        // ymlfile must be loaded before this line, because the ServersSQL constructor reads the
        // hub flag through getYmlfile().
        serversSQL = new ServersSQL(this, ymlfile.getConfig().getString("minigame"), ymlfile.getConfig().getString("mysqlservers.host"), ymlfile.getConfig().getInt("mysqlservers.port"), ymlfile.getConfig().getString("mysqlservers.database"), ymlfile.getConfig().getString("mysqlservers.user"), ymlfile.getConfig().getString("mysqlservers.password"), ymlfile.getConfig().getString("mysqlservers.table"));
    }

    @Override
    public void onDisable() {
        // Deletes this server's row and closes the connection. A reload opens a new one.
        try {
            serversSQL.removeServer();
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
        super.onDisable();
    }

    public ServersSQL getServersSQL() {
        return serversSQL;
    }

    public YmlFileHandler getYmlfile() {
        return ymlfile;
    }

}
