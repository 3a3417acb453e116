// Paper API stand-in.
package org.bukkit.configuration.file;

import java.io.*;
import java.nio.file.Files;
import java.util.*;
import org.yaml.snakeyaml.Yaml;

@SuppressWarnings("unchecked")
public class FileConfiguration {
    Map<String, Object> root = new LinkedHashMap<>();

    public Object get(String path) {
        Object node = root;
        for (String key : path.split("\\.")) node = node instanceof Map<?, ?> map ? map.get(key) : null;
        return node;
    }

    public void set(String path, Object value) {
        Map<String, Object> node = root;
        String[] keys = path.split("\\.");
        for (int i = 0; i < keys.length - 1; i++) node = (Map<String, Object>) node.computeIfAbsent(keys[i], key -> new LinkedHashMap<>());
        node.put(keys[keys.length - 1], value);
    }

    public boolean isSet(String path) { return get(path) != null; }
    /**
     * Writes straight into the values, so save stores it; Bukkit keeps defaults separate.
     */
    public void addDefault(String path, Object value) { if (!isSet(path)) set(path, value); }
    public boolean getBoolean(String path, boolean def) { return get(path) instanceof Boolean value ? value : def; }
    public double getDouble(String path) { return get(path) instanceof Number value ? value.doubleValue() : 0; }
    public String getString(String path) { return isSet(path) ? get(path).toString() : null; }
    /**
     * Casts the list whole, whereas Bukkit keeps only the map elements.
     */
    public List<Map<?, ?>> getMapList(String path) { return get(path) instanceof List<?> list ? (List<Map<?, ?>>) list : List.of(); }

    public void save(File file) throws IOException {
        file.getParentFile().mkdirs();
        Files.writeString(file.toPath(), new Yaml().dump(root));
    }
}
