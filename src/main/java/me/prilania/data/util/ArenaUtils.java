/*
 * An arena exists when its config section arenas.<id> exists; removal clears that section, saves
 * the file and drops the cached Arena.
 */
package me.prilania.data.util;

import me.prilania.ctf.Main;
import me.prilania.data.Arena;

public class ArenaUtils {

	public static boolean isExits(int id) {
		return Main.getInstace().getConfig().contains("arenas." + id);
	}

	public static void removeArena(Arena arena) {
		Main.getInstace().getConfig().set("arenas." + arena.getId(), null);
		Main.getInstace().saveConfig();
		Arena.arenas.remove(arena.getId());
	}
}
