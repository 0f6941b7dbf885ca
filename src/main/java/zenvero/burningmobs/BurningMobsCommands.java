/*
 * Handles the burnmobs command by reading and changing settings stored as fields on the shared
 * plugin object. Returning false asks the server to show the command's usage, and returning true
 * ends handling without it. One argument either prints the current settings or flips one of five
 * per-mob flags, which the repeating watcher task reads on its next run. Two arguments starting
 * with a frequency alias store a new interval in milliseconds and reschedule that task. Changes
 * stay in memory until saveProperties writes them to the config when the plugin is disabled.
 */
package zenvero.burningmobs;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class BurningMobsCommands
implements CommandExecutor
{
	/**
	 * Its fields are read and written directly, so the watcher sees each change on its next run.
	 */
	public final BurningMobs plugin;

	public BurningMobsCommands(BurningMobs instance) {
		plugin = instance;
	}

	//Runs when a command is used by a player
	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		//If there are no arguments given, display the help
		if(args.length == 0) {
			return false;
		}

		//If the user does not have the required permission node
		if(!sender.hasPermission("burningmobs.*")) {
			// A sender without the permission gets no reply and no usage text.
			return true;
		}

		//Command is burnmobs [something]
		else if(args.length == 1) {
			//Info command
			if(args[0].equalsIgnoreCase("info")) {
				sender.sendMessage(ChatColor.DARK_GREEN + "*-------------------*");
				sender.sendMessage(ChatColor.YELLOW + "BurningMobs v0.7_Dev by ExampleDev");
				sender.sendMessage(ChatColor.GRAY + "Thread Frequency: " + plugin.updateFrequency);
				sender.sendMessage(ChatColor.GRAY + "Zombies "     + (plugin.burnZombie     ? "DO" : "DO NOT") + " burn in sunlight");
				sender.sendMessage(ChatColor.GRAY + "Skeletons "   + (plugin.burnSkeleton   ? "DO" : "DO NOT") + " burn in sunlight");
				sender.sendMessage(ChatColor.GRAY + "Spiders "     + (plugin.burnSpider     ? "DO" : "DO NOT") + " burn in sunlight");
				sender.sendMessage(ChatColor.GRAY + "Creepers "    + (plugin.burnCreeper    ? "DO" : "DO NOT") + " burn in sunlight");
				sender.sendMessage(ChatColor.GRAY + "Endermen "    + (plugin.burnEnderman   ? "DO" : "DO NOT") + " burn in sunlight");
				sender.sendMessage(ChatColor.DARK_GREEN + "*-------------------*");
				return true;
			}

			//Burn zombie toggle
			else if(args[0].equalsIgnoreCase("zombie")) {
				// With burnZombie now false, the watcher sets fire ticks to 0 on zombies standing
				// in daylight in storm-free normal worlds.
				plugin.burnZombie = !plugin.burnZombie;
				if(plugin.burnZombie) {
					sender.sendMessage(ChatColor.GRAY + "Zombies will now burn in sunlight.");
				}
				else {
					sender.sendMessage(ChatColor.GRAY + "Zombies will no longer burn in sunlight.");
				}
				return true;
			}

			//Burn skeleton toggle
			else if(args[0].equalsIgnoreCase("skeleton")) {
				plugin.burnSkeleton = !plugin.burnSkeleton;
				if(plugin.burnSkeleton) {
					sender.sendMessage(ChatColor.GRAY + "Skeletons will now burn in sunlight.");
				}
				else {
					sender.sendMessage(ChatColor.GRAY + "Skeletons will no longer burn in sunlight.");
				}
				return true;
			}

			//Burn spider toggle
			else if(args[0].equalsIgnoreCase("spider")) {
				plugin.burnSpider = !plugin.burnSpider;
				if(plugin.burnSpider) {
					sender.sendMessage(ChatColor.GRAY + "Spiders will now burn in sunlight.");
				}
				else {
					sender.sendMessage(ChatColor.GRAY + "Spiders will no longer burn in sunlight.");
				}
				return true;
			}

			//Burn creeper toggle
			else if(args[0].equalsIgnoreCase("creeper")) {
				plugin.burnCreeper = !plugin.burnCreeper;
				if(plugin.burnCreeper) {
					sender.sendMessage(ChatColor.GRAY + "Creepers will now burn in sunlight.");
				}
				else {
					sender.sendMessage(ChatColor.GRAY + "Creepers will no longer burn in sunlight.");
				}
				return true;
			}

			//Burn enderman toggle
			else if(args[0].equalsIgnoreCase("enderman")) {
				plugin.burnEnderman = !plugin.burnEnderman;
				if(plugin.burnEnderman) {
					sender.sendMessage(ChatColor.GRAY + "Endermen will now burn in sunlight.");
				}
				else {
					sender.sendMessage(ChatColor.GRAY + "Endermen will no longer burn in sunlight.");
				}
				return true;
			}
		}

		else if(args.length == 2 && (args[0].equalsIgnoreCase("f") || args[0].equalsIgnoreCase("freq") || args[0].equalsIgnoreCase("frequency"))) {
			// A non-numeric value shows the usage.
			try {
				// If parsing throws, this assignment never happens, so the previous frequency is
				// kept.
				plugin.updateFrequency = Integer.parseInt(args[1]);
			}
			catch(NumberFormatException ex) {
				return false;
			}
			// Input under 50 ms, less than one tick, is replaced with 1000 ms.
			if(plugin.updateFrequency < 50) {
				// For example, 30 is reset to 1000, which beginTask turns into a 20-tick period;
				// negative input takes the same path.
				plugin.updateFrequency = 1000;
			}
			// This cancels the running task if its ID is non-negative, then schedules a new one
			// with the new period.
			plugin.frequencyChanged();
			sender.sendMessage(ChatColor.GRAY + "Thread Frequency is now " + plugin.updateFrequency);
			return true;
		}
		// Reached for unknown single words, argument counts other than one or two, or two
		// arguments without a frequency alias.
		return false;
	}
}
