package zenvero.burningmobs;

import java.util.logging.Logger;

import org.bukkit.plugin.java.JavaPlugin;

public class BurningMobs extends JavaPlugin
{
	private final static Logger log = Logger.getLogger("Minecraft");

	/**
	 * -2 means the task was never scheduled, and the scheduler gives -1 when it fails. onEnable
	 * checks for both after beginTask, and frequencyChanged only cancels non-negative IDs.
	 */
	private int taskID = -2;
	/**
	 * Milliseconds between runs of the burn task. It is also used as the fire length given to
	 * mobs.
	 */
	int updateFrequency = 1000; 
	boolean debugMode = false;

	boolean burnZombie = true;
	boolean burnSkeleton = true;
	boolean burnSpider = true;
	boolean burnCreeper = true;
	boolean burnEnderman = true;

	//Prints info to the console in debug mode
	void DEBUG(String msg) {
		if(debugMode) {
			log.info("[" + getDescription().getName() + "] DEBUG: " + msg);
		}
	}

	//Runs when the server stops or the plugin is disabled.
	public void onDisable() {
		// The flags can be changed by command at runtime, so they are written back on shutdown.
		saveProperties();
		log.info("[" + getDescription().getName() + "] v" + getDescription().getVersion() + " stopped successfully!");
	}

	//Runs when the plugin is enabled.
	public void onEnable() {
		loadProperties();

		//Set the command executor
		getCommand("burnmobs").setExecutor(new BurningMobsCommands(this));

		beginTask();
		if(taskID < 0) {
			log.severe("[" + getDescription().getName() + "] Failed to start burn task!");
		}
		log.info("[" + getDescription().getName() + "] v" + getDescription().getVersion() + " started successfully!");
	}

	//Loads the properties
	public void loadProperties() {
		// copyDefaults has to be set before the reads below, so keys missing from config.yml fall
		// back to the bundled defaults.
		getConfig().options().copyDefaults(true);
		updateFrequency = getConfig().getInt("updatefrequency");
		debugMode       = getConfig().getBoolean("debugmode");
		burnZombie      = getConfig().getBoolean("burnzombie");
		burnSkeleton    = getConfig().getBoolean("burnskeleton");
		burnCreeper     = getConfig().getBoolean("burncreeper");
		burnSpider      = getConfig().getBoolean("burnspider");
		burnEnderman    = getConfig().getBoolean("burnenderman");
	}

	//Saves the properties
	public void saveProperties() {
		getConfig().set("updatefrequency", updateFrequency);
		getConfig().set("debugmode", debugMode);
		getConfig().set("burnzombie", burnZombie);
		getConfig().set("burnskeleton", burnSkeleton);
		getConfig().set("burncreeper", burnCreeper);
		getConfig().set("burnspider", burnSpider);
		getConfig().set("burnenderman", burnEnderman);
		this.saveConfig();
	}

	//Called when the thread frequency is changed
	void frequencyChanged() {
		// Cancels the old task first so that two watchers never run at once after a frequency
		// change.
		if(taskID >= 0) {
			getServer().getScheduler().cancelTask(taskID);
		}
		beginTask();
	}

	//Start the BurningMobs task
	void beginTask() {
		// Converts milliseconds to server ticks at 20 ticks per second, so 1000 ms gives a delay
		// and period of 20 ticks. Integer division truncates values under 50 ms to 0 ticks. The
		// task runs on the main thread, as it reads and sets world state.
		taskID = getServer().getScheduler().scheduleSyncRepeatingTask(this, new BurningMobsWatcher(this), (updateFrequency*20)/1000, (updateFrequency*20)/1000);
	}
}
