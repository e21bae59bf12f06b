/* Stand-in (stubs/) for the Bukkit API: only what the plug-in calls. */
package org.bukkit;

public enum Sound {
	CLICK, BLOCK_STONE_PRESSUREPLATE_CLICK_ON
}
