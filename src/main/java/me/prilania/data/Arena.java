/*
 * Holds one capture-the-flag arena. A static cache gives each id a single Arena, filled from the
 * config section arenas.<id> on first lookup. Setters update fields and, when their config flag is
 * true, also write the same key into the in-memory config, which reaches disk only through
 * updateConfig. A match runs through phases marked by the status booleans: start runs a one-second
 * countdown, then either gives up or sorts spectators into teams, hands out kits and teleports
 * everyone. end announces the winner and, after a delay, makes each player leave and resets the
 * arena.
 */
package me.prilania.data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.prilania.ctf.Main;
import me.prilania.data.util.ArenaUtils;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class Arena {

	/**
	 * Cache of every Arena looked up so far, by id; ArenaUtils.removeArena drops an entry, after
	 * which get builds a fresh instance.
	 */
	public static HashMap<Integer, Arena> arenas = new HashMap<Integer, Arena>();

	private int id;
	private int settingsMax, settingsMin;
	private World locationRedWorld, locationBlueWorld, locationSpectatorWorld;
	private double locationRedX, locationRedY, locationRedZ, locationBlueX, locationBlueY, locationBlueZ, locationSpectatorX, locationSpectatorY, locationSpectatorZ;
	private float locationRedYaw, locationRedPitch, locationBlueYaw, locationBluePitch, locationSpectatorYaw, locationSpectatorPitch;
	/**
	 * Phase flags: start is true during the countdown, game during the match, and end during the
	 * delay before players are sent out.
	 */
	private boolean arenaStatusStart, arenaStatusGame, arenaStatusEnd;
	private boolean arenaFlagRed = true, arenaFlagBlue = true;
	private int arenaPointsRed, arenaPointsBlue;
	/**
	 * Team rosters by player name; getArenaPlayers sums all three, so spectators count toward the
	 * minimum check in start.
	 */
	private List<String> arenaPlayersRed = new ArrayList<String>(), arenaPlayersBlue = new ArrayList<String>(), arenaPlayersSpectator = new ArrayList<String>();

	private Arena(int id) {
		this.id = id;
	}

	/**
	 * Returns the cached arena or creates and caches one. It is cached even when the config has no
	 * such id, leaving zeros and null worlds, so existence has to be checked with
	 * ArenaUtils.isExits.
	 */
	public static Arena get(int id) {
		Arena arena = arenas.get(id);
		if(arena == null) {
			arena = new Arena(id);
			arenas.put(id, arena);
			if(ArenaUtils.isExits(id)) {
				arena.load();
			}
		}
		return arena;
	}

	/**
	 * Every value is read with config false, so nothing is written back. Missing numbers come back
	 * as zero, and a world that is not loaded gives null from Bukkit.getWorld, so a spawn can
	 * exist with no world.
	 */
	private void load() {
		FileConfiguration config = Main.getInstace().getConfig();
		String path = "arenas." + id + ".";
		setSettingsMax(config.getInt(path + "settings.max"), false);
		setSettingsMin(config.getInt(path + "settings.min"), false);
		setLocationRedWorld(Bukkit.getWorld(config.getString(path + "location.red.world")), false);
		setLocationRedX(config.getDouble(path + "location.red.x"), false);
		setLocationRedY(config.getDouble(path + "location.red.y"), false);
		setLocationRedZ(config.getDouble(path + "location.red.z"), false);
		setLocationRedYaw((float) config.getDouble(path + "location.red.yaw"), false);
		setLocationRedPitch((float) config.getDouble(path + "location.red.pitch"), false);
		setLocationBlueWorld(Bukkit.getWorld(config.getString(path + "location.blue.world")), false);
		setLocationBlueX(config.getDouble(path + "location.blue.x"), false);
		setLocationBlueY(config.getDouble(path + "location.blue.y"), false);
		setLocationBlueZ(config.getDouble(path + "location.blue.z"), false);
		setLocationBlueYaw((float) config.getDouble(path + "location.blue.yaw"), false);
		setLocationBluePitch((float) config.getDouble(path + "location.blue.pitch"), false);
		setLocationSpectatorWorld(Bukkit.getWorld(config.getString(path + "location.spectator.world")), false);
		setLocationSpectatorX(config.getDouble(path + "location.spectator.x"), false);
		setLocationSpectatorY(config.getDouble(path + "location.spectator.y"), false);
		setLocationSpectatorZ(config.getDouble(path + "location.spectator.z"), false);
		setLocationSpectatorYaw((float) config.getDouble(path + "location.spectator.yaw"), false);
		setLocationSpectatorPitch((float) config.getDouble(path + "location.spectator.pitch"), false);
	}

	/**
	 * Writes arenas.<id>.<path> only when config is true; the change stays in memory until
	 * updateConfig saves it.
	 */
	private void set(String path, Object value, boolean config) {
		if(config) {
			Main.getInstace().getConfig().set("arenas." + id + "." + path, value);
		}
	}

	public void updateConfig() {
		Main.getInstace().saveConfig();
	}

	/**
	 * With settings.countdown 10, the task runs every 20 ticks, first after 20. It decrements
	 * before showing, so levels read 9 down to 0 and the match begins on run ten, 200 ticks after
	 * the call. A countdown of 0 or less ends on the first run. force skips the minimum-player
	 * check.
	 */
	public void start(final boolean force) {
		setArenaStatusStart(true);
		new BukkitRunnable() {
			// Read once when the task is created, so config changes during a countdown have no
			// effect on it.
			int countdown = Main.getInstace().getConfig().getInt("settings.countdown");

			@Override
			public void run() {
				countdown--;
				// getPlayers is evaluated again each second, so players who join or leave
				// mid-countdown see the current level.
				for(Player player : getPlayers()) {
					player.setLevel(countdown);
				}
				if(countdown > 0) {
					return;
				}
				// Cancelling before the checks stops the repeating task whatever the outcome, and
				// the start flag is cleared even when the match is refused.
				cancel();
				setArenaStatusStart(false);
				// On refusal nobody is moved and the game flag stays false.
				if(force == false && getArenaPlayers() < settingsMin) {
					send(Main.getInstace().getConfig().getString("messages.start.unsuccessful"));
					return;
				}
				setArenaStatusGame(true);
				for(Player player : getPlayers()) {
					User user = User.get(player);
					// Team 3 is the spectator roster. Each such player goes to the smaller team,
					// red on a tie: with two spectators the first goes red (0 vs 0) and the second
					// blue (1 vs 0). Players already on a team keep it.
					if(user.getTeam() == 3) {
						arenaPlayersSpectator.remove(player.getName());
						if(arenaPlayersRed.size() <= arenaPlayersBlue.size()) {
							arenaPlayersRed.add(player.getName());
							user.setTeam(1);
						} else {
							arenaPlayersBlue.add(player.getName());
							user.setTeam(2);
						}
					}
					// Clearing here discards whatever the player carries before the class items
					// are added.
					player.getInventory().clear();
					player.getInventory().addItem(user.getClasses().getItems());
					// Any team other than 1 is sent to the blue spawn.
					if(user.getTeam() == 1) {
						player.teleport(new Location(locationRedWorld, locationRedX, locationRedY, locationRedZ, locationRedYaw, locationRedPitch));
					} else {
						player.teleport(new Location(locationBlueWorld, locationBlueX, locationBlueY, locationBlueZ, locationBlueYaw, locationBluePitch));
					}
				}
				// Names are recoloured only after every team change above.
				Name.update();
				send(Main.getInstace().getConfig().getString("messages.start.successful"));
			}
		}.runTaskTimer(Main.getInstace(), 20, 20);
	}

	/**
	 * Team 1 names the red selector as winner; any other value names the blue one.
	 */
	public void end(int team) {
		FileConfiguration config = Main.getInstace().getConfig();
		setArenaStatusGame(false);
		setArenaStatusEnd(true);
		send(config.getString("messages.end.successful").replace("%team%", config.getString(team == 1 ? "settings.teamselector.red" : "settings.teamselector.blue")));
		// Runs once after settings.end seconds times 20 ticks, so 5 gives 100 ticks. The player
		// list is taken once before the loop, and players leave through the ctf leave command
		// before rosters, flags and points are reset.
		new BukkitRunnable() {
			@Override
			public void run() {
				for(Player player : getPlayers()) {
					player.performCommand("ctf leave");
				}
				setArenaStatusEnd(false);
				setArenaFlagRed(true);
				setArenaFlagBlue(true);
				setArenaPointsRed(0);
				setArenaPointsBlue(0);
				arenaPlayersRed.clear();
				arenaPlayersBlue.clear();
				arenaPlayersSpectator.clear();
			}
		}.runTaskLater(Main.getInstace(), config.getInt("settings.end") * 20);
	}

	/**
	 * Membership comes from each online User, not the rosters: the user must be in a game and
	 * point at this very instance. Users tied to a removed and recreated arena with the same id
	 * therefore no longer match.
	 */
	private List<Player> getPlayers() {
		List<Player> players = new ArrayList<Player>();
		for(Player player : Bukkit.getOnlinePlayers()) {
			User user = User.get(player);
			if(user.isGame() && user.getArena() == this) {
				players.add(player);
			}
		}
		return players;
	}

	/**
	 * Turns & colour codes into section signs before sending to each current player.
	 */
	private void send(String message) {
		message = ChatColor.translateAlternateColorCodes('&', message);
		for(Player player : getPlayers()) {
			player.sendMessage(message);
		}
	}

	public int getId() {
		return id;
	}

	public void setSettingsMax(int settingsMax, boolean config) {
		this.settingsMax = settingsMax;
		set("settings.max", settingsMax, config);
	}

	public void setSettingsMin(int settingsMin, boolean config) {
		this.settingsMin = settingsMin;
		set("settings.min", settingsMin, config);
	}

	/**
	 * Only written to the config; no field keeps this value.
	 */
	public void setSettingsPoints(int settingsPoints, boolean config) {
		set("settings.points", settingsPoints, config);
	}

	public void setSettingsRespawn(int settingsRespawn, boolean config) {
		set("settings.respawn", settingsRespawn, config);
	}

	public int getSettingsMax() {
		return settingsMax;
	}

	public int getSettingsMin() {
		return settingsMin;
	}

	/**
	 * When only loading, the name is not read, so a null world from load does not throw here.
	 */
	public void setLocationRedWorld(World locationRedWorld, boolean config) {
		this.locationRedWorld = locationRedWorld;
		set("location.red.world", config ? locationRedWorld.getName() : null, config);
	}

	public void setLocationRedX(double locationRedX, boolean config) {
		this.locationRedX = locationRedX;
		set("location.red.x", locationRedX, config);
	}

	public void setLocationRedY(double locationRedY, boolean config) {
		this.locationRedY = locationRedY;
		set("location.red.y", locationRedY, config);
	}

	public void setLocationRedZ(double locationRedZ, boolean config) {
		this.locationRedZ = locationRedZ;
		set("location.red.z", locationRedZ, config);
	}

	public void setLocationRedYaw(float locationRedYaw, boolean config) {
		this.locationRedYaw = locationRedYaw;
		set("location.red.yaw", locationRedYaw, config);
	}

	public void setLocationRedPitch(float locationRedPitch, boolean config) {
		this.locationRedPitch = locationRedPitch;
		set("location.red.pitch", locationRedPitch, config);
	}

	public void setLocationBlueWorld(World locationBlueWorld, boolean config) {
		this.locationBlueWorld = locationBlueWorld;
		set("location.blue.world", config ? locationBlueWorld.getName() : null, config);
	}

	public void setLocationBlueX(double locationBlueX, boolean config) {
		this.locationBlueX = locationBlueX;
		set("location.blue.x", locationBlueX, config);
	}

	public void setLocationBlueY(double locationBlueY, boolean config) {
		this.locationBlueY = locationBlueY;
		set("location.blue.y", locationBlueY, config);
	}

	public void setLocationBlueZ(double locationBlueZ, boolean config) {
		this.locationBlueZ = locationBlueZ;
		set("location.blue.z", locationBlueZ, config);
	}

	public void setLocationBlueYaw(float locationBlueYaw, boolean config) {
		this.locationBlueYaw = locationBlueYaw;
		set("location.blue.yaw", locationBlueYaw, config);
	}

	public void setLocationBluePitch(float locationBluePitch, boolean config) {
		this.locationBluePitch = locationBluePitch;
		set("location.blue.pitch", locationBluePitch, config);
	}

	public void setLocationSpectatorWorld(World locationSpectatorWorld, boolean config) {
		this.locationSpectatorWorld = locationSpectatorWorld;
		set("location.spectator.world", config ? locationSpectatorWorld.getName() : null, config);
	}

	public void setLocationSpectatorX(double locationSpectatorX, boolean config) {
		this.locationSpectatorX = locationSpectatorX;
		set("location.spectator.x", locationSpectatorX, config);
	}

	public void setLocationSpectatorY(double locationSpectatorY, boolean config) {
		this.locationSpectatorY = locationSpectatorY;
		set("location.spectator.y", locationSpectatorY, config);
	}

	public void setLocationSpectatorZ(double locationSpectatorZ, boolean config) {
		this.locationSpectatorZ = locationSpectatorZ;
		set("location.spectator.z", locationSpectatorZ, config);
	}

	public void setLocationSpectatorYaw(float locationSpectatorYaw, boolean config) {
		this.locationSpectatorYaw = locationSpectatorYaw;
		set("location.spectator.yaw", locationSpectatorYaw, config);
	}

	public void setLocationSpectatorPitch(float locationSpectatorPitch, boolean config) {
		this.locationSpectatorPitch = locationSpectatorPitch;
		set("location.spectator.pitch", locationSpectatorPitch, config);
	}

	public World getLocationSpectatorWorld() {
		return locationSpectatorWorld;
	}

	public double getLocationSpectatorX() {
		return locationSpectatorX;
	}

	public double getLocationSpectatorY() {
		return locationSpectatorY;
	}

	public double getLocationSpectatorZ() {
		return locationSpectatorZ;
	}

	public float getLocationSpectatorYaw() {
		return locationSpectatorYaw;
	}

	public float getLocationSpectatorPitch() {
		return locationSpectatorPitch;
	}

	/**
	 * Flag positions are kept only in the config, with no fields on the arena.
	 */
	public void setFlagRedWorld(World flagRedWorld, boolean config) {
		set("flag.red.world", flagRedWorld.getName(), config);
	}

	public void setFlagRedX(int flagRedX, boolean config) {
		set("flag.red.x", flagRedX, config);
	}

	public void setFlagRedY(int flagRedY, boolean config) {
		set("flag.red.y", flagRedY, config);
	}

	public void setFlagRedZ(int flagRedZ, boolean config) {
		set("flag.red.z", flagRedZ, config);
	}

	public void setFlagBlueWorld(World flagBlueWorld, boolean config) {
		set("flag.blue.world", flagBlueWorld.getName(), config);
	}

	public void setFlagBlueX(int flagBlueX, boolean config) {
		set("flag.blue.x", flagBlueX, config);
	}

	public void setFlagBlueY(int flagBlueY, boolean config) {
		set("flag.blue.y", flagBlueY, config);
	}

	public void setFlagBlueZ(int flagBlueZ, boolean config) {
		set("flag.blue.z", flagBlueZ, config);
	}

	public boolean isArenaStatusStart() {
		return arenaStatusStart;
	}

	public void setArenaStatusStart(boolean arenaStatusStart) {
		this.arenaStatusStart = arenaStatusStart;
	}

	public boolean isArenaStatusGame() {
		return arenaStatusGame;
	}

	public void setArenaStatusGame(boolean arenaStatusGame) {
		this.arenaStatusGame = arenaStatusGame;
	}

	public boolean isArenaStatusEnd() {
		return arenaStatusEnd;
	}

	public void setArenaStatusEnd(boolean arenaStatusEnd) {
		this.arenaStatusEnd = arenaStatusEnd;
	}

	public void setArenaFlagRed(boolean arenaFlagRed) {
		this.arenaFlagRed = arenaFlagRed;
	}

	public void setArenaFlagBlue(boolean arenaFlagBlue) {
		this.arenaFlagBlue = arenaFlagBlue;
	}

	public void setArenaPointsRed(int arenaPointsRed) {
		this.arenaPointsRed = arenaPointsRed;
	}

	public void setArenaPointsBlue(int arenaPointsBlue) {
		this.arenaPointsBlue = arenaPointsBlue;
	}

	public List<String> getArenaPlayersRed() {
		return arenaPlayersRed;
	}

	/**
	 * Replaces the list itself, so a list obtained earlier from the getter stops being this
	 * arena's roster.
	 */
	public void setArenaPlayersRed(List<String> arenaPlayersRed) {
		this.arenaPlayersRed = arenaPlayersRed;
	}

	public List<String> getArenaPlayersBlue() {
		return arenaPlayersBlue;
	}

	public void setArenaPlayersBlue(List<String> arenaPlayersBlue) {
		this.arenaPlayersBlue = arenaPlayersBlue;
	}

	public List<String> getArenaPlayersSpectator() {
		return arenaPlayersSpectator;
	}

	public void setArenaPlayersSpectator(List<String> arenaPlayersSpectator) {
		this.arenaPlayersSpectator = arenaPlayersSpectator;
	}

	/**
	 * Counts red, blue and spectators together, so start compares the whole roster against
	 * settingsMin.
	 */
	public int getArenaPlayers() {
		return arenaPlayersRed.size() + arenaPlayersBlue.size() + arenaPlayersSpectator.size();
	}
}
