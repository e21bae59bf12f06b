/*
 * Drives the ctf command end to end through Console, which runs typed lines. A leading player name
 * sends a command as that player, while lines such as tp, give, perm and wait act on the server
 * directly. Each test starts in a fresh temporary data folder with an opped admin and two players.
 * Replies are checked by comparing the last message with the config text for a path, and positions
 * are read as "world x y z yaw pitch" strings. saved() reads the file on disk, so it shows only
 * what the plug-in has saved.
 */
package me.prilania.commands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.Arrays;

import me.prilania.ctf.Main;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Console;
import standin.StandInPlayer;
import standin.StandInSender;

class CommandsTest {

	/**
	 * Expected position strings: the lobby, the spectator spawn with yaw 90 and pitch 30, and the
	 * red and blue spawns built by arena().
	 */
	static final String LOBBY = "world 0.0 64.0 0.0 0.0 0.0", SPECTATOR = "world 0.0 70.0 0.0 90.0 30.0", RED = "world 10.0 65.0 0.0 0.0 0.0", BLUE = "world 20.0 65.0 0.0 0.0 0.0";

	@TempDir
	File folder;
	StandInPlayer admin, alice, bob;

	@BeforeEach
	void start() throws Exception {
		// A new temporary folder for each test.
		Console.enable(folder);
		admin = Console.player("admin");
		admin.op = true;
		alice = Console.player("alice");
		bob = Console.player("bob");
	}

	/** Console lines, as typed at the stand-in server. */
	void run(String... lines) {
		for(String line : lines) {
			Console.execute(line);
		}
	}

	/** Arena 1: red spawn at 10 65 0, blue at 20 65 0, spectator at 0 70 0 facing yaw 90, pitch 30. */
	void arena() {
		// The final tp puts admin back at the LOBBY coordinates.
		run("admin ctf create 1", "tp admin 10 65 0", "admin ctf setspawn 1 red", "tp admin 20 65 0", "admin ctf setspawn 1 blue",
			"tp admin 0 70 0 90 30", "admin ctf setspawn 1 spectator", "tp admin 0 64 0");
	}

	String last(StandInSender sender) {
		return sender.messages.get(sender.messages.size() - 1);
	}

	void assertLast(StandInSender sender, String path) {
		// The expected text is the config message with & codes translated, so these checks follow
		// the config rather than fixed strings.
		assertEquals(ChatColor.translateAlternateColorCodes('&', Main.getInstace().getConfig().getString(path)), last(sender));
	}

	Material item(StandInPlayer player, int slot) {
		ItemStack item = player.getInventory().getContents()[slot];
		return item == null ? null : item.getType();
	}

	FileConfiguration saved() {
		// Loads config.yml from disk into a separate object, so keys present only in the in-memory
		// config do not appear.
		FileConfiguration config = new FileConfiguration() {};
		config.load(new File(folder, "CaptureTheFlag/config.yml"));
		return config;
	}

	@Test
	void createSavesAnArenaOnce() {
		run("admin ctf create 1");
		assertLast(admin, "messages.create.successful");
		// The new arena's settings.max of 4 must already be on disk, so create saves the file.
		assertEquals(4, saved().getInt("arenas.1.settings.max"));
		run("admin ctf create 1");
		assertLast(admin, "messages.create.unsuccessful.2");
	}

