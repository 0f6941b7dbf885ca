//Stand-in for the Bukkit API: a place in a flat world, where only the height counts.
package org.bukkit;

public class Location
{
	private final double y;

	public Location(double y) {
		this.y = y;
	}

	public int getBlockY() {
		return (int) Math.floor(y);
	}
}
