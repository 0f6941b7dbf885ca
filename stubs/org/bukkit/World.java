//Stand-in for the Bukkit API: a flat world with one ground height, its time, weather and mobs.
package org.bukkit;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.entity.LivingEntity;

public class World
{
	public enum Environment { NORMAL, NETHER, THE_END }

	private final Environment environment;
	private final int groundY;
	private final List<LivingEntity> mobs = new CopyOnWriteArrayList<>();
	private volatile long time;
	private volatile boolean storm;

	public World(Environment environment, int groundY) {
		this.environment = environment;
		this.groundY = groundY;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public boolean hasStorm() {
		return storm;
	}

	public void setStorm(boolean storm) {
		this.storm = storm;
	}

	public Environment getEnvironment() {
		return environment;
	}

	public List<LivingEntity> getLivingEntities() {
		return mobs;
	}

	/**
	 * The place is ignored: every column has one ground height, unlike Bukkit.
	 */
	public int getHighestBlockYAt(Location location) {
		return groundY;
	}

	//Adds a mob of the given kind at the given place
	public <T extends LivingEntity> T spawn(Location location, Class<T> kind) throws ReflectiveOperationException {
		T mob = kind.getDeclaredConstructor().newInstance();
		mob.teleport(location);
		mobs.add(mob);
		return mob;
	}
}
