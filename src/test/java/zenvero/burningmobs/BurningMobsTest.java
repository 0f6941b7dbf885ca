/*
 * Tests the BurningMobs plugin from the outside: each test loads it through a Server rooted in a
 * temporary folder, optionally writing config.yml first, then types command lines through
 * Server.dispatch and reads back the plugin's fields and the messages a recording Sender kept.
 * Burn behaviour is checked by spawning mobs in a world and either waiting for the scheduled task
 * or running one BurningMobsWatcher pass directly. setUp builds the server and registers the world
 * before any plugin code runs, and tearDown stops the executor so the repeating task dies with the
 * test.
 */
package zenvero.burningmobs;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.*;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The plugin as the stand-in server loads it, commands as its console hands them on.
 */
public class BurningMobsTest
{
	/**
	 * Index i of WORDS, NAMES, flags() and the kinds list in flagsChooseWhoBurns all refer to the
	 * same mob, so the loops can pair them by index.
	 */
	private static final String[] WORDS = {"zombie", "skeleton", "spider", "creeper", "enderman"};
	private static final String[] NAMES = {"Zombies", "Skeletons", "Spiders", "Creepers", "Endermen"};

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private Server server;
	/**
	 * Ground is at 64, time starts at 0 and there is no storm, so a mob at height 64 starts in
	 * clear daylight above ground.
	 */
	private World world = new World(World.Environment.NORMAL, 64);
	private Sender sender = new Sender();

	//A sender that keeps what it is told
	static class Sender
	implements CommandSender
	{
		final List<String> messages = new ArrayList<>();
		boolean permitted = true;

		public void sendMessage(String message) {
			// Drops each § and the character after it, so "§2Zombies" is kept as "Zombies" and
			// assertions compare plain text.
			messages.add(message.replaceAll("§.", ""));
		}

		public boolean hasPermission(String name) {
			// Only the exact node "burningmobs.*" is granted; setting permitted to false denies
			// every node.
			return permitted && name.equals("burningmobs.*");
		}
	}

	@Before
	public void setUp() {
		// The constructor also points Bukkit's static server at this one, which the plugin reaches
		// through Bukkit.getWorlds.
		server = new Server(folder.getRoot());
		server.worlds.add(world);
	}

	@After
	public void tearDown() {
		// The executor's single thread would otherwise keep running the plugin's repeating task
		// after the test ends.
		server.executor.shutdownNow();
	}

	private BurningMobs start(String config) throws Exception {
		if(config != null) {
			// This must be the data folder Server.load derives from the plugin name in plugin.yml,
			// or the file is never read.
			File file = new File(folder.getRoot(), "plugins/BurningMobs/config.yml");
			file.getParentFile().mkdirs();
			// Written before loading, because the plugin reads its config only when it is loaded.
			Files.writeString(file.toPath(), config);
		}
		return (BurningMobs) server.load();
	}

	private static boolean[] flags(BurningMobs plugin) {
		return new boolean[] {plugin.burnZombie, plugin.burnSkeleton, plugin.burnSpider, plugin.burnCreeper, plugin.burnEnderman};
	}

	private List<String> send(String line) {
		// The returned list is the sender's own, so the next send clears it; compare it before
		// sending again.
		sender.messages.clear();
		server.dispatch(sender, line);
		return sender.messages;
	}

	//Start
	@Test
	public void startWithoutConfigTakesTheBundledDefaults() throws Exception {
		BurningMobs plugin = start(null);
		assertEquals(1000, plugin.updateFrequency);
		assertFalse(plugin.debugMode);
		assertArrayEquals(new boolean[] {true, true, true, true, true}, flags(plugin));
		assertTrue(server.commands.get("burnmobs").getExecutor() instanceof BurningMobsCommands);
		// Enabling schedules exactly one repeating task.
		assertEquals(1, server.tasks.size());
	}

	@Test
	public void startReadsConfigOverTheDefaults() throws Exception {
		BurningMobs plugin = start("updatefrequency: 500\nburnspider: false\n");
		assertEquals(500, plugin.updateFrequency);
		assertArrayEquals(new boolean[] {true, true, false, true, true}, flags(plugin));
	}

	//Stop
	@Test
	public void stopSavesWhatTheNextStartReads() throws Exception {
		BurningMobs plugin = start(null);
		send("burnmobs skeleton");
		send("burnmobs freq 300");
		// onDisable saves the changes; tearDown and setUp then build a new server over the same
		// folder, and start(null) reads that saved file instead of writing one.
		plugin.onDisable();
		tearDown();
		setUp();
		plugin = start(null);
		assertEquals(300, plugin.updateFrequency);
		assertArrayEquals(new boolean[] {true, false, true, true, true}, flags(plugin));
	}

	//Commands
	@Test
	public void infoShowsFrequencyAndFlags() throws Exception {
		start(null);
		List<String> info = send("/burnmobs info");
		assertEquals(9, info.size());
		assertEquals("Thread Frequency: 1000", info.get(2));
		for(int i = 0; i < 5; i++) {
			assertEquals(NAMES[i] + " DO burn in sunlight", info.get(3 + i));
		}
	}

