package zenvero.burningmobs;

import java.util.ConcurrentModificationException;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Creeper;
import org.bukkit.entity.Enderman;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Skeleton;
import org.bukkit.entity.Spider;
import org.bukkit.entity.Zombie;

/**
 * A repeating task that changes sunlight burning for the configured mob types in normal worlds
 * during clear daytime.
 */
public class BurningMobsWatcher
implements Runnable
{
	private BurningMobs plugin;

	//Constructor to initialize the Plugin object
	public BurningMobsWatcher(BurningMobs thePlugin) {plugin = thePlugin;}

	//Looping method to light mobs on fire
	@Override
	public void run() {
		try {
			List<World> worldList = Bukkit.getWorlds();
			
			//Loop through all worlds
			for(World w : worldList) {
				//If it is daytime and the world does not have a storm
				if(isDaytime(w) && worldBurnable(w)) {
					//Light the mobs on fire
					burnMobs(w);
				}
			}
		}

		//Thrown if the worldList is modified while the above loop is looping
		catch(ConcurrentModificationException ex) {
			// A concurrent change to the world list skips this run. The next scheduled run tries
			// again.
			plugin.DEBUG("CME occurred: " + ex.toString() + "("+ex.getMessage()+")");
		}
	}

	//Checks whether it should still be daytime
	private boolean isDaytime(World w) {
		long theTime = w.getTime();
		// Daytime is world time 0 to 12500 inclusive; any later time counts as night.
		return (theTime >= 0 && theTime <= 12500);
	}

	//Checks whether the passed in world *w* is a normal world without a storm
	private boolean worldBurnable(World w) {
		//If the world environment is NORMAL               AND    There is no storm in the world
		return (w.getEnvironment().equals(World.Environment.NORMAL) && !w.hasStorm());
	}
       
	//Burns the mobs in the given world
	private void burnMobs(World w) {
		if(w == null) {
			return;
		}

		//Iterate through all living entities in the world
		for(Entity e : w.getLivingEntities()) {
			if(shouldModifyBurnBehaviour(e)) {
				//Get the entities location
				Location loc = e.getLocation();
				//If the entity is at or above the highest block at its x and z coordinates
				if(loc.getBlockY() >= w.getHighestBlockYAt(loc)) {
					//If the entity is a zombie or skeleton just set its fire to 0
					if((e instanceof Zombie) || (e instanceof Skeleton)) {
						// Zombies and skeletons reach this point only when burning is turned off
						// for them, so clearing their fire stops the sunlight burn.
						e.setFireTicks(0);
					}
					//Normal entities burn
					else {
						// Spiders, creepers and endermen burn for one task period. At 1000 ms that
						// is 20 ticks, so the fire is refreshed on every run.
						e.setFireTicks((plugin.updateFrequency*20)/1000);
					}
				}
			}
		}
	}

	//Returns true if the entities burn behaviour should be modified
	private boolean shouldModifyBurnBehaviour(Entity e) {
		//If the entity is a zombie and we should not burn the zombie
		if(!plugin.burnZombie && (e instanceof Zombie)) {
			return true;
		}
		//If the entity is a skeleton and we should not burn the skeleton
		else if(!plugin.burnSkeleton && (e instanceof Skeleton)) {
			return true;
		}
		//If the entity is a spider and we should burn the spider
		else if(plugin.burnSpider && (e instanceof Spider)) {
			return true;
		}
		//If the entity is a creeper and we should burn the creeper
		else if(plugin.burnCreeper && (e instanceof Creeper)) {
			return true;
		}
		//If the entity is an enderman and we should burn the enderman
		else if(plugin.burnEnderman && (e instanceof Enderman)) {
			return true;
		}
		return false;
	}
}