	@Test
	void setspawnAndSetflagSaveThePlayersPlace() {
		run("admin ctf create 1", "tp admin 10.5 65 -3.5 90 15", "admin ctf setspawn 1 red");
		assertLast(admin, "messages.setspawn.successful");
		run("admin ctf setflag 1 blue");
		assertLast(admin, "messages.setflag.successful");
		FileConfiguration saved = saved();
		assertEquals(10.5, saved.getDouble("arenas.1.location.red.x"));
		assertEquals(90, saved.getInt("arenas.1.location.red.yaw"));
		// The flag keeps block coordinates: z -3.5 floors to -4, while the spawn keeps 10.5
		// exactly.
		assertEquals(-4, saved.getInt("arenas.1.flag.blue.z"));
		run("admin ctf setspawn 1 green");
		assertLast(admin, "messages.setspawn.unsuccessful.3");
		run("admin ctf setflag 1 spectator");
		assertLast(admin, "messages.setflag.unsuccessful.3");
		run("admin ctf setspawn 2 red");
		assertLast(admin, "messages.setspawn.unsuccessful.2");
		run("admin ctf setflag 2 red");
		assertLast(admin, "messages.setflag.unsuccessful.2");
		// Setting this key only in memory makes arenas.3 exist, and its world name matches no
		// loaded world, so the loaded spawn world is null; setspawn must still succeed.
		Main.getInstace().getConfig().set("arenas.3.location.red.world", "arena_world"); // saved in a world not loaded now
		run("admin ctf setspawn 3 red");
		assertLast(admin, "messages.setspawn.successful");
	}

	@Test
	void setlobbySavesThePlayersPlace() {
		run("tp admin 5 80 7", "admin ctf setlobby");
		assertLast(admin, "messages.setlobby.successful");
		assertEquals(80, saved().getInt("settings.lobby.y"));
	}

	@Test
	void joinSendsToTheSpectatorSpawnWithTheSelectors() {
		arena();
		run("give alice bow", "bob ctf join 1", "alice ctf join 1");
		assertEquals(SPECTATOR, alice.getLocation().toString());
		// Slots 0 to 2 hold two wool selectors and a nether star, and the bow given before joining
		// is gone.
		assertEquals(Arrays.asList(Material.WOOL, Material.WOOL, Material.NETHER_STAR, null), Arrays.asList(item(alice, 0), item(alice, 1), item(alice, 2), item(alice, 3)));
		assertTrue(alice.show().contains("0 WOOL \"\u00a7cRed\""));
		// 2/4 is the players in the arena over settings.max.
		assertEquals("\u00a7ealice joined the arena (2/4).", bob.messages.get(1));
		run("alice ctf join 1");
		assertLast(alice, "messages.join.unsuccessful.2");
		run("bob ctf leave", "bob ctf join 2");
		assertLast(bob, "messages.join.unsuccessful.3");
	}

	@Test
	void leaveSendsToTheLobbyWithTheOwnInventory() {
		arena();
		run("give alice bow", "alice ctf join 1", "alice ctf leave");
		assertEquals(LOBBY, alice.getLocation().toString());
		// After leaving, the show line ends with the plain list name and the bow back in slot 0.
		assertTrue(alice.show().endsWith("list name alice, items: 0 BOW \"\""));
		run("alice ctf leave");
		assertLast(alice, "messages.leave.unsuccessful.2");
	}

	@Test
	void deleteSendsItsPlayersToTheLobby() {
		arena();
		run("give alice bow", "alice ctf join 1", "admin ctf delete 1");
		assertLast(admin, "messages.delete.successful");
		assertEquals(LOBBY, alice.getLocation().toString());
		assertEquals(Material.BOW, item(alice, 0));
		// delete removes arenas.1 from the file as well as from memory.
		assertFalse(saved().contains("arenas.1"));
		run("admin ctf delete 1");
		assertLast(admin, "messages.delete.unsuccessful.2");
		run("alice ctf leave");
		assertLast(alice, "messages.leave.unsuccessful.2");
	}

	@Test
	void kitNeedsItsPermissionAndAGame() {
		arena();
		// Reply codes: .2 outside a game, .4 without ctf.kit.archer, and .3 for an unknown class
		// name.
		run("alice ctf kit archer");
		assertLast(alice, "messages.kit.unsuccessful.2");
		run("alice ctf join 1", "alice ctf kit archer");
		assertLast(alice, "messages.kit.unsuccessful.4");
		run("alice ctf kit nothing");
		assertLast(alice, "messages.kit.unsuccessful.3");
		run("perm alice ctf.kit.archer", "alice ctf kit archer");
		assertLast(alice, "messages.kit.successful");
	}

