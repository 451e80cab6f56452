// Stand-in for the Bukkit server (see README): not the real server. It loads the plug-in that
// plugin.yml names, keeps the players and the one world "world", hands the plug-in its commands and
// events, and takes typed lines on its console.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;

import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.ScoreboardManager;
import org.yaml.snakeyaml.Yaml;

public class Server {

	private static final String WORLD = "world";

	private final PluginManager pluginManager = new PluginManager();
	private final ScoreboardManager scoreboardManager = new ScoreboardManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final Map<String, Player> players = new ConcurrentHashMap<>();
	private final Map<String, OfflinePlayer> offlinePlayers = new ConcurrentHashMap<>();
	private final World world = new World();
	private final Map<String, Map<String, Object>> commands;
	private final JavaPlugin plugin;

	/** Loads and enables the plug-in, with its data in plugins/NAME under the folder. */
	public Server(File folder) throws ReflectiveOperationException {
		Map<String, Object> yml = new Yaml().load(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
		PluginDescriptionFile description = new PluginDescriptionFile(String.valueOf(yml.get("name")),
				String.valueOf(yml.get("version")));
		@SuppressWarnings("unchecked")
		Map<String, Map<String, Object>> commands = (Map<String, Map<String, Object>>) yml.get("commands");
		this.commands = commands == null ? Collections.<String, Map<String, Object>>emptyMap() : commands;
		Bukkit.setServer(this);
		plugin = (JavaPlugin) Class.forName(String.valueOf(yml.get("main"))).getDeclaredConstructor().newInstance();
		plugin.init(this, description, new File(new File(folder, "plugins"), description.getName()));
		plugin.onEnable();
	}

	public JavaPlugin getPlugin() {
		return plugin;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public ScoreboardManager getScoreboardManager() {
		return scoreboardManager;
	}

	public Collection<Player> getOnlinePlayers() {
		return players.values();
	}

	public World getWorld(String name) {
		return WORLD.equals(name) ? world : null;
	}

	/** One object per name, ignoring case, the same one each time. */
	public OfflinePlayer getOfflinePlayer(String name) {
		return offlinePlayers.computeIfAbsent(name.toLowerCase(Locale.ROOT), key -> () -> name);
	}

	public Player join(String name) {
		Player player = new Player(name, new Location(world, 0, 0, 0));
		players.put(name, player);
		System.out.println(name + " joined at " + player.getLocation());
		return player;
	}

	/** A line such as "/c join red", looked up by the command's name or alias in plugin.yml. */
	@SuppressWarnings("unchecked")
	public void command(Player player, String line) {
		String[] words = line.trim().substring(1).split("\\s+");
		String label = words[0].toLowerCase(Locale.ROOT);
		for (Map.Entry<String, Map<String, Object>> command : commands.entrySet()) {
			Object aliases = command.getValue().get("aliases");
			if (command.getKey().equals(label) || aliases instanceof List && ((List<Object>) aliases).contains(label)) {
				if (!plugin.onCommand(player, new Command(command.getKey()), label, Arrays.copyOfRange(words, 1, words.length))) {
					player.sendMessage(String.valueOf(command.getValue().get("usage")).replace("<command>", label));
				}
				return;
			}
		}
		System.out.println("Unknown command: " + label);
	}

	/** A death, then the respawn at the location that the respawn event ends with. */
	public void die(Player player) {
		pluginManager.callEvent(new EntityDamageEvent(player));
		pluginManager.callEvent(new PlayerDeathEvent(player));
		PlayerRespawnEvent respawn = new PlayerRespawnEvent(player, new Location(world, 0, 0, 0));
		pluginManager.callEvent(respawn);
		player.teleport(respawn.getRespawnLocation());
		System.out.println(player.getName() + " respawned at " + player.getLocation());
	}

	public void stop() {
		plugin.onDisable();
		scheduler.cancelTasks();
	}

	/** One console line: join NAME, NAME /COMMAND ARGS, NAME tp X Y Z, NAME die, NAME board, block X Y Z. */
	public void line(String line) {
		String[] words = line.trim().split("\\s+");
		Player player = players.get(words[0]);
		if (words[0].equals("join")) {
			join(words[1]);
		} else if (words[0].equals("block")) {
			System.out.println("block " + words[1] + " " + words[2] + " " + words[3] + ": " + world.getBlockAt(
					Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3])).getTypeId());
		} else if (player == null) {
			System.out.println("No such player or line: " + line);
		} else if (words[1].startsWith("/")) {
			command(player, line.substring(line.indexOf('/')));
		} else if (words[1].equals("tp")) {
			player.teleport(new Location(world, Double.parseDouble(words[2]),
					Double.parseDouble(words[3]), Double.parseDouble(words[4])));
			System.out.println(player.getName() + " is at " + player.getLocation());
		} else if (words[1].equals("die")) {
			die(player);
		} else if (words[1].equals("board")) {
			printBoard(player);
		} else {
			System.out.println("Unknown line: " + line);
		}
	}

	private static void printBoard(Player player) {
		Objective sidebar = player.getScoreboard() == null ? null : player.getScoreboard().getObjective(DisplaySlot.SIDEBAR);
		if (sidebar == null) {
			System.out.println(player.getName() + " sees no sidebar");
			return;
		}
		System.out.println(ChatColor.stripColor(sidebar.getDisplayName()));
		sidebar.getScores().stream().sorted((a, b) -> b.getScore() - a.getScore())
				.forEach(score -> System.out.println("  " + ChatColor.stripColor(score.getEntry()) + ": " + score.getScore()));
	}

	/**
	 * The main thread ticks the server 20 times a second and takes a console line every fifth tick, a
	 * quarter second apart, as if typed, so that the plug-in's tasks run between them.
	 */
	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("."));
		BlockingQueue<String> lines = new LinkedBlockingQueue<>();
		Thread console = new Thread(() -> {
			try {
				BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
				for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
					lines.add(line);
				}
			} catch (IOException e) {
				System.out.println("Could not read the console: " + e);
			}
			lines.add("stop");
		});
		console.setDaemon(true);
		console.start();
		for (long tick = 1;; tick++) {
			Thread.sleep(50);
			server.getScheduler().tick();
			String line = tick % 5 == 0 ? lines.poll() : null;
			if (line == null || line.trim().isEmpty()) {
				continue;
			} else if (line.trim().equals("stop")) {
				break;
			}
			try {
				server.line(line);
			} catch (RuntimeException e) {
				System.out.println("Could not run '" + line + "': " + e);
			}
		}
		server.stop();
	}
}
