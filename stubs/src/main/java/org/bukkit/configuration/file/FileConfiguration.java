// Stand-in for the Bukkit API (not Bukkit's code). A config.yml read with SnakeYAML, on dotted paths, with defaults.
package org.bukkit.configuration.file;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {

    private final Map<String, Object> values = new HashMap<>();
    private final Map<String, Object> defaults = new HashMap<>();

    public FileConfiguration(Path file, InputStream defaultsYaml) {
        if (Files.exists(file)) {
            try (InputStream in = Files.newInputStream(file)) {
                flatten("", new Yaml().load(in), values);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        flatten("", new Yaml().load(defaultsYaml), defaults);
    }

    private static void flatten(String prefix, Object yaml, Map<String, Object> into) {
        if (yaml instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) yaml).entrySet()) {
                if (entry.getValue() instanceof Map) {
                    flatten(prefix + entry.getKey() + ".", entry.getValue(), into);
                } else {
                    into.put(prefix + entry.getKey(), entry.getValue());
                }
            }
        }
    }

    public FileConfiguration options() {
        return this;
    }

    /** In Bukkit this makes a save write the defaults too; nothing here saves a config. */
    public void copyDefaults(boolean copy) {
    }

    public void addDefault(String path, Object value) {
        defaults.put(path, value);
    }

    private Object get(String path) {
        return values.containsKey(path) ? values.get(path) : defaults.get(path);
    }

    public String getString(String path) {
        return Objects.toString(get(path), null);
    }

    /** True only for a boolean true, as Bukkit reads it. */
    public boolean getBoolean(String path) {
        return Boolean.TRUE.equals(get(path));
    }

    public int getInt(String path) {
        // A missing or non-number value throws here, where Bukkit gives 0.
        return ((Number) get(path)).intValue();
    }

    public double getDouble(String path) {
        // Likewise throws where Bukkit gives 0.0.
        return ((Number) get(path)).doubleValue();
    }
}
