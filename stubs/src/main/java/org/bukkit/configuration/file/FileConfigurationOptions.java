package org.bukkit.configuration.file;

/**
 * Stand-in for Bukkit's FileConfigurationOptions: whether defaults are saved with the values, and
 * the header written above them.
 */
public class FileConfigurationOptions {

	boolean copyDefaults;
	String header;

	FileConfigurationOptions() {
	}

	public FileConfigurationOptions copyDefaults(boolean value) {
		copyDefaults = value;
		return this;
	}

	public FileConfigurationOptions header(String value) {
		header = value;
		return this;
	}
}
