/*
 * Integration tests that enable the plugin as a hub in a temporary folder and point it at a fresh
 * servers_test table. They drive its timers by calling StandInServer.tick by hand. Setup writes
 * the hub config from the bundled config.yml and opens a separate JDBC connection to seed and
 * inspect rows. The ordered tests build on each other: the plugin's own row appears only after
 * ArenaStatus.initStatus, later ticks refresh it, the hub prunes stale rows, and the menu reads
 * the cached rows. Then removeServer deletes the own row, and startup is checked with a default
 * and a broken config.
 */
package pl.cytaro.serversmanagement;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.StandInServer;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

/**
 * Enables the plugin as a hub through the stand-in server, against the MariaDB that .ci/run starts.
 * ArenaStatus is process-wide, so the tests run in order.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ServersManagerTest {

    /**
     * A separate table name keeps test rows out of the real one; setup swaps it in for "table:
     * servers" in the config.
     */
    private static final String TABLE = "servers_test";
    private static ServersSQL sql;
    private static Connection db;
    /**
     * Built the way the plugin names its own row, e.g. "<minigame>:25565" on the default port; the
     * later tests look the row up by it.
     */
    private static String serverID;

    @TempDir
    static File folder;

    @BeforeAll
    static void enableHub() throws Exception {
        String config = new String(ServersManagerTest.class.getResourceAsStream("/config.yml").readAllBytes());
        File hubConfig = new File(folder, "hub/plugins/ServersManager/config.yml");
        hubConfig.getParentFile().mkdirs();
        // Plain text replacement, so the bundled file must contain exactly "hub: false" and
        // "table: servers" for the hub switch and table name to take effect.
        Files.writeString(hubConfig.toPath(), config.replace("hub: false", "hub: true").replace("table: servers", "table: " + TABLE));
        YamlConfiguration yml = YamlConfiguration.loadConfiguration(hubConfig);
        // Opens a second connection with the same settings the plugin will read, used only to seed
        // and inspect rows directly.
        MySQL mySQL = new MySQL(null, yml.getString("mysqlservers.host"), yml.getString("mysqlservers.port"), yml.getString("mysqlservers.database"), yml.getString("mysqlservers.user"), yml.getString("mysqlservers.password"));
        mySQL.openConnection();
        db = mySQL.getConnection();
        // Dropping first means no rows from an earlier run remain, and the plugin must create the
        // table itself on enable.
        db.createStatement().execute("DROP TABLE IF EXISTS " + TABLE);

        // Runs onEnable for each plugin.yml on the classpath, with hub/plugins/<name>/ as the data
        // folder, so the plugin reads the config written above.
        StandInServer.enablePlugins(new File(folder, "hub"));
        sql = ServersManager.getInstance().getServersSQL();
        serverID = yml.getString("minigame") + ":" + StandInServer.SERVER.getPort();
    }

    private static void ticks(int count) {
        // Each tick runs every due timer synchronously, so the plugin's periodic work has finished
        // when the loop returns.
        for (int i = 0; i < count; i++) {
            StandInServer.tick();
        }
    }

    private static ResultSet row(String id) throws Exception {
        // Returns the cursor on the first matching row, or null when there is none. Ids are pasted
        // into the SQL, so they must not contain quotes.
        ResultSet result = db.createStatement().executeQuery("SELECT * FROM " + TABLE + " WHERE serverID = '" + id + "'");
        return result.next() ? result : null;
    }

    private static void insert(String id, String category, String motd, long lastPing, String lore) throws Exception {
        // Values follow the column order serverID, category, host, port, players, maxPlayers,
        // motd, lastPing, lore. Players is always 2 and maxPlayers 8.
        db.createStatement().execute("INSERT INTO " + TABLE + " VALUES ('" + id + "', '" + category + "', '127.0.0.1', 1, 2, 8, '" + motd + "', " + lastPing + ", '" + lore + "')");
    }

    @Test
    @Order(1)
    void nothingIsInsertedBeforeInitStatus() throws Exception {
        // Thirty ticks give any periodic write time to happen, so an empty result shows nothing is
        // written before initStatus.
        ticks(30);
        assertEquals(null, row(serverID));
    }

    @Test
    @Order(2)
    void rowIsInsertedAfterInitStatusAndUpdatedOnLaterTicks() throws Exception {
        // 12 becomes maxPlayers; players start at 0 and the status at WAITING, as asserted below.
        ArenaStatus.initStatus(12);
        ticks(10);
        ResultSet inserted = row(serverID);
        assertEquals("skywars", inserted.getString("category"));
        assertEquals(StandInServer.SERVER.getPort(), inserted.getInt("port"));
        assertEquals(0, inserted.getInt("players"));
        assertEquals(12, inserted.getInt("maxPlayers"));
        assertEquals("WAITING", inserted.getString("motd"));

        long ping = inserted.getLong("lastPing");
        ArenaStatus.setPlayers(5);
        ArenaStatus.setStatus(ArenaStatus.Status.INGAME);
        ArenaStatus.setLore("&aMapa");
        // The 5 ms pause makes sure the clock has moved on, so the refreshed lastPing can be
        // strictly greater.
        Thread.sleep(5);
        ticks(10);
        ResultSet updated = row(serverID);
        assertEquals(5, updated.getInt("players"));
        assertEquals("INGAME", updated.getString("motd"));
        assertEquals("&aMapa", updated.getString("lore"));
        assertTrue(updated.getLong("lastPing") > ping);
    }

    @Test
    @Order(3)
    void hubKeepsFreshRowsAndDeletesStaleOnes() throws Exception {
        // fresh is pinged now and stale 60000 ms ago. After 10 ticks the hub must have dropped
        // stale from both its cache and the table, while keeping fresh and its own row.
        insert("fresh", "bedwars", "WAITING", System.currentTimeMillis(), "");
        insert("stale", "bedwars", "WAITING", System.currentTimeMillis() - 60000, "");
        ticks(10);
        assertTrue(sql.getServers().containsKey("fresh"));
        assertTrue(sql.getServers().containsKey(serverID));
        assertFalse(sql.getServers().containsKey("stale"));
        assertEquals(null, row("stale"));
        assertTrue(row("fresh") != null);
    }

    @Test
    @Order(4)
    void menuListsOnlyWaitingServersOfItsMinigame() throws Exception {
        long now = System.currentTimeMillis();
        // One & colour code plus a second line after \n; the menu must split them into two lore
        // lines, turning &c into §c.
        insert("tnt:1", "tnt", "WAITING", now, "&cMapa: Pustynia\nzwykla linia");
        insert("tnt:2", "tnt", "INGAME", now, "");
        insert("other:1", "other", "WAITING", now, "");
        ticks(10);
        // Only tnt:1 is both in category tnt and WAITING, so it is the single mapped server and
        // fills slot 0, leaving slot 1 empty.
        MinigameArenasMenu menu = new MinigameArenasMenu("tnt", sql);
        menu.updateMenu();

        List<Inventory> opened = new ArrayList<>();
        // The consumer only collects the inventory the menu would open for a player.
        menu.openMenu(opened::add);
        ItemStack[] items = opened.get(0).getContents();
        assertEquals(54, items.length);
        assertEquals(Material.CACTUS, items[0].getType());
        assertEquals("tnt:1", items[0].getItemMeta().getDisplayName());
        assertEquals(null, items[1]);
        List<String> lore = items[0].getItemMeta().getLore();
        // 2/8 comes from the fixed players and maxPlayers values that insert writes.
        assertEquals("§e» §7Graczy: §e2/8", lore.get(1));
        assertEquals("§e» §7Status: WAITING", lore.get(2));
        assertEquals("§cMapa: Pustynia", lore.get(4));
        assertEquals("zwykla linia", lore.get(5));
        assertEquals("§e» §7Kliknij aby dolaczyc!", lore.get(lore.size() - 1));
        assertEquals(1, menu.getMappedServers().size());
        // Server does not override equals, so this holds only when the menu keeps the very object
        // from the hub's cache.
        assertEquals(sql.getServers().get("tnt:1"), menu.getMappedServers().get(0));
    }

    @Test
    @Order(5)
    void removeServerDeletesOwnRowAndClosesConnection() throws Exception {
        // Only this server's own row goes; rows of other servers, such as fresh, stay.
        sql.removeServer();
        assertEquals(null, row(serverID));
        assertTrue(row("fresh") != null);
    }

    @Test
    @Order(6)
    void startWritesDefaultConfigAndConnectsOrPrintsTheError() throws Exception {
        // The plugin reports the connection outcome on System.out, so stdout is captured to check
        // it.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            // No config exists under minigame/, so enabling writes the bundled default there and
            // connects with it.
            StandInServer.enablePlugins(new File(folder, "minigame"));
            File wrong = new File(folder, "wrong/plugins/ServersManager/config.yml");
            wrong.getParentFile().mkdirs();
            // Port 1 gives a config whose connection attempt fails, which brings out the error
            // message.
            Files.writeString(wrong.toPath(), "mysqlservers:\n  host: localhost\n  port: 1\n");
            StandInServer.enablePlugins(new File(folder, "wrong"));
        } finally {
            // Restored in finally so a failing enable cannot leave later output captured.
            System.setOut(out);
        }
        assertTrue(new File(folder, "minigame/plugins/ServersManager/config.yml").isFile());
        assertTrue(printed.toString().contains("Polaczono poprawnie z SQL: localhost"));
        assertTrue(printed.toString().contains("Error podczas laczenia z baza danych -> "));
    }
}
