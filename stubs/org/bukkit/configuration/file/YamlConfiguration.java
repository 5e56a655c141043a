// Stand-in for the Bukkit API: loads a YAML file by SnakeYAML; a missing file loads empty.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.Map;

import org.bukkit.Location;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {
	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration config = new YamlConfiguration();
		// Any IOException is dropped silently, while Bukkit stays silent only for a missing file
		// and logs other read errors.
		try (Reader reader = new FileReader(file)) {
			Map<?, ?> map = new Yaml().load(reader);
			if (map != null) {
				for (Map.Entry<?, ?> entry : map.entrySet()) {
					Object value = entry.getValue();
					boolean location = value instanceof Map && Location.class.getName().equals(((Map<?, ?>) value).get("=="));
					config.values.put(String.valueOf(entry.getKey()), location ? Location.deserialize((Map<?, ?>) value) : value);
				}
			}
		} catch (IOException e) {
		}
		return config;
	}
}