	@Test
	void helpShowsTheAdminLinesToAdminsOnly() {
		for(String line : new String[] {"ctf help", "ctf", "ctf what"}) {
			admin.messages.clear();
			alice.messages.clear();
			run("admin " + line, "alice " + line);
			assertEquals(12, admin.messages.size());
			assertEquals(admin.messages.subList(7, 12), alice.messages);
		}
	}

	@Test
	void infoShowsTheVersionOfPluginYml() {
		run("alice ctf info");
		assertEquals("\u00a7eVersion: \u00a771.0", alice.messages.get(0));
	}

	@Test
	void theConsoleIsRefused() {
		run("console ctf help");
		// A sender that is not a player is refused before any subcommand is looked at, even help.
		assertEquals("\u00a7cYou must be player!", last(Console.CONSOLE));
	}

	@Test
	void aWrongNumberOfArgumentsAnswersTheUsage() {
		for(String command : new String[] {"create", "delete", "setspawn", "setflag", "setlobby", "arena", "join", "leave", "kit"}) {
			// Three extra arguments are wrong for every subcommand, and each answers its own
			// unsuccessful.1.
			run("admin ctf " + command + " 1 2 3");
			assertLast(admin, "messages." + command + ".unsuccessful.1");
		}
	}

	@Test
	void adminCommandsNeedThePermission() {
		arena();
		// Each admin line, arena start included, answers messages.permission for alice until she
		// gets ctf.admin.
		for(String line : new String[] {"create 2", "delete 1", "setspawn 1 red", "setflag 1 red", "setlobby", "arena start 1"}) {
			run("alice ctf " + line);
			assertLast(alice, "messages.permission");
		}
		run("perm alice ctf.admin", "alice ctf create 2");
		assertLast(alice, "messages.create.successful");
	}

	@Test
	void aFullArenaRefusesAJoin() {
		arena();
		// Four joins reach the maximum of 4, so the fifth is refused with unsuccessful.5.
		run("a ctf join 1", "b ctf join 1", "c ctf join 1", "d ctf join 1", "e ctf join 1");
		assertLast(Console.player("e"), "messages.join.unsuccessful.5");
		// e was never moved, so it still stands where alice, who never joined, stands.
		assertEquals(alice.getLocation().toString(), Console.player("e").getLocation().toString());
	}

	@Test
	void arenaStartForcesAMatchAfterTheCountdown() {
		arena();
		run("alice ctf join 1", "admin ctf arena start 1");
		assertLast(admin, "messages.arena.successful");
		// The countdown is 10 runs of 20 ticks. After 199 ticks, nine runs have brought the level
		// to 1, and the tenth run at tick 200 starts the match. force lets a single player start
		// despite the minimum.
		Console.passTicks(199);
		assertEquals(1, alice.getLevel());
		Console.passTicks(1);
		// alice was a spectator and both teams were empty, so the tie sends her red; with no kit
		// chosen, her slot 0 holds an iron sword.
		assertEquals(RED, alice.getLocation().toString());
		assertEquals(Material.IRON_SWORD, item(alice, 0));
		assertLast(alice, "messages.start.successful");
	}

	@Test
	void arenaStopEndsTheMatch() {
		arena();
		// wait 10 lets the countdown finish; stop then ends the match with red named as the
		// winner.
		run("give alice bow", "alice ctf join 1", "admin ctf arena start 1", "wait 10", "admin ctf arena stop 1");
		assertEquals("\u00a7aThe match is over: \u00a7cRed \u00a7awins!", last(alice));
		// After the 5-second end delay, alice is in the lobby with her own bow back.
		run("wait 5");
		assertEquals(LOBBY, alice.getLocation().toString());
		assertEquals(Material.BOW, item(alice, 0));
	}

