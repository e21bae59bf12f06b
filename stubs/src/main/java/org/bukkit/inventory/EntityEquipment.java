/* Stand-in (stubs/) for the Bukkit API: only what the plug-in calls. */
package org.bukkit.inventory;

public interface EntityEquipment {

	void setHelmet(ItemStack helmet);

	void setChestplate(ItemStack chestplate);

	void setLeggings(ItemStack leggings);

	void setBoots(ItemStack boots);
}
