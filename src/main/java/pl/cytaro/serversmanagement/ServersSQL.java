/*
 * Links this server to a shared MySQL table of game servers. The constructor opens the connection,
 * makes sure the table exists, and starts the ArenaStatusUpdater, which calls updateServer to
 * insert this server's row once and then refresh it from ArenaStatus. On hub servers it also
 * schedules loadServers, which reads every row into the servers cache and deletes rows not pinged
 * within a minute. removeServer deletes the row and closes the connection, so it must be the last
 * database call.
 */
package pl.cytaro.serversmanagement;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitRunnable;

public class ServersSQL {

    private final Plugin plugin;
    private final String table;
    /**
     * Identity of this server's row, built from the minigame name plus the port, e.g.
     * bedwars:25566.
     */
    private final String serverID;
    /**
     * Set once this instance's INSERT succeeds; from then on updateServer only issues UPDATEs.
     */
    private boolean inserted;
    private MySQL mySQL;
    /**
     * Staleness limit in milliseconds: loadServers deletes rows whose lastPing is 60 000 ms old or
     * older.
     */
    private final Long SERVER_PING = 60000L;
    /**
     * Cache of fresh servers keyed by serverID. It is emptied and refilled on every loadServers
     * call and read by the menu.
     */
    private Map<String, Server> servers = new WeakHashMap<>();
    private String minigameName;
    private ArenaStatusUpdater arenaStatusUpdater;

    public ServersSQL(ServersManager plugin, String minigameName, String hostname, Integer port, String database, String username, String password, String table) {
        this.plugin = plugin;
        this.minigameName = minigameName;
        this.serverID = minigameName + ":" + Bukkit.getPort();
        this.inserted = false;
        this.table = table;
        mySQL = new MySQL(plugin, hostname, port.toString(), database, username, password);
        // createTable runs in finally, so it is attempted even if openConnection threw. Its own
        // failure is printed, not rethrown, and construction continues.
        try {
            mySQL.openConnection();

        } catch (SQLException | ClassNotFoundException ex) {
            System.out.println("Error podczas laczenia z baza danych -> " + ex.getMessage());

        } finally {
            try {
                createTable();
            } catch (SQLException ex) {
                ex.printStackTrace();
            }
            System.out.println("Polaczono poprawnie z SQL: " + mySQL.getHostname());
        }

        // Only hubs poll the whole table, every 10 ticks. Every server, hub or not, gets the
        // updater below.
        if (plugin.getYmlfile().getConfig().getBoolean("hub")) {
            new BukkitRunnable() {
                @Override
                public void run() {
                    loadServers();
                }
            }.runTaskTimer(plugin, 10L, 10L);
        }

        // Created last, with this as its ServersSQL. Its first run comes 10 ticks later, after
        // construction has finished.
        arenaStatusUpdater = new ArenaStatusUpdater(plugin, this);
    }

    /**
     * The table declares no key, so keeping one row per serverID relies on updateServer checking
     * for an existing row before it inserts.
     */
    private void createTable() throws SQLException {
        String create = "CREATE TABLE IF NOT EXISTS " + table + "  (serverID   VARCHAR(50)," + "   category   VARCHAR(50),"
                + "   host       VARCHAR(16)," + "   port       INTEGER,"
                + "   players    INTEGER," + "   maxPlayers INTEGER," + "   motd       TEXT," + "   lastPing   BIGINT,"
                + "   lore       TEXT)";

        Statement stmt = mySQL.getConnection().createStatement();
        stmt.execute(create);
        stmt.close();
    }

    public void loadServers() {
        PreparedStatement queryS = null;
        ResultSet result = null;
        try {
            String query = "SELECT * from " + table;
            try {
                queryS = mySQL.getConnection().prepareStatement(query);
            } catch (SQLException ex) {
                ex.printStackTrace();
                return;
            }
            result = queryS.executeQuery();
            // Cleared only after the query succeeded, so a failed query leaves the previous cache
            // in place.
            servers.clear();
            while (result.next()) {
                String serverID = result.getString("serverID");
                String category = result.getString("category");
                String host = result.getString("host");
                Integer port = result.getInt("port");
                Integer players = result.getInt("players");
                Integer maxPlayers = result.getInt("maxPlayers");
                String motd = result.getString("motd");
                Long lastPing = result.getLong("lastPing");
                String lore = result.getString("lore");
                Server s = servers.containsKey(serverID) ? servers.get(serverID) : new Server();
                s.setServerID(serverID);
                s.setCategory(category);
                s.setHost(host);
                s.setPort(port);
                s.setPlayers(players);
                s.setMaxPlayers(maxPlayers);
                s.setMotd(motd);
                s.setLastPing(lastPing);
                s.setLore(lore);
                // Servers that have not pinged recently are dropped from the table
                if (System.currentTimeMillis() - s.getLastPing() < SERVER_PING) {
                    servers.put(serverID, s);
                } else {
                    // For example, a current time of 100 000 and a lastPing of 30 000 give an age
                    // of 70 000, which is not under 60 000, so the row is deleted and left out of
                    // the cache. A failed delete ends the loop through the outer catch.
                    removeSRV(serverID);
                }
            }
        } catch (SQLException ex) {
            ex.printStackTrace();
        } finally {
            try {
                if (result != null) {
                    result.close();
                }
                if (queryS != null) {
                    queryS.close();
                }
            } catch (SQLException ex) {
                ex.printStackTrace();
            }
        }
    }