	@Test
	public void eachMobWordFlipsOnlyItsFlag() throws Exception {
		BurningMobs plugin = start(null);
		for(int i = 0; i < 5; i++) {
			assertEquals(Arrays.asList(NAMES[i] + " will no longer burn in sunlight."), send("burnmobs " + WORDS[i]));
			boolean[] expected = {true, true, true, true, true};
			expected[i] = false;
			assertArrayEquals(expected, flags(plugin));
			assertEquals(Arrays.asList(NAMES[i] + " will now burn in sunlight."), send("burnmobs " + WORDS[i]));
		}
	}

	@Test
	public void frequencySetsAndReschedules() throws Exception {
		BurningMobs plugin = start(null);
		for(String word : new String[] {"f", "freq", "frequency"}) {
			// After rescheduling, one task remains and the old IDs are gone, showing the old task
			// was cancelled rather than kept.
			List<Integer> before = new ArrayList<>(server.tasks.keySet());
			assertEquals(Arrays.asList("Thread Frequency is now 200"), send("burnmobs " + word + " 200"));
			assertEquals(200, plugin.updateFrequency);
			assertEquals(1, server.tasks.size());
			assertFalse(server.tasks.keySet().containsAll(before));
		}
		// After the loop left 200, a frequency of 0 is expected to give 1000.
		send("burnmobs f 0");
		assertEquals(1000, plugin.updateFrequency);
	}

	@Test
	public void noArgumentsOrUnknownWordShowUsage() throws Exception {
		start(null);
		// dispatch sends this when onCommand returns false, with <command> replaced by the typed
		// label.
		List<String> usage = Arrays.asList("/burnmobs info|zombie|skeleton|spider|creeper|enderman|freq <ms>");
		assertEquals(usage, send("burnmobs"));
		assertEquals(usage, send("burnmobs fly"));
	}

	@Test
	public void senderWithoutPermissionIsIgnored() throws Exception {
		BurningMobs plugin = start(null);
		sender.permitted = false;
		// No usage line either, so a denied sender must get a true return and no message.
		assertEquals(Arrays.asList(), send("burnmobs zombie"));
		assertEquals(Arrays.asList(), send("burnmobs f 200"));
		assertTrue(plugin.burnZombie);
		assertEquals(1000, plugin.updateFrequency);
	}

	//The burn task
	@Test
	public void scheduledTaskSetsSpidersAlight() throws Exception {
		start("updatefrequency: 100\n");
		Spider spider = world.spawn(new Location(64), Spider.class);
		// Polls every 50 ms for at most 5 seconds until the task has run.
		for(int wait = 0; wait < 100 && spider.getFireTicks() == 0; wait++) {
			Thread.sleep(50);
		}
		assertEquals(2, spider.getFireTicks());
	}

	//Runs the watcher over a mob that burns for 100 ticks, and gives its fire ticks after
	private int burn(BurningMobs plugin, World in, Class<? extends LivingEntity> kind, double y) throws Exception {
		// Location keeps only height: 64 floors to 64, level with the ground, while 63.5 floors to
		// 63, below it.
		LivingEntity mob = in.spawn(new Location(y), kind);
		mob.setFireTicks(100);
		new BurningMobsWatcher(plugin).run();
		return mob.getFireTicks();
	}

	@Test
	public void flagsChooseWhoBurns() throws Exception {
		BurningMobs plugin = start(null);
		List<Class<? extends LivingEntity>> kinds = Arrays.asList(Zombie.class, Skeleton.class, Spider.class, Creeper.class, Enderman.class);
		// Expected fire ticks after one pass, by index, before and after that mob's flag is turned
		// off.
		int[] flagsOn = {100, 100, 20, 20, 20}, flagsOff = {0, 0, 100, 100, 100};
		for(int i = 0; i < 5; i++) {
			assertEquals(flagsOn[i], burn(plugin, world, kinds.get(i), 64));
			send("burnmobs " + WORDS[i]);
			assertEquals(flagsOff[i], burn(plugin, world, kinds.get(i), 64));
		}
	}

	@Test
	public void onlyInClearDaylightAboveGroundOfNormalWorlds() throws Exception {
		BurningMobs plugin = start(null);
		assertEquals(100, burn(plugin, world, Spider.class, 63.5));
		// Time 12500 still counts as day and 12501 no longer does.
		world.setTime(12500);
		assertEquals(20, burn(plugin, world, Spider.class, 64));
		world.setTime(12501);
		assertEquals(100, burn(plugin, world, Spider.class, 64));
		world.setTime(0);
		world.setStorm(true);
		assertEquals(100, burn(plugin, world, Spider.class, 64));
		World nether = new World(World.Environment.NETHER, 64);
		// Added to the server so the nether is among the worlds Bukkit.getWorlds returns.
		server.worlds.add(nether);
		assertEquals(100, burn(plugin, nether, Spider.class, 64));
	}
}
