/* Stand-in (stubs/) for the Bukkit API: only what the plug-in calls. */
package org.bukkit;

import org.bukkit.block.Block;

import standin.StandInBlock;

public class Location {

	private final World world;
	private double x, y, z;
	private final float yaw, pitch;

	public Location(World world, double x, double y, double z, float yaw, float pitch) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
		this.yaw = yaw;
		this.pitch = pitch;
	}

	public World getWorld() {
		return world;
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

	public double getZ() {
		return z;
	}

	public float getYaw() {
		return yaw;
	}

	public float getPitch() {
		return pitch;
	}

	public int getBlockX() {
		return (int) Math.floor(x);
	}

	public int getBlockY() {
		return (int) Math.floor(y);
	}

	public int getBlockZ() {
		return (int) Math.floor(z);
	}

	public Location add(double x, double y, double z) {
		this.x += x;
		this.y += y;
		this.z += z;
		return this;
	}

	public Block getBlock() {
		return new StandInBlock(new Location(world, getBlockX(), getBlockY(), getBlockZ(), 0, 0));
	}

	/**
	 * Prints the world name and five numbers separated by spaces, as the tests compare; Bukkit's
	 * Location.toString prints a braced list of named fields instead.
	 */
	@Override
	public String toString() {
		return world.getName() + " " + x + " " + y + " " + z + " " + yaw + " " + pitch;
	}
}
