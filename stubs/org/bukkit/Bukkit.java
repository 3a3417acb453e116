// Stand-in for Paper's API.
package org.bukkit;

import org.bukkit.plugin.*;
import org.bukkit.scheduler.*;

public final class Bukkit {
    private static Server server;

    public static Server getServer() { return server; }
    public static void setServer(Server server) { Bukkit.server = server; }
    public static BukkitScheduler getScheduler() { return server; }
    public static PluginManager getPluginManager() { return server; }
    public static ServicesManager getServicesManager() { return server; }
    public static OfflinePlayer[] getOfflinePlayers() { return server.players.values().toArray(new OfflinePlayer[0]); }
}
