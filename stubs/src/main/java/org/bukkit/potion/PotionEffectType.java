/* Stand-in (stubs/) for the Bukkit API: only what the plug-in calls. */
package org.bukkit.potion;

public abstract class PotionEffectType {

	public static final PotionEffectType HARM = new PotionEffectType() {};
}
