/* Stand-in (stubs/) for the Bukkit API: only what the plug-in calls. */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public abstract class FileConfiguration {

	private Map<Object, Object> root = new LinkedHashMap<Object, Object>();

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public int getInt(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	public double getDouble(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).doubleValue() : 0;
	}

	public boolean contains(String path) {
		return get(path) != null;
	}

	public void set(String path, Object value) {
		String[] keys = path.split("\\.");
		Map<Object, Object> map = root;
		for(int i = 0; i < keys.length - 1; i++) {
			Object key = key(map, keys[i]);
			Object child = map.get(key);
			if(child instanceof Map == false) {
				child = new LinkedHashMap<Object, Object>();
				map.put(key, child);
			}
			map = cast(child);
		}
		Object key = key(map, keys[keys.length - 1]);
		if(value == null) {
			map.remove(key);
		} else {
			map.put(key, value);
		}
	}

	private Object get(String path) {
		Object value = root;
		for(String key : path.split("\\.")) {
			if(value instanceof Map == false) {
				return null;
			}
			Map<Object, Object> map = cast(value);
			value = map.get(key(map, key));
		}
		return value;
	}

	/** The key of the map that reads as the text, so that a YAML key 1 is found by "1". */
	private static Object key(Map<Object, Object> map, String text) {
		for(Object key : map.keySet()) {
			if(key.toString().equals(text)) {
				return key;
			}
		}
		return text;
	}

	@SuppressWarnings("unchecked")
	private static Map<Object, Object> cast(Object map) {
		return (Map<Object, Object>) map;
	}

	/** Stand-in only: reads the YAML file, as the server's YamlConfiguration does. */
	public void load(File file) {
		try(InputStream in = Files.newInputStream(file.toPath())) {
			Object map = new Yaml().load(in);
			root = map == null ? new LinkedHashMap<Object, Object>() : cast(map);
		} catch(IOException e) {
			// Bukkit's load declares IOException and InvalidConfigurationException as checked
			// exceptions, while this stub wraps read failures in UncheckedIOException.
			throw new UncheckedIOException(e);
		}
	}

	public void save(File file) {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		// Bukkit creates the file's missing parent folders before writing; this stub does not, so
		// saving into a missing folder fails.
		try(Writer out = Files.newBufferedWriter(file.toPath(), StandardCharsets.UTF_8)) {
			new Yaml(options).dump(root, out);
		} catch(IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
