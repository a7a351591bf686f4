// Stand-in for the game server (CraftBukkit), not the real one: a plain host that lets the plug-in run.
package org.bukkit.craftbukkit.v1_16_R3;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import net.citizensnpcs.Citizens;
import net.citizensnpcs.api.CitizensAPI;
import net.citizensnpcs.api.event.NPCRightClickEvent;
import net.citizensnpcs.api.npc.NPC;
import net.milkbowl.vault.Vault;
import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.craftbukkit.v1_16_R3.inventory.CraftInventory;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.SimplePluginManager;
import org.bukkit.plugin.SimpleServicesManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The server and its console. It loads the plug-in named by plugin.yml on the class path after the
 * Citizens and Vault stand-ins, ticks 20 times a second, and takes the console lines of the README
 * one at a time on the tick thread. Plug-in folders lie under plugins/ in the working folder.
 */
public final class CraftServer implements Server {
	private final File root;
	private final PrintStream out;
	private final StringBuilder printed = new StringBuilder();
	private final SimplePluginManager pluginManager = new SimplePluginManager();
	private final SimpleServicesManager servicesManager = new SimpleServicesManager();
	private final CraftScheduler scheduler = new CraftScheduler();
	private final Map<String, CraftWorld> worlds = new HashMap<>();
	private final Map<String, CraftPlayer> players = new LinkedHashMap<>();
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private final Map<String, Recipe> recipes = new LinkedHashMap<>();
	private final ConsoleCommandSender console = new ConsoleCommandSender() {
		@Override
		public void sendMessage(String message) {
			print(message);
		}

		@Override
		public String getName() {
			return "CONSOLE";
		}

		@Override
		public boolean hasPermission(String name) {
			return true;
		}

		@Override
		public boolean isOp() {
			return true;
		}
	};
	private boolean running = true;

	public CraftServer(File root, PrintStream out) {
		this.root = root;
		this.out = out;
		world("world");
		Bukkit.setServer(this);
	}

