/*
 * Enables the plug-in: stores a static handle, writes the default config if it is absent, and
 * routes the ctf command to Commands.
 */
package me.prilania.ctf;

import me.prilania.commands.Commands;
import me.prilania.util.ServerVersion;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

	private static Main instance;

	@Override
	public void onEnable() {
		instance = this;
		saveDefaultConfig();
		getCommand("ctf").setExecutor(new Commands());
	}

	public static Main getInstace() {
		return instance;
	}

	public static ServerVersion getServerVersion() {
		// For example, 1.12.2-R0.1-SNAPSHOT splits into 1, 12, and so on, giving v1_12; an
		// unlisted version makes valueOf throw.
		String[] version = Bukkit.getBukkitVersion().split("[.-]");
		return ServerVersion.valueOf("v" + version[0] + "_" + version[1]);
	}
}
