package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerPreLoginEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

/**
 * Stand-in for a Minecraft server. Started in a server folder with the path of a plugin jar, it
 * loads and enables that plugin, then runs typed console lines (see README), events and scheduled
 * tasks on one main thread in ticks of 50 ms. It is also the console, plugin manager and scheduler
 * of the stand-in Bukkit API. Who has joined is kept in players.txt in the server folder.
 */
public class Server implements ConsoleCommandSender, PluginManager, BukkitScheduler {

	public static Server instance;
	private static final Logger LOG = Logger.getLogger("Server");

	public final Map<String, StandInPlayer> players = new LinkedHashMap<>();
	private final File playersFile = new File("players.txt");
	private final List<Object[]> handlers = new ArrayList<>();
	private final List<Task> tasks = new CopyOnWriteArrayList<>();
	private final BlockingQueue<String> lines = new LinkedBlockingQueue<>();
	private volatile long tick;
	private JavaPlugin plugin;

	public static void main(String[] args) throws Exception {
		System.setProperty("java.util.logging.SimpleFormatter.format", "[%3$s] %5$s%6$s%n");
		instance = new Server();
		instance.run(new File(args[0]));
	}

	/**
	 * Prints each line of a message behind the prefix, colour codes dropped.
	 */
	public static void print(String prefix, String message) {
		for (String line : ChatColor.stripColor(message).split("\n", -1)) {
			System.out.println(prefix + line);
		}
	}

