//Stand-in for the Bukkit API: the base of a plugin, with what the server hands it.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin
{
	private PluginDescriptionFile description;
	private File configFile;
	private Server server;
	private FileConfiguration config;

	//Called by the server as it loads the plugin: reads config.yml from the data folder, over the config.yml inside the plugin
	public void init(PluginDescriptionFile description, File dataFolder, Server server) throws IOException {
		this.description = description;
		this.configFile = new File(dataFolder, "config.yml");
		this.server = server;
		Map<String, Object> values = new LinkedHashMap<>();
		if(configFile.exists()) {
			try(Reader in = new FileReader(configFile)) {
				values = new Yaml().load(in);
			}
		}
		config = new FileConfiguration(values, new Yaml().load(getClass().getResourceAsStream("/config.yml")));
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public PluginDescriptionFile getDescription() {
		return description;
	}

	public Server getServer() {
		return server;
	}

	public Command getCommand(String name) {
		return server.commands.get(name);
	}

	public FileConfiguration getConfig() {
		return config;
	}

	public void saveConfig() {
		configFile.getParentFile().mkdirs();
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try(Writer out = new FileWriter(configFile)) {
			new Yaml(options).dump(config.values, out);
		}
		catch(IOException ex) {
			// Throws on a failed write, where Bukkit only logs it.
			throw new UncheckedIOException(ex);
		}
	}
}
