/* Stand-in (stubs/) for the Bukkit API: only what the plug-in calls. */
package org.bukkit;

public enum Material {
	AIR, WOOL, NETHER_STAR, IRON_SWORD, BOW, ARROW, IRON_PICKAXE
}