	/**
	 * The player of that name, in any case; a name never seen gets a new player that is not kept.
	 */
	public StandInPlayer player(String name) {
		StandInPlayer player = players.get(name.toLowerCase());
		if (player == null) {
			player = new StandInPlayer(name, UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)));
		}
		return player;
	}

	private void run(File jar) throws Exception {
		if (playersFile.exists()) {
			for (String name : Files.readAllLines(playersFile.toPath())) {
				keep(player(name)).played = true;
			}
		}
		ClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, getClass().getClassLoader());
		PluginDescriptionFile description = new PluginDescriptionFile(loader.getResourceAsStream("plugin.yml"));
		plugin = (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
		plugin.init(description);
		print("", "Enabling " + description.getName() + " v" + description.getVersion());
		plugin.setEnabled(true);
		Thread input = new Thread(() -> {
			try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
				for (String line; (line = in.readLine()) != null;) {
					lines.add(line);
				}
			} catch (IOException e) {
				LOG.log(Level.SEVERE, "Could not read the console", e);
			}
			lines.add("stop");
		});
		input.setDaemon(true);
		input.start();
		while (true) {
			long start = System.currentTimeMillis();
			for (String line; (line = lines.poll()) != null;) {
				String[] words = line.trim().split(" +");
				if (words[0].equalsIgnoreCase("stop")) {
					plugin.setEnabled(false);
					System.exit(0);
				} else if (!words[0].isEmpty()) {
					try {
						handle(words);
					} catch (RuntimeException | IOException e) {
						print("", "Could not run '" + line + "': " + e);
					}
				}
			}
			tick++;
			for (Task task : tasks) {
				if (task.next <= tick) {
					if (task.period > 0) {
						task.next += task.period;
					} else {
						tasks.remove(task);
					}
					try {
						task.runnable.run();
					} catch (Throwable e) {
						LOG.log(Level.WARNING, "A task of " + plugin.getDescription().getName() + " generated an exception", e);
					}
				}
			}
			Thread.sleep(Math.max(0, 50 - (System.currentTimeMillis() - start)));
		}
	}

	private void handle(String[] words) throws IOException {
		switch (words[0].toLowerCase()) {
		case "join":
			join(keep(player(words[1])));
			break;
		case "quit":
			// No PlayerQuitEvent is called here, unlike a real server.
			player(words[1]).quit();
			break;
		case "op":
			keep(player(words[1])).op = true;
			print("", "Made " + words[1] + " a server operator");
			break;
		case "as":
		case "click":
			StandInPlayer player = player(words[1]);
			if (!player.isOnline()) {
				print("", words[1] + " is not online");
			} else if (words[0].equalsIgnoreCase("as")) {
				dispatch(player, Arrays.copyOfRange(words, 2, words.length));
			} else {
				click(player, words[2], words.length > 3 && words[3].equalsIgnoreCase("right"));
			}
			break;
		default:
			dispatch(this, words);
		}
	}

	private StandInPlayer keep(StandInPlayer player) {
		players.put(player.getName().toLowerCase(), player);
		return player;
	}

	private void join(StandInPlayer player) throws IOException {
		PlayerPreLoginEvent event = new PlayerPreLoginEvent(player.getUniqueId());
		// Only this pre-login event is called here; a real server's join also fires
		// PlayerLoginEvent and PlayerJoinEvent.
		callEvent(event);
		if (event.getResult() != PlayerPreLoginEvent.Result.ALLOWED) {
			print("[kick " + player.getName() + "] ", event.getKickMessage());
			return;
		}
		player.online = true;
		if (!player.played) {
			player.played = true;
			Files.write(playersFile.toPath(), (player.getName() + "\n").getBytes(StandardCharsets.UTF_8),
					StandardOpenOption.CREATE, StandardOpenOption.APPEND);
		}
		print("", player.getName() + " joined the game");
	}

	private void click(StandInPlayer player, String slot, boolean right) {
		if (player.open == null) {
			print("", player.getName() + " has no inventory open");
			return;
		}
		boolean outside = slot.equalsIgnoreCase("outside");
		int index = outside ? -999 : Integer.parseInt(slot);
		InventoryClickEvent event = new InventoryClickEvent(player, player.open,
				outside ? InventoryType.SlotType.OUTSIDE : InventoryType.SlotType.CONTAINER, index, !right,
				outside ? null : player.open.getItem(index));
		callEvent(event);
		print("[" + player.getName() + "] ", event.isCancelled() ? "click cancelled" : "click not cancelled");
	}

	private void dispatch(CommandSender sender, String[] words) {
		PluginCommand command = plugin.getCommand(words[0]);
		if (command == null) {
			sender.sendMessage("Unknown command. Type \"/help\" for help.");
			return;
		}
		try {
			command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
		} catch (Throwable e) {
			sender.sendMessage("§cAn internal error occurred while attempting to perform this command");
			LOG.log(Level.SEVERE, "Unhandled exception executing command '" + words[0] + "' in plugin "
					+ plugin.getDescription().getName(), e);
		}
	}

	private void callEvent(Event event) {
		// Handlers run in registration order for every matching event; Bukkit sorts them by
		// EventPriority and skips ignoreCancelled handlers once the event is cancelled.
		for (Object[] handler : handlers) {
			Method method = (Method) handler[1];
			if (method.getParameterTypes()[0].isInstance(event)) {
				try {
					method.invoke(handler[0], event);
				} catch (InvocationTargetException | IllegalAccessException e) {
					LOG.log(Level.SEVERE, "Could not pass event " + event.getClass().getSimpleName() + " to "
							+ plugin.getDescription().getName(), e.getCause());
				}
			}
		}
	}

	@Override
	public void registerEvents(Listener listener, Plugin owner) {
		// Only public methods, inherited ones included, are found here; Bukkit also registers
		// non-public handlers declared in the listener's class.
		for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) {
				handlers.add(new Object[] {listener, method});
			}
		}
	}

	@Override
	public int scheduleSyncRepeatingTask(Plugin owner, Runnable runnable, long delay, long period) {
		// Returns how many tasks are pending rather than Bukkit's unique task id, and a period of
		// 0 or less runs the task once, where Bukkit's scheduler repeats a period of 0 every tick.
		tasks.add(new Task(runnable, tick + delay, period));
		return tasks.size();
	}

	@Override
	public BukkitTask runTask(Plugin owner, Runnable runnable) {
		Task task = new Task(runnable, tick, 0);
		tasks.add(task);
		return task;
	}

	@Override
	public void sendMessage(String message) {
		print("", message);
	}

	@Override
	public String getName() {
		return "CONSOLE";
	}

	@Override
	public boolean hasPermission(String name) {
		return true;
	}

	private static class Task implements BukkitTask {

		final Runnable runnable;
		final long period;
		long next;

		Task(Runnable runnable, long next, long period) {
			this.runnable = runnable;
			this.next = next;
			this.period = period;
		}
	}
}
