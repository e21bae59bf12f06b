/* Stand-in (stubs/) for the Bukkit API: only what the plug-in calls. */
package org.bukkit;

import java.util.Collection;

import org.bukkit.entity.Player;

import standin.Console;

public final class Bukkit {

	public static Collection<? extends Player> getOnlinePlayers() {
		return Console.players.values();
	}

	public static World getWorld(String name) {
		// Only one world exists here; Bukkit searches every loaded world.
		return Console.WORLD.getName().equals(name) ? Console.WORLD : null;
	}

	public static String getBukkitVersion() {
		return Console.version;
	}
}
