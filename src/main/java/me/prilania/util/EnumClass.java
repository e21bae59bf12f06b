/*
 * Player classes with the items each receives at match start. fromString matches constant names
 * exactly, so case must match, and returns null for unknown names. getItems returns the stored
 * array itself.
 */
package me.prilania.util;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public enum EnumClass {
	SOLDIER(new ItemStack(Material.IRON_SWORD)),
	ARCHER(new ItemStack(Material.BOW), new ItemStack(Material.ARROW, 32)),
	ENGINEER(new ItemStack(Material.IRON_SWORD), new ItemStack(Material.IRON_PICKAXE));

	private ItemStack[] items;

	EnumClass(ItemStack... items) {
		this.items = items;
	}

	public ItemStack[] getItems() {
		return items;
	}

	public static EnumClass fromString(String name) {
		for(EnumClass classes : values()) {
			if(classes.name().equals(name)) {
				return classes;
			}
		}
		return null;
	}
}
