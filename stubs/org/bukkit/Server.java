//Stand-in for a Minecraft server running the Bukkit API: it holds the worlds and the scheduler,
//loads the plugin, runs its tasks and passes console lines to its command.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.LivingEntity;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.java.PluginDescriptionFile;
import org.yaml.snakeyaml.Yaml;

public class Server
{
	public final List<World> worlds = new ArrayList<>();
	public final Map<String, Command> commands = new HashMap<>();
	public final Map<Integer, ScheduledFuture<?>> tasks = new ConcurrentHashMap<>();
	public final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
	private final File folder;
	private int lastTaskID;

	//A server whose plugins keep their files under folder/plugins/
	public Server(File folder) {
		this.folder = folder;
		Bukkit.server = this;
	}

	//Reads plugin.yml from the class path, creates its main class and enables it
	@SuppressWarnings("unchecked")
	public JavaPlugin load() throws Exception {
		Map<String, Object> yaml = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
		((Map<String, Map<String, String>>) yaml.get("commands")).forEach((name, command) -> commands.put(name, new Command(command.get("usage"))));
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) yaml.get("main")).getDeclaredConstructor().newInstance();
		PluginDescriptionFile description = new PluginDescriptionFile(yaml);
		plugin.init(description, new File(folder, "plugins/" + description.getName()), this);
		plugin.onEnable();
		return plugin;
	}

	public Server getScheduler() {
		return this;
	}

	//Runs the task again and again on the main thread, the executor's one thread; a tick is 50 ms
	public int scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable task, long delay, long period) {
		tasks.put(++lastTaskID, executor.scheduleAtFixedRate(task, delay * 50, Math.max(period, 1) * 50, TimeUnit.MILLISECONDS));
		return lastTaskID;
	}

	public void cancelTask(int taskID) {
		// A task ID that is not scheduled throws a NullPointerException here; Bukkit's scheduler
		// does nothing for it.
		tasks.remove(taskID).cancel(false);
	}

	//Hands a command line to the executor of its command, and its usage to the sender when it returns false
	public void dispatch(CommandSender sender, String line) {
		String[] words = line.replaceFirst("^/", "").split(" +");
		Command command = commands.get(words[0]);
		if(command == null) {
			sender.sendMessage("Unknown command: " + words[0]);
		}
		else if(!command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length))) {
			sender.sendMessage(command.getUsage().replace("<command>", words[0]));
		}
	}

	//The console: one NORMAL world with its ground at 64, and the plugin's files under plugins/
	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("."));
		World world = new World(World.Environment.NORMAL, 64);
		server.worlds.add(world);
		JavaPlugin plugin = server.load();
		CommandSender console = new CommandSender() {
			public void sendMessage(String message) {
				System.out.println(message.replaceAll("§.", ""));
			}

			public boolean hasPermission(String name) {
				return true;
			}
		};
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for(String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
			String[] words = line.trim().split(" +");
			//Each line runs on the main thread, as the tasks do
			server.executor.submit(() -> {
				try {
					if(words[0].equals("time")) {
						world.setTime(Long.parseLong(words[1]));
					}
					else if(words[0].equals("weather")) {
						world.setStorm(words[1].equals("storm"));
					}
					//summon <kind> <y> [fire ticks]
					else if(words[0].equals("summon")) {
						String kind = "org.bukkit.entity." + words[1].substring(0, 1).toUpperCase() + words[1].substring(1);
						LivingEntity mob = world.spawn(new Location(Double.parseDouble(words[2])), Class.forName(kind).asSubclass(LivingEntity.class));
						mob.setFireTicks(words.length > 3 ? Integer.parseInt(words[3]) : 0);
					}
					else if(words[0].equals("mobs")) {
						for(LivingEntity mob : world.getLivingEntities()) {
							System.out.println(mob.getClass().getSimpleName().toLowerCase() + " " + mob.getLocation().getBlockY() + " " + mob.getFireTicks());
						}
					}
					else {
						server.dispatch(console, String.join(" ", words));
					}
				}
				catch(Exception ex) {
					System.out.println("Error: " + ex);
				}
			}).get();
		}
		server.executor.submit(plugin::onDisable).get();
		server.executor.shutdownNow();
	}
}
