/* Stand-in (stubs/) for the Bukkit API: only what the plug-in calls. */
package org.bukkit.inventory;

import java.util.HashMap;

public interface PlayerInventory {

	void clear();

	void setItem(int index, ItemStack item);

	HashMap<Integer, ItemStack> addItem(ItemStack... items);

	ItemStack[] getContents();

	void setContents(ItemStack[] items);

	ItemStack[] getArmorContents();

	void setArmorContents(ItemStack[] items);
}
