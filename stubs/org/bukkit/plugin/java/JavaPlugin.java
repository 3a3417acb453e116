// Paper API stand-in.
package org.bukkit.plugin.java;

import java.io.*;
import java.nio.file.Files;
import java.util.logging.*;
import org.bukkit.*;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.*;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {
    private File dataFolder;
    private final Logger logger = new Logger(null, null) {
        // Prints the level and message to stdout, unlike Bukkit's plugin logger.
        public void log(LogRecord record) { System.out.println(record.getLevel() + ": " + record.getMessage()); }
    };
    private FileConfiguration config;
    private boolean enabled;

    public void init(File dataFolder) { this.dataFolder = dataFolder; }
    public void setEnabled(boolean enabled) { if (this.enabled = enabled) onEnable(); else onDisable(); }
    public void onEnable() {}
    public void onDisable() {}
    public boolean isEnabled() { return enabled; }
    public Server getServer() { return Bukkit.getServer(); }
    public File getDataFolder() { return dataFolder; }
    public Logger getLogger() { return logger; }
    public PluginCommand getCommand(String name) { return getServer().getPluginCommand(name); }
    public FileConfiguration getConfig() { if (config == null) reloadConfig(); return config; }
    /**
     * Loads only the file; Bukkit also attaches the jar's config.yml as defaults.
     */
    public void reloadConfig() { config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml")); }

    public void saveDefaultConfig() {
        File file = new File(dataFolder, "config.yml");
        if (!file.exists()) try { dataFolder.mkdirs(); Files.copy(getClass().getResourceAsStream("/config.yml"), file.toPath()); } catch (IOException e) { throw new UncheckedIOException(e); }
    }
}
