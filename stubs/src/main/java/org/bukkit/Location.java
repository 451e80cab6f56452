// Stand-in for the Bukkit server API (see README): not the real API.
package org.bukkit;

import org.bukkit.block.Block;

public class Location {

	private final World world;
	private double x;
	private double y;
	private double z;

	public Location(World world, double x, double y, double z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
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

	public void setX(double x) {
		this.x = x;
	}

	public void setY(double y) {
		this.y = y;
	}

	public void setZ(double z) {
		this.z = z;
	}

	/** The block at the rounded coordinates. */
	public Block getBlock() {
		return world.getBlockAt((int) Math.round(x), (int) Math.round(y), (int) Math.round(z));
	}

	@Override
	public String toString() {
		return x + " " + y + " " + z;
	}
}
