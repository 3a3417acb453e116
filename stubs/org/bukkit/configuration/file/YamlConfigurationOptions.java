// Paper API stand-in.
package org.bukkit.configuration.file;

public class YamlConfigurationOptions {
    public YamlConfigurationOptions header(String header) { return this; }
    /**
     * Stores nothing, whereas Bukkit records these options.
     */
    public YamlConfigurationOptions copyDefaults(boolean copy) { return this; }
}
