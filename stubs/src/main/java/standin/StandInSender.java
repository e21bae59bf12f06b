/* Stand-in (stubs/) for the Minecraft server. */
package standin;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.command.CommandSender;

/** A sender that prints and keeps each message it gets; an op has every permission, anyone else those granted. */
public class StandInSender implements CommandSender {

	public final List<String> messages = new ArrayList<String>();
	public final Set<String> permissions = new HashSet<String>();
	public boolean op;
	private final String name;

	public StandInSender(String name) {
		this.name = name;
	}

	@Override
	public void sendMessage(String message) {
		messages.add(message);
		System.out.println("[" + name + "] " + message);
	}

	@Override
	public boolean hasPermission(String name) {
		return op || permissions.contains(name);
	}

	@Override
	public String getName() {
		return name;
	}
}
