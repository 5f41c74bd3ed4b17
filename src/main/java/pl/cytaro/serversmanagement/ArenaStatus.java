/*
 * Holds this server's own arena state in static fields shared across the whole process: the status
 * name, player counts, lore and last ping time. initStatus must run before the counts are read,
 * because they stay null until then. The updater task then stamps lastPing and writes these values
 * to the database.
 */
package pl.cytaro.serversmanagement;

public class ArenaStatus {

    /**
     * Stored as the enum constant's name. The menu compares this same text against WAITING.
     */
    private static String arenaStatus;

    public static enum Status {

        WAITING, STARTING, RESTARTING, INGAME, INGAME_ALLJOIN, INGAME_VIPJOIN, INGAME_SPECJOIN
    }

    public static enum CANJOIN {

        VIP, SPECTATOR, ALL, ANYONE
    }

    private static String lore = "";
    private static Integer maxPlayers;
    private static Integer players;
    private static Long lastPing = -1L;

    public static void setStatus(Status status) {
        arenaStatus = status.name();
    }

    public static void setLore(String lore) {
        ArenaStatus.lore = lore;
    }

    public static String getLore() {
        return lore;
    }

    public static String getStatus() {
        return arenaStatus;
    }

    public static Integer getMaxPlayers() {
        return maxPlayers;
    }

    public static Integer getPlayers() {
        return players;
    }

    public static void setPlayers(int players) {
        ArenaStatus.players = players;
    }

    public static void setLastPing() {
        lastPing = System.currentTimeMillis();
    }

    public static Long getLastPing() {
        return lastPing;
    }

    public static void initStatus(int maxPlayers) {
        arenaStatus = Status.WAITING.name();
        ArenaStatus.maxPlayers = maxPlayers;
        players = 0;
        setLastPing();
    }

}
