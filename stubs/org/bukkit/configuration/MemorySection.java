// Stand-in for the Bukkit API, not the real one: only the members that the plug-in and the stand-in console call.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.configuration.file.FileConfiguration;

/**
 * A section over a tree of maps; a value missing here is looked up in the root's defaults under the
 * same full path.
 */
public class MemorySection implements ConfigurationSection {
	protected Map<String, Object> map;
	private final FileConfiguration root;
	private final String fullPath;

	protected MemorySection(Map<String, Object> map, FileConfiguration root, String fullPath) {
		this.map = map;
		this.root = root == null ? (FileConfiguration) this : root;
		this.fullPath = fullPath;
	}

	private String full(String path) {
		return fullPath.isEmpty() ? path : fullPath + "." + path;
	}

	@SuppressWarnings("unchecked")
	protected Object getOwn(String path) {
		Object value = map;
		for (String key : path.split("\\.")) {
			if (!(value instanceof Map)) {
				return null;
			}
			value = ((Map<String, Object>) value).get(key);
		}
		return value;
	}

	@Override
	public Object get(String path) {
		Object value = getOwn(path);
		if (value == null && root.getDefaults() != null) {
			return root.getDefaults().get(full(path));
		}
		return value;
	}

	@Override
	public boolean contains(String path) {
		return get(path) != null;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void set(String path, Object value) {
		String[] keys = path.split("\\.");
		Map<String, Object> section = map;
		for (int i = 0; i < keys.length - 1; i++) {
			Object child = section.get(keys[i]);
			if (!(child instanceof Map)) {
				child = new LinkedHashMap<String, Object>();
				section.put(keys[i], child);
			}
			section = (Map<String, Object>) child;
		}
		if (value == null) {
			section.remove(keys[keys.length - 1]);
		} else {
			section.put(keys[keys.length - 1], value instanceof MemorySection ? ((MemorySection) value).map : value);
		}
	}

	@Override
	public Set<String> getKeys(boolean deep) {
		// The deep flag is ignored and only direct keys come back; Bukkit with deep true also
		// lists nested paths such as a.b.
		Set<String> keys = new LinkedHashSet<>(map.keySet());
		if (root.getDefaults() != null && root.options().copyDefaults()) {
			ConfigurationSection defaults = fullPath.isEmpty() ? root.getDefaults()
					: root.getDefaults().getConfigurationSection(fullPath);
			if (defaults != null) {
				keys.addAll(defaults.getKeys(false));
			}
		}
		return keys;
	}

	@Override
	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : String.valueOf(value);
	}

	@Override
	public int getInt(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	@Override
	public boolean getBoolean(String path) {
		Object value = get(path);
		return value instanceof Boolean && (Boolean) value;
	}

	@Override
	public List<String> getStringList(String path) {
		List<String> list = new ArrayList<>();
		Object value = get(path);
		// Any non-null item becomes text here, maps included; Bukkit keeps only strings,
		// characters and primitive wrappers.
		if (value instanceof List) {
			for (Object item : (List<?>) value) {
				if (item != null) {
					list.add(String.valueOf(item));
				}
			}
		}
		return list;
	}

	@Override
	@SuppressWarnings("unchecked")
	public ConfigurationSection getConfigurationSection(String path) {
		Object value = getOwn(path);
		if (value instanceof Map) {
			return new MemorySection((Map<String, Object>) value, root, full(path));
		}
		// The defaults' own section is returned, so set on it changes the defaults; Bukkit creates
		// a new section in this configuration instead.
		return root.getDefaults() == null ? null : root.getDefaults().getConfigurationSection(full(path));
	}

	@Override
	public String toString() {
		return String.valueOf(map);
	}
}
