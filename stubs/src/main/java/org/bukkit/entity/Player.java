/* Stand-in (stubs/) for the Bukkit API: only what the plug-in calls. */
package org.bukkit.entity;

import java.util.Collection;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public interface Player extends CommandSender {

	World getWorld();

	boolean isOnline();

	Location getLocation();

	boolean teleport(Location location);

	void setExp(float exp);

	float getExp();

	void setLevel(int level);

	int getLevel();

	void setHealth(double health);

	void setFireTicks(int ticks);

	void setFoodLevel(int value);

	PlayerInventory getInventory();

	EntityEquipment getEquipment();

	void setGameMode(GameMode mode);

	Collection<PotionEffect> getActivePotionEffects();

	void removePotionEffect(PotionEffectType type);

	boolean addPotionEffect(PotionEffect effect);

	void playSound(Location location, Sound sound, float volume, float pitch);

	void setDisplayName(String name);

	void setPlayerListName(String name);

	boolean performCommand(String command);
}
