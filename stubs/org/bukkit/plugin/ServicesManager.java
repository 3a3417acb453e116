// Stand-in for Paper's API.
package org.bukkit.plugin;

public interface ServicesManager {
    <T> void register(Class<T> service, T provider, Plugin plugin, ServicePriority priority);
    void unregister(Object provider);
    <T> T load(Class<T> service);
}