    private void removeSRV(String serverID) throws SQLException {
        String deleteQ = "DELETE FROM " + table + " WHERE serverID = ?";
        PreparedStatement queryD = mySQL.getConnection().prepareStatement(deleteQ);
        queryD.setString(1, serverID);
        queryD.execute();
        queryD.close();
    }

    /**
     * Returns a new list of the map's entries sorted by value in descending order, because compare
     * is reversed: {a=3, b=7} gives [b=7, a=3]. The map itself is not changed.
     */
    public static <K, V extends Comparable<? super V>> List<Map.Entry<K, V>> entriesSortedByValues(Map<K, V> map) {

        List<Map.Entry<K, V>> sortedEntries = new ArrayList<Map.Entry<K, V>>(map.entrySet());

        Collections.sort(sortedEntries,
                new Comparator<Map.Entry<K, V>>() {
                    @Override
                    public int compare(Map.Entry<K, V> e1, Map.Entry<K, V> e2) {
                        return e2.getValue().compareTo(e1.getValue());
                    }
                }
        );

        return sortedEntries;
    }

    public Map<String, Server> getServers() {
        return servers;
    }

    /**
     * Counts the rows with this serverID, then updates when a row exists and this instance
     * inserted it, or inserts when none exists and nothing has been inserted yet. A row with this
     * ID that this instance did not insert is left untouched, and once inserted is set, a missing
     * row is not recreated.
     */
    public void updateServer(String status) {
        PreparedStatement queryS = null;
        PreparedStatement queryU = null;
        PreparedStatement queryI = null;
        ResultSet result = null;
        try {
            String query = "SELECT * from " + table + " WHERE serverID = ?";
            queryS = mySQL.getConnection().prepareStatement(query);
            queryS.setString(1, serverID);
            result = queryS.executeQuery();
            int i = 0;

            while (result.next()) {
                i++;
            }

            if (i > 0) {
                if (inserted) {

                    String updateQ = "UPDATE " + table + " SET players = ?, maxPlayers =?,  motd = ?, lastPing = ?, lore = ? WHERE serverID = ?";
                    queryU = mySQL.getConnection().prepareStatement(updateQ);
                    // Unboxing cannot meet null here, because inserted only becomes true after the
                    // insert branch checked that both counts were non-null.
                    queryU.setInt(1, ArenaStatus.getPlayers());
                    queryU.setInt(2, ArenaStatus.getMaxPlayers());
                    // The status comes from ArenaStatus here, while the INSERT uses the argument;
                    // the updater passes ArenaStatus.getStatus(), so both match.
                    queryU.setString(3, ArenaStatus.getStatus());
                    queryU.setLong(4, ArenaStatus.getLastPing());
                    queryU.setString(5, ArenaStatus.getLore());
                    queryU.setString(6, serverID);
                    queryU.executeUpdate();
                }
            } else if (!inserted && minigameName != null && ArenaStatus.getPlayers() != null && ArenaStatus.getMaxPlayers() != null) {
                String insertQ = "INSERT INTO " + table + "(serverID, category, host, port, players, maxplayers, motd, lastPing, lore) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)";
                queryI = mySQL.getConnection().prepareStatement(insertQ);

                queryI.setString(1, serverID);
                queryI.setString(2, minigameName);

                // The host column is VARCHAR(16), enough for a dotted IPv4 address of at most 15
                // characters.
                queryI.setString(3, getIP());
                queryI.setInt(4, plugin.getServer().getPort());

                queryI.setInt(5, ArenaStatus.getPlayers());
                queryI.setInt(6, ArenaStatus.getMaxPlayers());
                queryI.setString(7, status);
                queryI.setLong(8, ArenaStatus.getLastPing());
                queryI.setString(9, ArenaStatus.getLore());
                queryI.execute();
                inserted = true;
            }
        } catch (SQLException ex) {
            ex.printStackTrace();
        } finally {
            try {
                if (result != null) {
                    result.close();
                }
                if (queryS != null) {
                    queryS.close();
                }
                if (queryI != null) {
                    queryI.close();
                }
                if (queryU != null) {
                    queryU.close();
                }
            } catch (SQLException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Deletes this server's row, then closes the shared connection, so it belongs at shutdown
     * only.
     */
    public void removeServer() throws SQLException {
        String deleteQ = "DELETE FROM " + table + " WHERE serverID = ?";
        PreparedStatement queryD = mySQL.getConnection().prepareStatement(deleteQ);
        queryD.setString(1, serverID);
        queryD.execute();
        queryD.close();
        mySQL.getConnection().close();
    }

    // IPv4 address of eth0 on Linux/Unix, loopback elsewhere or when eth0 has none
    private String getIP() {
        String os = System.getProperty("os.name").toLowerCase();
        // Matches OS names such as Linux through nux and other Unix names through nix; any other
        // system gets loopback.
        if (os.contains("nix") || os.contains("nux")) {
            try {
                NetworkInterface ni = NetworkInterface.getByName("eth0");
                Enumeration<InetAddress> ias = ni == null ? Collections.emptyEnumeration() : ni.getInetAddresses();
                InetAddress iaddress;
                // Skips IPv6 addresses until an IPv4 one appears. If the interface has none, or
                // eth0 does not exist, loopback is returned.
                do {
                    if (!ias.hasMoreElements()) {
                        return "127.0.0.1";
                    }
                    iaddress = ias.nextElement();
                } while (!(iaddress instanceof Inet4Address));
                return iaddress.getHostAddress();
            } catch (SocketException e) {
                return "127.0.0.1";
            }
        } else {
            return "127.0.0.1";
        }
    }

    public String getMinigameName() {
        return minigameName;
    }
}
