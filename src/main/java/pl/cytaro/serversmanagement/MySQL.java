/*
 * Holds the settings for one MySQL database and opens a single JDBC connection to it on request.
 * openConnection must run before getConnection, which gives null until then.
 */
package pl.cytaro.serversmanagement;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import org.bukkit.plugin.Plugin;

public class MySQL {

    private final String hostname;
    private final String port;
    private final String database;
    private final String username;
    private final String password;
    /**
     * Null until openConnection has run.
     */
    private Connection connection;

    public MySQL(Plugin plugin, String hostname, String port, String database, String username, String password) {
        this.hostname = hostname;
        this.port = port;
        this.database = database;
        this.username = username;
        this.password = password;
    }

    public void openConnection() throws SQLException, ClassNotFoundException {
        // Loads the Connector/J driver class by name so DriverManager can find it; without the
        // driver jar this throws ClassNotFoundException.
        Class.forName("com.mysql.cj.jdbc.Driver");
        connection = DriverManager.getConnection("jdbc:mysql://" + hostname + ":" + port + "/" + database, username, password);
    }

    public Connection getConnection() {
        return connection;
    }

    public String getHostname() {
        return hostname;
    }
}
