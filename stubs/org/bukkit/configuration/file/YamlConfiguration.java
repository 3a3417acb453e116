// Paper API stand-in.
package org.bukkit.configuration.file;

import java.io.*;
import java.util.Map;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {
    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        // Read errors are silent here; Bukkit logs all but a missing file.
        try (Reader reader = new FileReader(file)) { if (new Yaml().load(reader) instanceof Map map) config.root = map; } catch (IOException missing) {}
        return config;
    }

    public YamlConfigurationOptions options() { return new YamlConfigurationOptions(); }
}
