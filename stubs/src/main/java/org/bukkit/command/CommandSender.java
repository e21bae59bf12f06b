/* Stand-in (stubs/) for the Bukkit API: only what the plug-in calls. */
package org.bukkit.command;

public interface CommandSender {

	void sendMessage(String message);

	boolean hasPermission(String name);

	String getName();
}
