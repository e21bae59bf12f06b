/*
 * Handles the /ctf command for players. Admins use it to create, delete and position arenas, set
 * the lobby, and force arenas to start or stop, while any player can join, leave, pick a kit, or
 * read help and info. Each subcommand is matched on args[0] and then passes a chain of checks:
 * permission, argument count, arena existence and arena phase, and every failed check sends its
 * own config message key such as messages.join.unsuccessful.3. Arena state sits in Arena objects
 * looked up by numeric id through Arena.get and ArenaUtils, and per-player game state sits in each
 * player's User. Join, leave and delete keep the two in step by updating the arena's red, blue and
 * spectator name lists together with the User fields.
 */
package me.prilania.commands;

import java.util.ArrayList;

import me.prilania.ctf.Main;
import me.prilania.data.Arena;
import me.prilania.data.Name;
import me.prilania.data.User;
import me.prilania.data.util.ArenaUtils;
import me.prilania.util.EnumClass;
import me.prilania.util.ServerVersion;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/**
 * Reacts only when the command name is ctf, compared case-insensitively. It keeps no fields, so
 * every call reads its state fresh from Arena, User and the plugin config.
 */
public class Commands implements CommandExecutor {

	/**
	 * Dispatches on the first argument, and both no arguments and an unknown first argument print
	 * the same help list as "help". Arena ids are read with Integer.parseInt, so a non-numeric id
	 * throws NumberFormatException out of this method before any message is sent, except where an
	 * earlier check has already failed.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(cmd.getName().equalsIgnoreCase("ctf")) {
			if(sender instanceof Player) {
				Player player = (Player) sender;
				// Fetched before any subcommand runs, so that join, leave and kit can read the
				// player's game flags, team and kit. The admin subcommands never use it.
				User user = User.get(player);
				if(args.length != 0) {
					if(args[0].equalsIgnoreCase("create")) {
						if(player.hasPermission("ctf.admin")){
							if(args.length == 2) {
								// Creation is refused when the id already exists, so this branch
								// never overwrites an existing arena's settings. For example,
								// running "/ctf create 3" twice gives messages.create.successful
								// once and messages.create.unsuccessful.2 the second time.
								if(ArenaUtils.isExits(Integer.parseInt(args[1])) == false) {
									
									// Defaults are max 4 players, min 2, points 3 and respawn 5.
									// Every spawn and flag point starts at 0,0,0 with yaw and
									// pitch 0 in the creating admin's current world, and stays
									// there until setspawn and setflag move it.
									Arena arena = Arena.get(Integer.parseInt(args[1]));
									arena.setSettingsMax(4,true);
									arena.setSettingsMin(2,true);
									arena.setSettingsPoints(3,true);
									arena.setSettingsRespawn(5,true);
									arena.setLocationRedWorld(player.getWorld(), true);
									arena.setLocationRedX(0,true);
									arena.setLocationRedY(0,true);
									arena.setLocationRedZ(0, true);
									arena.setLocationRedYaw(0, true);
									arena.setLocationRedPitch(0, true);
									arena.setLocationBlueWorld(player.getWorld(), true);
									arena.setLocationBlueX(0, true);
									arena.setLocationBlueY(0, true);
									arena.setLocationBlueZ(0, true);
									arena.setLocationBlueYaw(0, true);
									arena.setLocationBluePitch(0, true);
									arena.setLocationSpectatorWorld(player.getWorld(), true);
									arena.setLocationSpectatorX(0, true);
									arena.setLocationSpectatorY(0, true);
									arena.setLocationSpectatorZ(0, true);
									arena.setLocationSpectatorYaw(0, true);
									arena.setLocationSpectatorPitch(0, true);
									arena.setFlagRedWorld(player.getWorld(), true);
									arena.setFlagRedX(0, true);
									arena.setFlagRedY(0, true);
									arena.setFlagRedZ(0, true);
									arena.setFlagBlueWorld(player.getWorld(), true);
									arena.setFlagBlueX(0, true);
									arena.setFlagBlueY(0, true);
									arena.setFlagBlueZ(0, true);
									// Runtime state starts with all three phase flags false, both
									// flag booleans true, zero points, and fresh empty red, blue
									// and spectator name lists.
									arena.setArenaStatusStart(false);
									arena.setArenaStatusGame(false);
									arena.setArenaStatusEnd(false);
									arena.setArenaFlagRed(true);
									arena.setArenaFlagBlue(true);
									arena.setArenaPointsRed(0);
									arena.setArenaPointsBlue(0);
									arena.setArenaPlayersRed(new ArrayList<String>());
									arena.setArenaPlayersBlue(new ArrayList<String>());
									arena.setArenaPlayersSpectator(new ArrayList<String>());
									// Called once, after every field above has been set, before
									// the success message is sent.
									arena.updateConfig();
									player.sendMessage(ChatColor.translateAlternateColorCodes('&',Main.getInstace().getConfig().getString("messages.create.successful")));
								} else {
									player.sendMessage(ChatColor.translateAlternateColorCodes('&',Main.getInstace().getConfig().getString("messages.create.unsuccessful.2")));
								}
							} else {
								player.sendMessage(ChatColor.translateAlternateColorCodes('&',Main.getInstace().getConfig().getString("messages.create.unsuccessful.1")));
							}
						} else {
							player.sendMessage(ChatColor.translateAlternateColorCodes('&',Main.getInstace().getConfig().getString("messages.permission")));
						}
					} else if(args[0].equalsIgnoreCase("delete")) {
						if(player.hasPermission("ctf.admin")){
							if(args.length == 2) {
								// Only an id that isExits reports as present can be deleted; an
								// unknown id gives unsuccessful.2 and nothing is touched.
								if(ArenaUtils.isExits(Integer.parseInt(args[1])) == true) {
									Arena arena = Arena.get(Integer.parseInt(args[1]));
									// Every online player whose User is in a game in this arena is
									// reset and sent to the lobby before the arena is removed.
									// Players in other arenas, or not in a game at all, are left
									// alone.
									for(Player all : Bukkit.getOnlinePlayers()) {
										User all_user = User.get(all);
										if(all_user.isGame() && all_user.getArena().equals(arena)) {
											all_user.setGame(false);
											all_user.setKills(0);
											all_user.setArena(null);
											all_user.setTeam(0);
											// The pending respawn is cancelled only while
											// isRespawning reports one. The reference is then
											// cleared in both cases.
											if(all_user.isRespawning()) {
												all_user.getRespawn().cancel();
											}
											all_user.setRespawn(null);
											all_user.resetNames();
											// Experience, health, fire, food, inventory, game
											// mode, armour and potion effects are all reset to
											// plain survival values before the lobby teleport.
											all.setExp(0);
											all.setLevel(0);
											all.setHealth(20);
											all.setFireTicks(0);
											all.setFoodLevel(20);
											all.getInventory().clear();
											all.setGameMode(GameMode.SURVIVAL);
											all.getEquipment().setHelmet(new ItemStack(Material.AIR));
											all.getEquipment().setChestplate(new ItemStack(Material.AIR));
											all.getEquipment().setLeggings(new ItemStack(Material.AIR));
											all.getEquipment().setBoots(new ItemStack(Material.AIR));
											// Lobby coordinates and angles are read with getInt,
											// while setlobby stores decimals, so fractions are cut
											// off. For example, a saved x of 10.7 and yaw of 45.5
											// teleport the player to x 10 facing yaw 45.
											all.teleport(new Location(Bukkit.getWorld(Main.getInstace().getConfig().getString("settings.lobby.world")),Main.getInstace().getConfig().getInt("settings.lobby.x"),Main.getInstace().getConfig().getInt("settings.lobby.y"),Main.getInstace().getConfig().getInt("settings.lobby.z"),Main.getInstace().getConfig().getInt("settings.lobby.yaw"),Main.getInstace().getConfig().getInt("settings.lobby.pitch")));
											for(PotionEffect effect : all.getActivePotionEffects()) {
												all.removePotionEffect(effect.getType());
											}
											// Runs after the arena items were cleared and the
											// player was teleported. Afterwards the stored
											// inventory, equipment, level and exp on the User are
											// nulled or zeroed.
											all_user.restoreInventory();
											all_user.setInventory(null);
											all_user.setEquipment(null);
											all_user.setLevel(0);
											all_user.setExp(0);
											// Called inside the loop, so it runs once for each
											// player who is reset.
											Name.update();
										}
									}
									// Removed only after the loop, because the loop compares each
									// player's getArena with this arena object.
									ArenaUtils.removeArena(arena);
									player.sendMessage(ChatColor.translateAlternateColorCodes('&',Main.getInstace().getConfig().getString("messages.delete.successful")));
								} else {
									player.sendMessage(ChatColor.translateAlternateColorCodes('&',Main.getInstace().getConfig().getString("messages.delete.unsuccessful.2")));
								}
							} else {
								player.sendMessage(ChatColor.translateAlternateColorCodes('&',Main.getInstace().getConfig().getString("messages.delete.unsuccessful.1")));
							}
						} else {
							player.sendMessage(ChatColor.translateAlternateColorCodes('&',Main.getInstace().getConfig().getString("messages.permission")));
						}
					} else if(args[0].equalsIgnoreCase("setspawn")) {
						if(player.hasPermission("ctf.admin")){
							// Expects exactly "setspawn <id> <red|blue|spectator>". The id is
							// checked before the team word, so an unknown id reports
							// unsuccessful.2 even when the team word is also wrong.
							if(args.length == 3) {
								if(ArenaUtils.isExits(Integer.parseInt(args[1])) == true) {
									Arena arena = Arena.get(Integer.parseInt(args[1]));
									if(args[2].equalsIgnoreCase("red")) {
										// Spawn points keep the admin's exact decimal position
										// plus yaw and pitch, unlike flag points.
										arena.setLocationRedWorld(player.getLocation().getWorld(), true);
										arena.setLocationRedX(player.getLocation().getX(), true);
										arena.setLocationRedY(player.getLocation().getY(), true);
										arena.setLocationRedZ(player.getLocation().getZ(), true);
										arena.setLocationRedYaw(player.getLocation().getYaw(), true);
										arena.setLocationRedPitch(player.getLocation().getPitch(), true);
										arena.updateConfig();
										player.sendMessage(ChatColor.translateAlternateColorCodes('&',Main.getInstace().getConfig().getString("messages.setspawn.successful")));
									} else if(args[2].equalsIgnoreCase("blue")) {
										arena.setLocationBlueWorld(player.getLocation().getWorld(), true);
										arena.setLocationBlueX(player.getLocation().getX(), true);
										arena.setLocationBlueY(player.getLocation().getY(), true);
										arena.setLocationBlueZ(player.getLocation().getZ(), true);
										arena.setLocationBlueYaw(player.getLocation().getYaw(), true);
										arena.setLocationBluePitch(player.getLocation().getPitch(), true);
										arena.updateConfig();
										player.sendMessage(ChatColor.translateAlternateColorCodes('&',Main.getInstace().getConfig().getString("messages.setspawn.successful")));
									} else if(args[2].equalsIgnoreCase("spectator")) {
										arena.setLocationSpectatorWorld(player.getLocation().getWorld(), true);
										arena.setLocationSpectatorX(player.getLocation().getX(), true);
										arena.setLocationSpectatorY(player.getLocation().getY(), true);
										arena.setLocationSpectatorZ(player.getLocation().getZ(), true);
										arena.setLocationSpectatorYaw(player.getLocation().getYaw(), true);
										arena.setLocationSpectatorPitch(player.getLocation().getPitch(), true);
										arena.updateConfig();
										player.sendMessage(ChatColor.translateAlternateColorCodes('&',Main.getInstace().getConfig().getString("messages.setspawn.successful")));
									}  else  {
										// Any third argument other than red, blue or spectator,
										// compared case-insensitively, lands here after the arena
										// was already fetched. Nothing is changed.
										player.sendMessage(ChatColor.translateAlternateColorCodes('&',Main.getInstace().getConfig().getString("messages.setspawn.unsuccessful.3")));
									}
								}  else {
									player.sendMessage(ChatColor.translateAlternateColorCodes('&',Main.getInstace().getConfig().getString("messages.setspawn.unsuccessful.2")));
								}
							} else {
								player.sendMessage(ChatColor.translateAlternateColorCodes('&',Main.getInstace().getConfig().getString("messages.setspawn.unsuccessful.1")));
							}
						} else {
							player.sendMessage(ChatColor.translateAlternateColorCodes('&',Main.getInstace().getConfig().getString("messages.permission")));
						}
					} else if(args[0].equalsIgnoreCase("setflag")) {
						if(player.hasPermission("ctf.admin")) {
							// Expects exactly "setflag <id> <red|blue>"; the checks run in the
							// same order as setspawn.
							if(args.length == 3) {
								if(ArenaUtils.isExits(Integer.parseInt(args[1])) == true) {
									Arena arena = Arena.get(Integer.parseInt(args[1]));
									if(args[2].equalsIgnoreCase("red")) {
										arena.setFlagRedWorld(player.getLocation().getWorld(), true);
										// Flags store whole block coordinates via getBlockX,
										// getBlockY and getBlockZ, which floor the position, and
										// no facing is stored. For example, standing at x -3.4
										// saves -4, the block the admin occupies.
										arena.setFlagRedX(player.getLocation().getBlockX(), true);
										arena.setFlagRedY(player.getLocation().getBlockY(), true);
										arena.setFlagRedZ(player.getLocation().getBlockZ(), true);
										arena.updateConfig();
										player.sendMessage(ChatColor.translateAlternateColorCodes('&',Main.getInstace().getConfig().getString("messages.setflag.successful")));
									} else if(args[2].equalsIgnoreCase("blue")) {
										arena.setFlagBlueWorld(player.getLocation().getWorld(), true);
										arena.setFlagBlueX(player.getLocation().getBlockX(), true);
										arena.setFlagBlueY(player.getLocation().getBlockY(), true);
										arena.setFlagBlueZ(player.getLocation().getBlockZ(), true);
										arena.updateConfig();
										player.sendMessage(ChatColor.translateAlternateColorCodes('&',Main.getInstace().getConfig().getString("messages.setflag.successful")));
									} else {
										player.sendMessage(ChatColor.translateAlternateColorCodes('&',Main.getInstace().getConfig().getString("messages.setflag.unsuccessful.3")));
									}
								} else {
									player.sendMessage(ChatColor.translateAlternateColorCodes('&',Main.getInstace().getConfig().getString("messages.setflag.unsuccessful.2")));
								}
							} else {
								player.sendMessage(ChatColor.translateAlternateColorCodes('&',Main.getInstace().getConfig().getString("messages.setflag.unsuccessful.1")));
							}
						} else {
							player.sendMessage(ChatColor.translateAlternateColorCodes('&',Main.getInstace().getConfig().getString("messages.permission")));
						}
					} else if(args[0].equalsIgnoreCase("setlobby")) {
						if(player.hasPermission("ctf.admin")) {
							// setlobby takes no further arguments; any extra argument gives
							// unsuccessful.1 and nothing is saved.
							if(args.length == 1) {
								// Written straight into the plugin config as a world name plus raw
								// doubles and floats, then persisted with saveConfig. The leave
								// and delete teleports read these same keys back.
								Main.getInstace().getConfig().set("settings.lobby.world", player.getLocation().getWorld().getName());
								Main.getInstace().getConfig().set("settings.lobby.x", player.getLocation().getX());
								Main.getInstace().getConfig().set("settings.lobby.y", player.getLocation().getY());
								Main.getInstace().getConfig().set("settings.lobby.z", player.getLocation().getZ());
								Main.getInstace().getConfig().set("settings.lobby.yaw", player.getLocation().getYaw());
								Main.getInstace().getConfig().set("settings.lobby.pitch", player.getLocation().getPitch());
								Main.getInstace().saveConfig();
								player.sendMessage(ChatColor.translateAlternateColorCodes('&',Main.getInstace().getConfig().getString("messages.setlobby.successful")));
							} else {
								player.sendMessage(ChatColor.translateAlternateColorCodes('&',Main.getInstace().getConfig().getString("messages.setlobby.unsuccessful.1")));
							}
						} else {
							player.sendMessage(ChatColor.translateAlternateColorCodes('&',Main.getInstace().getConfig().getString("messages.permission")));
						}
					} else if(args[0].equalsIgnoreCase("arena")) {
						if(player.hasPermission("ctf.admin")) {
							// Expects "arena <start|stop> <id>", so here the arena id is the third
							// argument, not the second.
							if(args.length == 3) {
								if(args[1].equalsIgnoreCase("start")) {
									if(ArenaUtils.isExits(Integer.parseInt(args[2])) == true) {
										Arena arena = Arena.get(Integer.parseInt(args[2]));
										// A forced start needs all three phase flags false. The
										// start flag gives message 4, the game flag message 5 and
										// the end flag message 6.
										if(arena.isArenaStatusStart() == false) {
											if(arena.isArenaStatusGame() == false) {
												if(arena.isArenaStatusEnd() == false) {
													// Passes true here, whereas the automatic start in
													// join passes false.
													arena.start(true);
													player.sendMessage(ChatColor.translateAlternateColorCodes('&',Main.getInstace().getConfig().getString("messages.arena.successful")));
												} else {
													player.sendMessage(ChatColor.translateAlternateColorCodes('&',Main.getInstace().getConfig().getString("messages.arena.unsuccessful.6")));
												}
											} else {
												player.sendMessage(ChatColor.translateAlternateColorCodes('&',Main.getInstace().getConfig().getString("messages.arena.unsuccessful.5")));
											}
										} else {
											player.sendMessage(ChatColor.translateAlternateColorCodes('&',Main.getInstace().getConfig().getString("messages.arena.unsuccessful.4")));
										}
									} else {
										player.sendMessage(ChatColor.translateAlternateColorCodes('&',Main.getInstace().getConfig().getString("messages.arena.unsuccessful.3")));
									}
								} else if(args[1].equalsIgnoreCase("stop")) {
									if(ArenaUtils.isExits(Integer.parseInt(args[2])) == true) {
										Arena arena = Arena.get(Integer.parseInt(args[2]));
										// Stop is refused while the start flag or the end flag is
										// set. The game flag is not checked, so stop calls end(1)
										// both during the game phase and when all flags are false.
										if(arena.isArenaStatusStart() == false) {
											if(arena.isArenaStatusEnd() == false) {
												arena.end(1);
												player.sendMessage(ChatColor.translateAlternateColorCodes('&',Main.getInstace().getConfig().getString("messages.arena.successful")));
											} else {
												player.sendMessage(ChatColor.translateAlternateColorCodes('&',Main.getInstace().getConfig().getString("messages.arena.unsuccessful.6")));
											}
										} else {
											player.sendMessage(ChatColor.translateAlternateColorCodes('&',Main.getInstace().getConfig().getString("messages.arena.unsuccessful.4")));
										}
									} else {
										player.sendMessage(ChatColor.translateAlternateColorCodes('&',Main.getInstace().getConfig().getString("messages.arena.unsuccessful.3")));
									}
								} else {
									player.sendMessage(ChatColor.translateAlternateColorCodes('&',Main.getInstace().getConfig().getString("messages.arena.unsuccessful.2")));
								}
							} else {
								player.sendMessage(ChatColor.translateAlternateColorCodes('&',Main.getInstace().getConfig().getString("messages.arena.unsuccessful.1")));
							}
						} else {
							player.sendMessage(ChatColor.translateAlternateColorCodes('&',Main.getInstace().getConfig().getString("messages.permission")));
						}
					} else if(args[0].equalsIgnoreCase("join")) {
						// Join expects exactly one arena id. The "already in a game" check comes
						// before the id is parsed, so a player already in a game gets
						// unsuccessful.2 even for a non-numeric id.
						if(args.length == 2) {
							if(user.isGame() == false) {
								if(ArenaUtils.isExits(Integer.parseInt(args[1])) == true) {
									Arena arena = Arena.get(Integer.parseInt(args[1]));
									// Joining stays open during the start phase and closes once
									// the game or end flag is set.
									if(arena.isArenaStatusGame() == false && arena.isArenaStatusEnd() == false) {
										// Compared for inequality with the maximum. With a max of
										// 4 and getArenaPlayers at 4, the join gets
										// unsuccessful.5.
										if(arena.getArenaPlayers() != arena.getSettingsMax()) {
											// A new participant starts as team 3 with no flag,
											// zero kills and the kit named by
											// settings.kitselector.default. saveInventory is
											// called before the inventory is cleared below, and
											// leave and delete later call restoreInventory.
											user.setGame(true);
											user.setKills(0);
											user.setArena(arena);
											user.setTeam(3);
											user.setFlag(false);
											user.setClasses(EnumClass.fromString(ChatColor.translateAlternateColorCodes('&', Main.getInstace().getConfig().getString("settings.kitselector.default"))));
											user.setClassesEngineerTurret(null);
											user.saveInventory();
											// Joiners are listed by name among the spectators
											// until they pick a team.
											arena.getArenaPlayersSpectator().add(player.getName());
											player.setExp(0);
											player.setLevel(0);
											player.setHealth(20);
											player.setFireTicks(0);
											player.setFoodLevel(20);
											player.getInventory().clear();
											player.setGameMode(GameMode.SURVIVAL);
											player.getEquipment().setHelmet(new ItemStack(Material.AIR));
											player.getEquipment().setChestplate(new ItemStack(Material.AIR));
											player.getEquipment().setLeggings(new ItemStack(Material.AIR));
											player.getEquipment().setBoots(new ItemStack(Material.AIR));
											for(PotionEffect effect : player.getActivePotionEffects()) {
												player.removePotionEffect(effect.getType());
											}
											// Sends the player to the spectator point. If that
											// point was never set, it is still the 0,0,0 default
											// from create.
											player.teleport(new Location(arena.getLocationSpectatorWorld(),arena.getLocationSpectatorX(), arena.getLocationSpectatorY(), arena.getLocationSpectatorZ(), arena.getLocationSpectatorYaw(), arena.getLocationSpectatorPitch()));
											// Slots 0, 1 and 2 receive the red selector wool, the
											// blue selector wool and the kit selector star. Each
											// takes its display name from config, and the short
											// values 14 and 11 pick the wool variant.
											ItemStack red = new ItemStack(Material.WOOL, 1, (short)14);
											ItemMeta meta = red.getItemMeta();
											meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', Main.getInstace().getConfig().getString("settings.teamselector.red")));
											red.setItemMeta(meta);
											ItemStack blue = new ItemStack(Material.WOOL, 1, (short)11);
											ItemMeta meta2 = blue.getItemMeta();
											meta2.setDisplayName(ChatColor.translateAlternateColorCodes('&', Main.getInstace().getConfig().getString("settings.teamselector.blue")));
											blue.setItemMeta(meta2);
											ItemStack kit = new ItemStack(Material.NETHER_STAR);
											ItemMeta meta3 = kit.getItemMeta();
											meta3.setDisplayName(ChatColor.translateAlternateColorCodes('&', ChatColor.translateAlternateColorCodes('&',Main.getInstace().getConfig().getString("settings.kitselector.name"))));
											kit.setItemMeta(meta3);
											player.getInventory().setItem(0, red);
											player.getInventory().setItem(1, blue);
											player.getInventory().setItem(2, kit);
											Name.update();
											// Checked after the joiner's name has been added to
											// the spectator list, and skipped if a start is
											// already under way. For example, with a min of 2, the
											// join that brings getArenaPlayers to 2 calls
											// start(false).
											if(arena.getArenaPlayers() >= arena.getSettingsMin() && arena.isArenaStatusStart() == false) {
												arena.start(false);
											}
											// The broadcast reaches every in-game player of this
											// arena, the joiner included. %player%, %players% and
											// %maxplayers% are filled in, with the count taken
											// after the join.
											for(Player p : Bukkit.getOnlinePlayers()) {
												User u = User.get(p);
												if(u.isGame() && u.getArena().equals(arena)) {
													p.sendMessage(ChatColor.translateAlternateColorCodes('&',Main.getInstace().getConfig().getString("messages.join.successful")).replaceAll("%player%", player.getName()).replaceAll("%players%", arena.getArenaPlayers()+"").replaceAll("%maxplayers%", arena.getSettingsMax()+""));
												}
											}
										} else {
											player.sendMessage(ChatColor.translateAlternateColorCodes('&',Main.getInstace().getConfig().getString("messages.join.unsuccessful.5")));
										}
									} else {
										player.sendMessage(ChatColor.translateAlternateColorCodes('&',Main.getInstace().getConfig().getString("messages.join.unsuccessful.4")));
									}
								} else {
									player.sendMessage(ChatColor.translateAlternateColorCodes('&',Main.getInstace().getConfig().getString("messages.join.unsuccessful.3")));
								}
							} else {
								player.sendMessage(ChatColor.translateAlternateColorCodes('&',Main.getInstace().getConfig().getString("messages.join.unsuccessful.2")));
							}
						} else {
							player.sendMessage(ChatColor.translateAlternateColorCodes('&',Main.getInstace().getConfig().getString("messages.join.unsuccessful.1")));
						}
					} else if(args[0].equalsIgnoreCase("leave")) {
						// Leave takes no arguments; any extra argument gives unsuccessful.1.
						if(args.length == 1) {
							if(user.isGame() == true) {
								Arena arena = user.getArena();
								// The name is removed from all three lists whatever the team,
								// since List.remove on an absent name just returns false.
								arena.getArenaPlayersRed().remove(player.getName());
								arena.getArenaPlayersBlue().remove(player.getName());
								arena.getArenaPlayersSpectator().remove(player.getName());
								// The leaver's User still has isGame true and this arena set at
								// this point, so the leaver receives the leave message too.
								// %players% reflects the lists after removal.
								for(Player p : Bukkit.getOnlinePlayers()) {
									User u = User.get(p);
									if(u.isGame() && u.getArena().equals(arena)) {
										p.sendMessage(ChatColor.translateAlternateColorCodes('&',Main.getInstace().getConfig().getString("messages.leave.successful")).replaceAll("%player%", player.getName()).replaceAll("%players%", arena.getArenaPlayers()+"").replaceAll("%maxplayers%", arena.getSettingsMax()+""));
									}
								}
								// Only during the game phase does an emptied team end the arena.
								// The last team-1 player leaving empties the red list and calls
								// end(2), and the last team-2 player empties the blue list and
								// calls end(1). Team-3 players never trigger an end.
								if(arena.isArenaStatusGame() == true) {
									if(user.getTeam() == 1) {
										if(arena.getArenaPlayersRed().size() == 0) {
											arena.end(2);
										}
									} else if(user.getTeam() == 2) {
										if(arena.getArenaPlayersBlue().size() == 0) {
											arena.end(1);
										}
									}
								}
								// An Engineer's turret is removed by setting three blocks to AIR:
								// the stored location and the two blocks above it, top first.
								// Nothing happens when no turret location is stored.
								if(user.getClasses().equals(EnumClass.ENGINEER)) {
									if(user.getClassesEngineerTurret() != null) {
										Block turret = user.getClassesEngineerTurret().getBlock();
										Block turret_2 = user.getClassesEngineerTurret().getBlock().getLocation().add(0, 1, 0).getBlock();
										Block turret_3 = user.getClassesEngineerTurret().getBlock().getLocation().add(0, 2, 0).getBlock();
										turret_3.setType(Material.AIR);
										turret_2.setType(Material.AIR);
										turret.setType(Material.AIR);
									}
								}
								// The User reset comes after the team-empty checks and the turret
								// cleanup, because both read getTeam, getClasses and the turret
								// location.
								user.setGame(false);
								user.setKills(0);
								user.setArena(null);
								user.setTeam(0);
								user.setFlag(false);
								// The kit goes back to the config default, just as on join.
								user.setClasses(EnumClass.fromString(ChatColor.translateAlternateColorCodes('&', Main.getInstace().getConfig().getString("settings.kitselector.default"))));
								user.setClassesEngineerTurret(null);
								// The pending respawn is cancelled only while isRespawning reports
								// one, and the reference is cleared either way.
								if(user.isRespawning()) {
									user.getRespawn().cancel();
								}
								user.setRespawn(null);
								user.resetNames();
								player.setExp(0);
								player.setLevel(0);
								player.setHealth(20);
								player.setFireTicks(0);
								player.setFoodLevel(20);
								player.getInventory().clear();
								player.setGameMode(GameMode.SURVIVAL);
								player.getEquipment().setHelmet(new ItemStack(Material.AIR));
								player.getEquipment().setChestplate(new ItemStack(Material.AIR));
								player.getEquipment().setLeggings(new ItemStack(Material.AIR));
								player.getEquipment().setBoots(new ItemStack(Material.AIR));
								for(PotionEffect effect : player.getActivePotionEffects()) {
									player.removePotionEffect(effect.getType());
								}
								// The same truncating getInt lobby read as in delete, so
								// fractional lobby coordinates land on whole numbers.
								player.teleport(new Location(Bukkit.getWorld(Main.getInstace().getConfig().getString("settings.lobby.world")),Main.getInstace().getConfig().getInt("settings.lobby.x"),Main.getInstace().getConfig().getInt("settings.lobby.y"),Main.getInstace().getConfig().getInt("settings.lobby.z"),Main.getInstace().getConfig().getInt("settings.lobby.yaw"),Main.getInstace().getConfig().getInt("settings.lobby.pitch")));
								// Runs after the arena items were cleared, then the stored copies
								// on the User are nulled and zeroed.
								user.restoreInventory();
								user.setInventory(null);
								user.setEquipment(null);
								user.setLevel(0);
								user.setExp(0);
								Name.update();
							} else {
								player.sendMessage(ChatColor.translateAlternateColorCodes('&',Main.getInstace().getConfig().getString("messages.leave.unsuccessful.2")));
							}
						} else {
							player.sendMessage(ChatColor.translateAlternateColorCodes('&',Main.getInstace().getConfig().getString("messages.leave.unsuccessful.1")));
						}
					} else if(args[0].equalsIgnoreCase("kit")) {
						// Kit expects exactly one kit name and only works while the player is in a
						// game; otherwise it gives unsuccessful.1 or unsuccessful.2.
						if(args.length == 2) {
							if(user.isGame() == true) {
								// The name is matched upper-cased through EnumClass.fromString,
								// while the permission uses it lower-cased. For example, "/ctf kit
								// Engineer" needs ctf.kit.engineer.
								if(EnumClass.fromString(args[1].toUpperCase()) != null) {
									if(player.hasPermission("ctf.kit."+args[1].toLowerCase())) {
										// Outside the game phase a permitted kit change is applied
										// directly. During the game phase it also needs
										// ctf.kit.ingame and costs an instant-damage effect
										// lasting 20 ticks at amplifier 100.
										if(user.getArena().isArenaStatusGame() == true) {
											if(player.hasPermission("ctf.kit.ingame")) {
												user.setClasses(EnumClass.fromString(args[1].toUpperCase()));
												player.addPotionEffect(new PotionEffect(PotionEffectType.HARM, 20, 100));
												player.sendMessage(ChatColor.translateAlternateColorCodes('&',Main.getInstace().getConfig().getString("messages.kit.successful")));
												// The sound is looked up by name at runtime, because
												// the Sound constant names differ between 1.8 and
												// 1.9–1.12. Any other ServerVersion plays nothing,
												// and Sound.valueOf throws IllegalArgumentException
												// if the name is absent.
												if(Main.getServerVersion().equals(ServerVersion.v1_8)) {
													player.playSound(player.getLocation(), Sound.valueOf("CLICK"), 100, 100);
												} else if(Main.getServerVersion().equals(ServerVersion.v1_9) 
												   	   || Main.getServerVersion().equals(ServerVersion.v1_10) 
													   || Main.getServerVersion().equals(ServerVersion.v1_11) 
													   || Main.getServerVersion().equals(ServerVersion.v1_12)) {
													player.playSound(player.getLocation(), Sound.valueOf("BLOCK_STONE_PRESSUREPLATE_CLICK_ON"), 100, 100);
												}
											} else {
												// A refused in-game change still plays the same
												// click sound after the denial message.
												player.sendMessage(ChatColor.translateAlternateColorCodes('&',Main.getInstace().getConfig().getString("messages.kit.unsuccessful.5")));
												if(Main.getServerVersion().equals(ServerVersion.v1_8)) {
													player.playSound(player.getLocation(), Sound.valueOf("CLICK"), 100, 100);
												} else if(Main.getServerVersion().equals(ServerVersion.v1_9) 
												   	   || Main.getServerVersion().equals(ServerVersion.v1_10) 
													   || Main.getServerVersion().equals(ServerVersion.v1_11) 
													   || Main.getServerVersion().equals(ServerVersion.v1_12)) {
													player.playSound(player.getLocation(), Sound.valueOf("BLOCK_STONE_PRESSUREPLATE_CLICK_ON"), 100, 100);
												}
											}
										} else {
											// This branch sets the kit without any potion effect
											// and without checking ctf.kit.ingame.
											user.setClasses(EnumClass.fromString(args[1].toUpperCase()));
											player.sendMessage(ChatColor.translateAlternateColorCodes('&',Main.getInstace().getConfig().getString("messages.kit.successful")));
											if(Main.getServerVersion().equals(ServerVersion.v1_8)) {
												player.playSound(player.getLocation(), Sound.valueOf("CLICK"), 100, 100);
											} else if(Main.getServerVersion().equals(ServerVersion.v1_9) 
											   	   || Main.getServerVersion().equals(ServerVersion.v1_10) 
												   || Main.getServerVersion().equals(ServerVersion.v1_11) 
												   || Main.getServerVersion().equals(ServerVersion.v1_12)) {
												player.playSound(player.getLocation(), Sound.valueOf("BLOCK_STONE_PRESSUREPLATE_CLICK_ON"), 100, 100);
											}
										}
									} else {
										player.sendMessage(ChatColor.translateAlternateColorCodes('&',Main.getInstace().getConfig().getString("messages.kit.unsuccessful.4")));
									}
								} else {
									player.sendMessage(ChatColor.translateAlternateColorCodes('&',Main.getInstace().getConfig().getString("messages.kit.unsuccessful.3")));
								}
							} else {
								player.sendMessage(ChatColor.translateAlternateColorCodes('&',Main.getInstace().getConfig().getString("messages.kit.unsuccessful.2")));
							}
						} else {
							player.sendMessage(ChatColor.translateAlternateColorCodes('&',Main.getInstace().getConfig().getString("messages.kit.unsuccessful.1")));
						}
					} else if(args[0].equalsIgnoreCase("help")) {
						// Admin lines are shown only with ctf.admin. The five player lines below
						// are sent to everyone.
						if(player.hasPermission("ctf.admin")) {
							player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&7/ctf create <arena id> &6- &ecreate a new arena"));
							player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&7/ctf delete <arena id> &6- &edelete a arena"));
							player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&7/ctf setspawn <arena id> <red/blue/spectator> &6- &esets spawn point"));
							player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&7/ctf setflag <arena id> <red/blue> &6- &esets flag"));
							player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&7/ctf setlobby &6- &esets lobby"));
							player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&7/ctf arena start <arena id> &6- &estart arena"));
							player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&7/ctf arena stop <arena id> &6- &estop arena"));
						}
						player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&7/ctf join <arena id> &6- &ejoin the arena"));
						player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&7/ctf leave &6- &eout of the arena"));
						player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&7/ctf kit <kit name> &6- &echange kit"));
						player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&7/ctf help &6- &eshows help"));
						player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&7/ctf info &6- &eshows plugin info"));
					} else if(args[0].equalsIgnoreCase("info")) {
						// The version comes from the plugin description; the author and website
						// lines are fixed text.
						player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&eVersion: &7"+Main.getInstace().getDescription().getVersion()));
						player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&eAuthor: &6PluginAuthor"));
						player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&eWebsite: &7https://plugins.example/"));
					} else {
						// Any unrecognised first argument falls through to the same help text as
						// "help".
						if(player.hasPermission("ctf.admin")) {
							player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&7/ctf create <arena id> &6- &ecreate a new arena"));
							player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&7/ctf delete <arena id> &6- &edelete a arena"));
							player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&7/ctf setspawn <arena id> <red/blue/spectator> &6- &esets spawn point"));
							player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&7/ctf setflag <arena id> <red/blue> &6- &esets flag"));
							player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&7/ctf setlobby &6- &esets lobby"));
							player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&7/ctf arena start <arena id> &6- &estart arena"));
							player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&7/ctf arena stop <arena id> &6- &estop arena"));
						}
						player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&7/ctf join <arena id> &6- &ejoin the arena"));
						player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&7/ctf leave &6- &eout of the arena"));
						player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&7/ctf kit <kit name> &6- &echange kit"));
						player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&7/ctf help &6- &eshows help"));
						player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&7/ctf info &6- &eshows plugin info"));
					}
				} else {
					// Running /ctf with no arguments shows the help as well.
					if(player.hasPermission("ctf.admin")) {
						player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&7/ctf create <arena id> &6- &ecreate a new arena"));
						player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&7/ctf delete <arena id> &6- &edelete a arena"));
						player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&7/ctf setspawn <arena id> <red/blue/spectator> &6- &esets spawn point"));
						player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&7/ctf setflag <arena id> <red/blue> &6- &esets flag"));
						player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&7/ctf setlobby &6- &esets lobby"));
						player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&7/ctf arena start <arena id> &6- &estart arena"));
						player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&7/ctf arena stop <arena id> &6- &estop arena"));
					}
					player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&7/ctf join <arena id> &6- &ejoin the arena"));
					player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&7/ctf leave &6- &eout of the arena"));
					player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&7/ctf kit <kit name> &6- &echange kit"));
					player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&7/ctf help &6- &eshows help"));
					player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&7/ctf info &6- &eshows plugin info"));
				}
			} else {
				// Senders that are not players, such as the console, only get this refusal,
				// because every subcommand relies on a Player for location, inventory and User.
				sender.sendMessage("§cYou must be player!");
			}
		}
		// Every path reaches this single return false. Bukkit responds to false by sending the
		// usage text declared for the command, if one exists.
		return false;
	}

}
