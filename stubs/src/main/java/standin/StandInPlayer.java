/* Stand-in (stubs/) for the Minecraft server. */
package standin;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.StringJoiner;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/** A player that keeps what the plug-in or the console's show reads back; health, food, fire and sounds are just taken. */
public class StandInPlayer extends StandInSender implements Player {

	private Location location = new Location(Console.WORLD, 0, 64, 0, 0, 0);
	private GameMode gameMode = GameMode.SURVIVAL;
	private int level;
	private float exp;
	private final StandInInventory inventory = new StandInInventory();
	private final List<PotionEffect> effects = new ArrayList<PotionEffect>();
	private String displayName, listName;

	public StandInPlayer(String name) {
		super(name);
		displayName = listName = name;
	}

	@Override
	public boolean isOnline() {
		return Console.players.get(getName()) == this;
	}

	@Override
	public World getWorld() {
		return location.getWorld();
	}

	@Override
	public Location getLocation() {
		// The same object is returned each time, so changing it moves this player, while Bukkit
		// hands out a fresh copy.
		return location;
	}

	@Override
	public boolean teleport(Location location) {
		this.location = location;
		System.out.println("[" + getName() + "] teleported to " + location);
		return true;
	}

	@Override
	public void setExp(float exp) {
		this.exp = exp;
	}

	@Override
	public float getExp() {
		return exp;
	}

	@Override
	public void setLevel(int level) {
		this.level = level;
	}

	@Override
	public int getLevel() {
		return level;
	}

	/**
	 * There is no range check here, while Bukkit's setHealth throws for health below zero or above
	 * the maximum.
	 */
	@Override
	public void setHealth(double health) {
	}

	@Override
	public void setFireTicks(int ticks) {
	}

	@Override
	public void setFoodLevel(int value) {
	}

	@Override
	public StandInInventory getInventory() {
		return inventory;
	}

	@Override
	public StandInInventory getEquipment() {
		return inventory;
	}

	@Override
	public void setGameMode(GameMode mode) {
		gameMode = mode;
	}

	@Override
	public Collection<PotionEffect> getActivePotionEffects() {
		return new ArrayList<PotionEffect>(effects);
	}

	@Override
	public void removePotionEffect(PotionEffectType type) {
		effects.removeIf(effect -> effect.getType() == type);
	}

	@Override
	public boolean addPotionEffect(PotionEffect effect) {
		// Effects of one type pile up here, while Bukkit's addPotionEffect answers false when that
		// type is already active.
		return effects.add(effect);
	}

	@Override
	public void playSound(Location location, Sound sound, float volume, float pitch) {
	}

	@Override
	public void setDisplayName(String name) {
		displayName = name;
	}

	@Override
	public void setPlayerListName(String name) {
		listName = name;
	}

	@Override
	public boolean performCommand(String command) {
		return Console.dispatch(this, command);
	}

	/** The console's show line. */
	public String show() {
		StringJoiner items = new StringJoiner(", ");
		ItemStack[] contents = inventory.getContents();
		for(int slot = 0; slot < contents.length; slot++) {
			if(contents[slot] != null && contents[slot].getType() != Material.AIR) {
				String name = contents[slot].getItemMeta().getDisplayName();
				items.add(slot + " " + contents[slot].getType() + " \"" + (name == null ? "" : name) + "\"");
			}
		}
		return "[" + getName() + "] at " + location + ", " + gameMode + ", level " + level + ", list name " + listName + ", items: " + items;
	}
}
