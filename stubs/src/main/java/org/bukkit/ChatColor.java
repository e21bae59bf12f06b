/* Stand-in (stubs/) for the Bukkit API: only what the plug-in calls. */
package org.bukkit;

import java.util.regex.Pattern;

public enum ChatColor {
	RED('c'), BLUE('9');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00a7" + code;
	}

	public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
		// Unlike Bukkit, which lowercases the code letter, this keeps its case.
		return textToTranslate.replaceAll(Pattern.quote(String.valueOf(altColorChar)) + "(?=[0-9a-fk-orA-FK-OR])", "\u00a7");
	}
}