	@Test
	void theSecondJoinStartsAMatchOfTwoTeams() {
		arena();
		// Two joins start the countdown on their own; after 10 seconds alice is red and bob blue,
		// and alice's archer kit gives her a bow.
		run("perm alice ctf.kit.archer", "alice ctf join 1", "alice ctf kit archer", "bob ctf join 1", "wait 10");
		assertEquals(RED, alice.getLocation().toString());
		assertEquals(BLUE, bob.getLocation().toString());
		assertEquals(Material.BOW, item(alice, 0));
		assertEquals(Material.IRON_SWORD, item(bob, 0));
		assertTrue(bob.show().contains("list name \u00a79bob,"));
		run("perm bob ctf.kit.soldier", "bob ctf kit soldier");
		// A class change during a match gives unsuccessful.5, and a join gives unsuccessful.4.
		assertLast(bob, "messages.kit.unsuccessful.5");
		run("carol ctf join 1");
		assertLast(Console.player("carol"), "messages.join.unsuccessful.4");
	}

	@Test
	void aLeaveThatEmptiesATeamEndsTheMatch() {
		arena();
		run("alice ctf join 1", "bob ctf join 1", "wait 10", "alice ctf leave");
		assertEquals("\u00a7aThe match is over: \u00a79Blue \u00a7awins!", last(bob));
		// Leaving empties red, so blue wins at once. bob stays at the blue spawn for 99 ticks and
		// reaches the lobby on tick 100, the 5-second end delay.
		Console.passTicks(99);
		assertEquals(BLUE, bob.getLocation().toString());
		Console.passTicks(1);
		assertEquals(LOBBY, bob.getLocation().toString());
		run("bob ctf join 1");
		// The rosters were cleared, so bob counts as 1 of 4.
		assertEquals("\u00a7ebob joined the arena (1/4).", last(bob));
	}

	@Test
	void theCountdownStopsWhenPlayersLeft() {
		arena();
		// bob leaves during the countdown, so after 10 seconds one player is below the minimum and
		// alice stays at the spectator spawn. A new join starts a fresh countdown.
		run("alice ctf join 1", "bob ctf join 1", "bob ctf leave", "wait 10");
		assertLast(alice, "messages.start.unsuccessful");
		assertEquals(SPECTATOR, alice.getLocation().toString());
		run("bob ctf join 1", "wait 10");
		assertEquals(BLUE, bob.getLocation().toString());
	}

	@Test
	void arenaStartIsRefusedWhileCountingDownInAMatchAndEnding() {
		arena();
		// Codes: .4 while counting down (for start and stop), .5 for start during a match, .6 in
		// the end phase, .2 for an unknown action and .3 for a missing arena.
		run("alice ctf join 1", "admin ctf arena start 1", "admin ctf arena start 1");
		assertLast(admin, "messages.arena.unsuccessful.4");
		run("admin ctf arena stop 1");
		assertLast(admin, "messages.arena.unsuccessful.4");
		run("wait 10", "admin ctf arena start 1");
		assertLast(admin, "messages.arena.unsuccessful.5");
		run("admin ctf arena stop 1", "admin ctf arena start 1");
		assertLast(admin, "messages.arena.unsuccessful.6");
		run("admin ctf arena stop 1");
		assertLast(admin, "messages.arena.unsuccessful.6");
		run("admin ctf arena pause 1");
		assertLast(admin, "messages.arena.unsuccessful.2");
		run("admin ctf arena start 2");
		assertLast(admin, "messages.arena.unsuccessful.3");
	}

	@Test
	void aDeletedArenaBeginsNoMatch() {
		arena();
		// Deleting during the countdown sends alice to the lobby. The recreated arena 1 is a new
		// instance with no spawns set, and bob ends at its all-zero coordinates rather than a team
		// spawn, so the old countdown moved nobody.
		run("alice ctf join 1", "admin ctf arena start 1", "admin ctf delete 1", "admin ctf create 1", "bob ctf join 1", "wait 10");
		assertEquals(LOBBY, alice.getLocation().toString());
		assertEquals("world 0.0 0.0 0.0 0.0 0.0", bob.getLocation().toString());
	}
}
