/*
 * Reads templates under messages. from whichever configuration object the plugin returned at the
 * last reload, so a plugin config reload only shows here once reload runs again.
 */
package com.tellalix.eztax.config;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

/** MiniMessage templates from the messages section of config.yml. */
public class Messages {

    private final JavaPlugin plugin;
    private FileConfiguration config;

    public Messages(JavaPlugin plugin) {
        this.plugin = plugin;
        reload();
    }

    public void reload() {
        this.config = plugin.getConfig();
    }

    public String get(String key) {
        return config.getString("messages." + key);
    }
}
