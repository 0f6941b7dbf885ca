//Stand-in for the Bukkit API: a plugin's settings over the defaults bundled in it; also its own options.
package org.bukkit.plugin.java;

import java.util.Map;

public class FileConfiguration
{
	final Map<String, Object> values;
	private final Map<String, Object> defaults;

	FileConfiguration(Map<String, Object> values, Map<String, Object> defaults) {
		this.values = values;
		this.defaults = defaults;
	}

	public FileConfiguration options() {
		return this;
	}

	//Fills the keys that the settings lack from the defaults
	public FileConfiguration copyDefaults(boolean copy) {
		if(copy) {
			defaults.forEach(values::putIfAbsent);
		}
		return this;
	}

	public int getInt(String key) {
		// A missing key throws here, where Bukkit gives 0.
		return (Integer) values.get(key);
	}

	public boolean getBoolean(String key) {
		return (Boolean) values.get(key);
	}

	public void set(String key, Object value) {
		values.put(key, value);
	}
}
