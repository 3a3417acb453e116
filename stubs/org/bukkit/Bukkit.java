// Paper API stand-in.
package org.bukkit;

public final class Bukkit {
    static Server server;

    public static Server getServer() { return server; }
    public static Server getScheduler() { return server; }
    public static Server getPluginManager() { return server; }
    /**
     * Returns the server itself here, unlike Paper's separate ServicesManager.
     */
    public static Server getServicesManager() { return server; }
    public static OfflinePlayer[] getOfflinePlayers() { return server.players.values().toArray(new OfflinePlayer[0]); }
}
