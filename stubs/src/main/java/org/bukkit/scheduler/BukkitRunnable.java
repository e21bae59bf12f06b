/* Stand-in (stubs/) for the Bukkit API: only what the plug-in calls. */
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

import standin.Console;

public abstract class BukkitRunnable implements Runnable {

	private long wait, period;
	private boolean cancelled;

	/**
	 * Scheduling the same runnable twice is accepted here; Bukkit throws IllegalStateException.
	 */
	public BukkitTask runTaskTimer(Plugin plugin, long delay, long period) {
		this.wait = delay;
		this.period = period;
		Console.tasks.add(this);
		return new BukkitTask() {};
	}

	public BukkitTask runTaskLater(Plugin plugin, long delay) {
		return runTaskTimer(plugin, delay, -1);
	}

	public void cancel() {
		cancelled = true;
	}

	/** Stand-in only: one tick passes; runs the task when its time has come, and answers whether it is done. */
	public boolean tick() {
		if(cancelled == false && --wait <= 0) {
			run();
			if(period < 0) {
				cancelled = true;
			}
			wait = period;
		}
		return cancelled;
	}
}
