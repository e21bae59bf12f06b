/* Stand-in (stubs/) for the Bukkit API: only what the plug-in calls. */
package org.bukkit.inventory.meta;

public interface ItemMeta {

	String getDisplayName();

	void setDisplayName(String name);
}
