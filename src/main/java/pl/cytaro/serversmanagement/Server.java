/*
 * Mutable holder for the values of one servers-table row: id, category, host, port, player counts,
 * motd, last ping time and lore. Fields are set one by one through setters, and readers get them
 * back through getters.
 */
package pl.cytaro.serversmanagement;

/**
 * One row of the shared servers table.
 */
public class Server {

    /**
     * serverID, host and port have setters but no getters in this class, so code here can only
     * write them.
     */
    private String serverID;
    private String category;
    private String host;
    /**
     * The Integer and Long fields are boxed, so each stays null rather than 0 until its setter
     * runs.
     */
    private Integer port;
    private Integer players;
    private Integer maxPlayers;
    /**
     * In the tests' rows this column carries the arena status, such as WAITING or INGAME. The menu
     * lists only WAITING servers.
     */
    private String motd;
    /**
     * The tests write this column from System.currentTimeMillis.
     */
    private Long lastPing;
    /**
     * May hold several lines split by \n, with & colour codes, as the menu test's rows do.
     */
    private String lore;

    public void setServerID(String serverID) {
        this.serverID = serverID;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setPort(Integer port) {
        this.port = port;
    }

    public Integer getPlayers() {
        return players;
    }

    public void setPlayers(Integer players) {
        this.players = players;
    }

    public Integer getMaxPlayers() {
        return maxPlayers;
    }

    public void setMaxPlayers(Integer maxPlayers) {
        this.maxPlayers = maxPlayers;
    }

    public String getMotd() {
        return motd;
    }

    public void setMotd(String motd) {
        this.motd = motd;
    }

    public Long getLastPing() {
        return lastPing;
    }

    public void setLastPing(Long lastPing) {
        this.lastPing = lastPing;
    }

    public String getLore() {
        return lore;
    }

    public void setLore(String lore) {
        this.lore = lore;
    }
}
