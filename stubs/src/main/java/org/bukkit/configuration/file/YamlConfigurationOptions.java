package org.bukkit.configuration.file;

/**
 * Stand-in for Bukkit's YamlConfigurationOptions.
 */
public class YamlConfigurationOptions extends FileConfigurationOptions {

	/**
	 * Bukkit's constructor takes the owning YamlConfiguration; this one takes none.
	 */
	YamlConfigurationOptions() {
	}

	@Override
	public YamlConfigurationOptions copyDefaults(boolean value) {
		super.copyDefaults(value);
		return this;
	}

	@Override
	public YamlConfigurationOptions header(String value) {
		super.header(value);
		return this;
	}
}
