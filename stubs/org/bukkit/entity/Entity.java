//Stand-in for the Bukkit API: a thing in a world, with its place and its fire.
package org.bukkit.entity;

import org.bukkit.Location;

public class Entity
{
	private volatile Location location;
	private volatile int fireTicks;

	public Location getLocation() {
		return location;
	}

	public void teleport(Location location) {
		this.location = location;
	}

	public int getFireTicks() {
		return fireTicks;
	}

	/**
	 * Fire ticks never count down here, unlike in Bukkit.
	 */
	public void setFireTicks(int ticks) {
		fireTicks = ticks;
	}
}
