/* Stand-in (stubs/) for the Bukkit API: only what the plug-in calls. */
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;

public interface Block {

	Location getLocation();

	void setType(Material type);
}
