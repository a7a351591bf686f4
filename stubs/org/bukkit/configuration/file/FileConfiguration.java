// Stand-in for the Bukkit API, not the real one: only the members that the plug-in and the stand-in console call.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.Configuration;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.MemorySection;

public abstract class FileConfiguration extends MemorySection implements Configuration {
	private Configuration defaults;
	private final FileConfigurationOptions options = new FileConfigurationOptions();

	protected FileConfiguration() {
		super(new LinkedHashMap<String, Object>(), null, "");
	}

	public void setDefaults(Configuration defaults) {
		this.defaults = defaults;
	}

	public Configuration getDefaults() {
		return defaults;
	}

	public FileConfigurationOptions options() {
		return options;
	}

	/**
	 * With copyDefaults on, every default value missing from this configuration is written too.
	 */
	public void save(File file) throws IOException {
		// Unlike Bukkit, which only lists missing defaults among the keys it saves, this stub sets
		// each missing default into the configuration itself, so it stays there after save.
		if (options.copyDefaults() && defaults != null) {
			copy(defaults, "");
		}
		if (file.getParentFile() != null) {
			file.getParentFile().mkdirs();
		}
		Files.write(file.toPath(), saveToString().getBytes(StandardCharsets.UTF_8));
	}

	private void copy(ConfigurationSection from, String prefix) {
		for (String key : from.getKeys(false)) {
			Object value = from.get(key);
			if (value instanceof Map) {
				if (getOwn(prefix + key) == null) {
					set(prefix + key, new LinkedHashMap<String, Object>());
				}
				copy(from.getConfigurationSection(key), prefix + key + ".");
			} else if (getOwn(prefix + key) == null) {
				set(prefix + key, value);
			}
		}
	}

	public abstract String saveToString();

	public abstract void loadFromString(String contents);
}
