// Stand-in for Paper's API.
package org.bukkit;

public interface OfflinePlayer {
    String getName();
    boolean hasPlayedBefore();
}