	public static void main(String[] args) throws Exception {
		System.setProperty("java.util.logging.SimpleFormatter.format", "[%4$s] %5$s%6$s%n");
		Set<String> without = new HashSet<>();
		for (int i = 0; i + 1 < args.length; i++) {
			if (args[i].equals("--without")) {
				without.add(args[i + 1]);
			}
		}
		CraftServer server = new CraftServer(new File("."), System.out);
		server.start(without);
		BlockingQueue<String> lines = new LinkedBlockingQueue<>();
		Thread reader = new Thread(() -> {
			try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
				for (String line; (line = in.readLine()) != null;) {
					lines.add(line);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			lines.add("stop");
		});
		reader.setDaemon(true);
		reader.start();
		long next = System.nanoTime();
		while (server.running) {
			String line = lines.poll(Math.max(0, next - System.nanoTime()), TimeUnit.NANOSECONDS);
			if (line != null) {
				server.line(line);
				next = Math.max(next, System.nanoTime());
			} else {
				server.tick();
				next += 50_000_000L;
			}
		}
	}

	/**
	 * Loads the stand-ins not left out, then the plug-in, and enables them in that order.
	 */
	public void start(Collection<String> without) throws Exception {
		if (!without.contains("Citizens")) {
			Citizens citizens = new Citizens();
			load(citizens, new PluginDescriptionFile("Citizens", "2.0.27", Citizens.class.getName()));
			commands.put("npc", new PluginCommand("npc", citizens));
		}
		if (!without.contains("Vault")) {
			load(new Vault(), new PluginDescriptionFile("Vault", "1.7.3", Vault.class.getName()));
		}
		PluginDescriptionFile description = new PluginDescriptionFile(new InputStreamReader(
				getClass().getClassLoader().getResourceAsStream("plugin.yml"), StandardCharsets.UTF_8));
		load((JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance(), description);
		for (Plugin plugin : pluginManager.getPlugins()) {
			pluginManager.enablePlugin(plugin);
		}
	}

	private void load(JavaPlugin plugin, PluginDescriptionFile description) {
		plugin.init(this, description, new File(root, "plugins/" + description.getName()));
		pluginManager.addPlugin(plugin);
		for (String name : description.getCommands().keySet()) {
			// Each command is stored only under its lower-case name, so no alias or plugin:name
			// form is known, and a later plug-in with the same name takes it over; a server's
			// command map also registers aliases and the plug-in-prefixed label.
			commands.put(name.toLowerCase(Locale.ROOT), new PluginCommand(name, plugin));
		}
	}

	public void tick() {
		scheduler.tick();
	}

	public boolean isRunning() {
		return running;
	}

	void print(String text) {
		// Colour codes are stripped before printing, where a server console shows them in colour.
		String line = ChatColor.stripColor(text);
		out.println(line);
		printed.append(line).append('\n');
	}

	/**
	 * Runs one console line and returns what it printed.
	 */
	public String line(String line) {
		printed.setLength(0);
		String[] words = line.trim().split("\\s+");
		CraftPlayer player = words.length > 1 ? players.get(words[1]) : null;
		try {
			if (words[0].isEmpty()) {
				return "";
			} else if (words[0].startsWith("/")) {
				dispatchCommand(console, line.trim().substring(1));
			} else if (words[0].equals("stop")) {
				stop();
			} else if (words[0].equals("wait")) {
				for (int i = 0; i < Double.parseDouble(words[1]) * 20; i++) {
					Thread.sleep(50);
					tick();
				}
			} else if (words[0].equals("join")) {
				players.put(words[1], new CraftPlayer(this, words[1], words.length > 2 && words[2].equals("op"),
						new Location(world("world"), 0, 64, 0)));
				print(words[1] + " joined the game");
			} else if (players.containsKey(words[0]) && words.length > 1 && words[1].startsWith("/")) {
				players.get(words[0]).performCommand(line.trim().substring(words[0].length()).trim().substring(1));
			} else if (player == null) {
				print("Unknown console line or player: " + line);
			} else {
				playerLine(player, words, line);
			}
		} catch (Exception e) {
			print("Console line failed: " + line + ": " + e);
		}
		return printed.toString();
	}

	private void playerLine(CraftPlayer player, String[] words, String line) {
		ItemStack hand = player.getInventory().getItemInMainHand();
		switch (words[0]) {
		case "move":
			player.teleport(new Location(world(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]),
					Double.parseDouble(words[5])));
			break;
		case "hold":
			player.getInventory().setItemInMainHand(new ItemStack(Material.valueOf(words[2].toUpperCase(Locale.ROOT)),
					words.length > 3 ? Integer.parseInt(words[3]) : 1));
			break;
		case "craft":
			Recipe recipe = recipes.get(words[2]);
			if (recipe == null) {
				print("No recipe " + words[2]);
			} else {
				player.getInventory().setItemInMainHand(recipe.getResult());
			}
			break;
		case "rightclick":
			if (words[2].equals("air")) {
				pluginManager.callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_AIR));
				break;
			}
			NPC npc = CitizensAPI.getNPCRegistry() == null ? null : CitizensAPI.getNPCRegistry().getById(Integer.parseInt(words[3]));
			if (npc == null) {
				print("No NPC " + words[3]);
			} else {
				pluginManager.callEvent(new NPCRightClickEvent(npc, player));
			}
			break;
		case "place":
			BlockPlaceEvent place = new BlockPlaceEvent(player.getLocation().getBlock(), player);
			pluginManager.callEvent(place);
			if (!place.isCancelled() && hand.getType() != Material.AIR) {
				hand.setAmount(hand.getAmount() - 1);
				if (hand.getAmount() <= 0) {
					player.getInventory().setItemInMainHand(null);
				}
			}
			break;
		case "click":
			InventoryView view = player.getOpenInventory();
			List<String> options = Arrays.asList(words).subList(3, words.length);
			Inventory clicked = options.contains("bottom") ? view.getBottomInventory() : view.getTopInventory();
			pluginManager.callEvent(new InventoryClickEvent(view, clicked, Integer.parseInt(words[2]),
					options.contains("right") ? ClickType.RIGHT : ClickType.LEFT));
			break;
		case "inv":
			print("view: " + player.getOpenInventory().getTitle());
			printSlots(player.getOpenInventory().getTopInventory());
			print("hand: " + describe(hand));
			print("inventory:");
			printSlots(player.getInventory());
			break;
		case "money":
			RegisteredServiceProvider<Economy> economy = servicesManager.getRegistration(Economy.class);
			if (economy == null) {
				print("No economy");
				break;
			}
			if (words.length > 2) {
				((Vault) economy.getProvider()).setBalance(player.getName(), Double.parseDouble(words[2]));
			}
			print(player.getName() + " has " + economy.getProvider().getBalance(player));
			break;
		case "tab":
			String[] parts = line.substring(line.indexOf('/') + 1).split(" ", -1);
			PluginCommand command = commands.get(parts[0].toLowerCase(Locale.ROOT));
			String[] args = Arrays.copyOfRange(parts, 1, parts.length);
			List<String> completions = command == null ? null : command.tabComplete(player, parts[0], args);
			if (completions == null) {
				completions = new ArrayList<>();
				for (String name : players.keySet()) {
					if (name.toLowerCase(Locale.ROOT).startsWith(args[args.length - 1].toLowerCase(Locale.ROOT))) {
						completions.add(name);
					}
				}
			}
			print("completions: " + String.join(" ", completions));
			break;
		case "quit":
			pluginManager.callEvent(new PlayerQuitEvent(player));
			player.online = false;
			players.remove(player.getName());
			print(player.getName() + " left the game");
			break;
		default:
			print("Unknown console line: " + line);
		}
	}

	private void printSlots(Inventory inventory) {
		for (int slot = 0; slot < inventory.getSize(); slot++) {
			if (inventory.getItem(slot) != null) {
				print("  " + slot + ": " + describe(inventory.getItem(slot)));
			}
		}
	}

	private static String describe(ItemStack item) {
		return item.getType() == Material.AIR ? "AIR"
				: item.getType() + " x" + item.getAmount() + " " + item.getItemMeta();
	}

	/**
	 * Disables the plug-ins, the last loaded first, and ends the tick loop.
	 */
	public void stop() {
		Plugin[] plugins = pluginManager.getPlugins();
		for (int i = plugins.length - 1; i >= 0; i--) {
			pluginManager.disablePlugin(plugins[i]);
		}
		running = false;
	}

	private CraftWorld world(String name) {
		return worlds.computeIfAbsent(name, CraftWorld::new);
	}

	@Override
	public ConsoleCommandSender getConsoleSender() {
		return console;
	}

	@Override
	public SimplePluginManager getPluginManager() {
		return pluginManager;
	}

	@Override
	public CraftScheduler getScheduler() {
		return scheduler;
	}

	@Override
	public ServicesManager getServicesManager() {
		return servicesManager;
	}

	@Override
	public World getWorld(String name) {
		// Worlds are matched by exact name here; a server lower-cases the name, so any case finds
		// the world.
		return worlds.get(name);
	}

	@Override
	public Player getPlayer(String name) {
		Player exact = getPlayerExact(name);
		if (exact != null) {
			return exact;
		}
		// The first joined player whose name has this prefix wins here; a server picks the one
		// whose name length is closest to the given text.
		for (CraftPlayer player : players.values()) {
			if (player.getName().toLowerCase(Locale.ROOT).startsWith(name.toLowerCase(Locale.ROOT))) {
				return player;
			}
		}
		return null;
	}

	@Override
	public Player getPlayerExact(String name) {
		for (CraftPlayer player : players.values()) {
			if (player.getName().equalsIgnoreCase(name)) {
				return player;
			}
		}
		return null;
	}

	/**
	 * bc sends its text to every player, as a broadcast plug-in would.
	 */
	@Override
	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		String[] parts = commandLine.trim().split("\\s+");
		String label = parts[0].toLowerCase(Locale.ROOT);
		String[] args = Arrays.copyOfRange(parts, 1, parts.length);
		if (label.equals("bc")) {
			for (CraftPlayer player : new ArrayList<>(players.values())) {
				player.sendMessage(String.join(" ", args));
			}
			return true;
		}
		PluginCommand command = commands.get(label);
		if (command == null) {
			sender.sendMessage("Unknown command");
			return false;
		}
		// A RuntimeException is caught and reported to the sender here; a server's dispatchCommand
		// passes it on wrapped in a CommandException.
		try {
			return command.execute(sender, label, args);
		} catch (RuntimeException e) {
			sender.sendMessage("An internal error occurred while attempting to perform this command");
			e.printStackTrace();
			return false;
		}
	}

	@Override
	public PluginCommand getPluginCommand(String name) {
		return commands.get(name.toLowerCase(Locale.ROOT));
	}

	@Override
	public Inventory createInventory(InventoryHolder owner, int size, String title) {
		// The owner is dropped, so the inventory has no holder; a server keeps it as the holder.
		return new CraftInventory(size, title);
	}

	@Override
	public boolean addRecipe(Recipe recipe) {
		// Only shaped recipes fit this cast, where a server takes every recipe kind; a recipe
		// whose key is already used replaces the older one here.
		recipes.put(((ShapedRecipe) recipe).getKey().getKey(), recipe);
		return true;
	}
}
