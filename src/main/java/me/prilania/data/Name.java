/*
 * Recolours every online player's display and tab-list name: red for team 1, blue for team 2, and
 * the plain name for anyone else.
 */
package me.prilania.data;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class Name {

	public static void update() {
		for(Player player : Bukkit.getOnlinePlayers()) {
			User user = User.get(player);
			String name = player.getName();
			if(user.getTeam() == 1) {
				name = ChatColor.RED + name;
			} else if(user.getTeam() == 2) {
				name = ChatColor.BLUE + name;
			}
			player.setDisplayName(name);
			player.setPlayerListName(name);
		}
	}
}
