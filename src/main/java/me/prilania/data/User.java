/*
 * Keeps per-player state: whether the player is in a game, which Arena and team, the chosen class,
 * the respawn task and engineer turret place. It also keeps a saved copy of inventory, armour,
 * level and experience. One User exists per Player object in a static map, created on first
 * lookup. restoreInventory writes back whatever the fields hold, so it gives the saved state only
 * after saveInventory.
 */
package me.prilania.data;

import java.util.HashMap;

import me.prilania.util.EnumClass;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

public class User {

	/**
	 * Keyed by the Player object; entries for offline players are purged only when a new User is
	 * created.
	 */
	private static HashMap<Player, User> users = new HashMap<Player, User>();

	private Player player;
	private boolean game;
	private int kills;
	private Arena arena;
	/**
	 * Arena uses 1 for red, 2 for blue and 3 for spectators; the value is 0 until set.
	 */
	private int team;
	private boolean flag;
	private EnumClass classes;
	private Location classesEngineerTurret;
	private BukkitRunnable respawn;
	private ItemStack[] inventory;
	private ItemStack[] equipment;
	private int level;
	private float exp;

	private User(Player player) {
		this.player = player;
	}

	public static User get(Player player) {
		User user = users.get(player);
		if(user == null) {
			users.keySet().removeIf(key -> key.isOnline() == false);
			user = new User(player);
			users.put(player, user);
		}
		return user;
	}

	public boolean isGame() {
		return game;
	}

	public void setGame(boolean game) {
		this.game = game;
	}

	public void setKills(int kills) {
		this.kills = kills;
	}

	public Arena getArena() {
		return arena;
	}

	public void setArena(Arena arena) {
		this.arena = arena;
	}

	public int getTeam() {
		return team;
	}

	public void setTeam(int team) {
		this.team = team;
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}

	public EnumClass getClasses() {
		return classes;
	}

	public void setClasses(EnumClass classes) {
		this.classes = classes;
	}

	public Location getClassesEngineerTurret() {
		return classesEngineerTurret;
	}

	public void setClassesEngineerTurret(Location classesEngineerTurret) {
		this.classesEngineerTurret = classesEngineerTurret;
	}

	/**
	 * True while a respawn task is stored; storing null ends it.
	 */
	public boolean isRespawning() {
		return respawn != null;
	}

	public BukkitRunnable getRespawn() {
		return respawn;
	}

	public void setRespawn(BukkitRunnable respawn) {
		this.respawn = respawn;
	}

	public void setInventory(ItemStack[] inventory) {
		this.inventory = inventory;
	}

	public void setEquipment(ItemStack[] equipment) {
		this.equipment = equipment;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void setExp(float exp) {
		this.exp = exp;
	}

	public void saveInventory() {
		inventory = player.getInventory().getContents();
		equipment = player.getInventory().getArmorContents();
		level = player.getLevel();
		exp = player.getExp();
	}

	public void restoreInventory() {
		player.getInventory().setContents(inventory);
		player.getInventory().setArmorContents(equipment);
		player.setLevel(level);
		player.setExp(exp);
	}

	public void resetNames() {
		player.setDisplayName(player.getName());
		player.setPlayerListName(player.getName());
	}
}
