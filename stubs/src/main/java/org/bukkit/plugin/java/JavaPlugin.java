/* Stand-in (stubs/) for the Bukkit API: only what the plug-in calls. */
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin implements Plugin {

	private PluginDescriptionFile description;
	private File configFile;
	private FileConfiguration config;
	private final Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();

	/** Stand-in only: what the server's plug-in loader hands in before onEnable(). */
	public final void init(PluginDescriptionFile description, File dataFolder) {
		this.description = description;
		this.configFile = new File(dataFolder, "config.yml");
	}

	public void onEnable() {
	}

	public PluginDescriptionFile getDescription() {
		return description;
	}

	public PluginCommand getCommand(String name) {
		if(description.getCommands().containsKey(name) == false) {
			return null;
		}
		PluginCommand command = commands.get(name);
		if(command == null) {
			command = new PluginCommand(name);
			commands.put(name, command);
		}
		return command;
	}

	public FileConfiguration getConfig() {
		if(config == null) {
			// Unlike Bukkit, this stub sets no defaults from the jar's config.yml, and a missing
			// file throws instead of giving an empty configuration.
			config = new FileConfiguration() {};
			config.load(configFile);
		}
		return config;
	}

	public void saveConfig() {
		getConfig().save(configFile);
	}

	public void saveDefaultConfig() {
		if(configFile.exists()) {
			return;
		}
		configFile.getParentFile().mkdirs();
		try(InputStream in = getClass().getResourceAsStream("/config.yml")) {
			Files.copy(in, configFile.toPath());
		} catch(IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
