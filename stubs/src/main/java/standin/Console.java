/* Stand-in (stubs/) for the Minecraft server. */
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * The stand-in server's main class: loads the plug-in from plugin.yml, enables it, then reads lines from standard input.
 * A line is "<player> <command> [args...]", "console <command> [args...]", "op <player>", "perm <player> <node>",
 * "tp <player> <x> <y> <z> [<yaw> <pitch>]", "give <player> <material>", "wait <seconds>" or "show <player>".
 */
public final class Console {

	public static final World WORLD = () -> "world";
	public static final Map<String, StandInPlayer> players = new LinkedHashMap<String, StandInPlayer>();
	public static final List<BukkitRunnable> tasks = new ArrayList<BukkitRunnable>();
	public static final StandInSender CONSOLE = new StandInSender("console");
	public static String version = "1.12.2-R0.1-SNAPSHOT";
	private static JavaPlugin plugin;

	public static void main(String[] args) throws Exception {
		enable(new File("plugins"));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for(String line = in.readLine(); line != null; line = in.readLine()) {
			if(line.trim().isEmpty() == false) {
				execute(line.trim());
			}
		}
	}

	/** Starts a new server: no players, no tasks, the plug-in of plugin.yml enabled with its data folder in pluginsFolder. */
	public static JavaPlugin enable(File pluginsFolder) throws Exception {
		players.clear();
		tasks.clear();
		PluginDescriptionFile description = new PluginDescriptionFile(Console.class.getResourceAsStream("/plugin.yml"));
		plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
		plugin.init(description, new File(pluginsFolder, description.getName()));
		plugin.onEnable();
		return plugin;
	}

	/** The player of that name, who joins the server in world at 0 64 0 the first time. */
	public static StandInPlayer player(String name) {
		StandInPlayer player = players.get(name);
		if(player == null) {
			player = new StandInPlayer(name);
			players.put(name, player);
		}
		return player;
	}

	/** The sender types "/" + line; answers false when plugin.yml declares no such command. */
	public static boolean dispatch(CommandSender sender, String line) {
		String[] words = line.split(" +");
		// Only the exact declared name matches here; Bukkit also finds aliases and ignores case.
		PluginCommand command = plugin.getCommand(words[0]);
		if(command == null) {
			return false;
		}
		try {
			// No permission from plugin.yml is checked, and the answer is ignored; Bukkit tests
			// the permission first and sends the usage when onCommand answers false.
			command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
		} catch(RuntimeException e) {
			sender.sendMessage("An internal error occurred while attempting to perform this command");
			System.out.println("! " + e);
		}
		return true;
	}

	/** Lets that many ticks pass, 20 a second, running each task when its time comes. */
	public static void passTicks(long ticks) {
		for(long i = 0; i < ticks; i++) {
			for(BukkitRunnable task : new ArrayList<BukkitRunnable>(tasks)) {
				if(task.tick()) {
					tasks.remove(task);
				}
			}
		}
	}

	public static void execute(String line) {
		String[] words = line.split(" +");
		try {
			switch(words[0]) {
			case "op":
				player(words[1]).op = true;
				break;
			case "perm":
				player(words[1]).permissions.add(words[2]);
				break;
			case "tp":
				StandInPlayer player = player(words[1]);
				float yaw = words.length > 5 ? Float.parseFloat(words[5]) : 0, pitch = words.length > 6 ? Float.parseFloat(words[6]) : 0;
				player.teleport(new Location(player.getWorld(), Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]), yaw, pitch));
				break;
			case "give":
				player(words[1]).getInventory().addItem(new ItemStack(Material.valueOf(words[2].toUpperCase())));
				break;
			case "wait":
				passTicks(Math.round(Double.parseDouble(words[1]) * 20));
				break;
			case "show":
				System.out.println(player(words[1]).show());
				break;
			case "console":
				if(dispatch(CONSOLE, line.substring(words[0].length()).trim()) == false) {
					throw new IllegalArgumentException();
				}
				break;
			default:
				if(words.length < 2 || dispatch(player(words[0]), line.substring(words[0].length()).trim()) == false) {
					throw new IllegalArgumentException();
				}
			}
		} catch(RuntimeException e) {
			System.out.println("? " + line);
		}
	}
}
