// Stand-in for a Bukkit server: loads the plug-in that plugin.yml names and drives it from console lines.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {
	private final PluginManager pluginManager = new PluginManager();
	private final Map<String, Player> players = new HashMap<String, Player>();
	private final ConsoleCommandSender console = new ConsoleCommandSender() {
		public String getName() {
			return "CONSOLE";
		}

		public boolean hasPermission(String permission) {
			return true;
		}

		public void sendMessage(String message) {
			System.out.println(message);
		}
	};

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public ConsoleCommandSender getConsoleSender() {
		return console;
	}

	/**
	 * Bukkit's Server is an interface with no main. This one loads the plug-in from the given
	 * folder, enables it, handles each console line until end of input or stop, and then disables
	 * it.
	 */
	public static void main(String[] args) throws Exception {
		Server server = Bukkit.server = new Server();
		JavaPlugin plugin = JavaPlugin.load(new File(args.length > 0 ? args[0] : "."));
		plugin.onEnable();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");) {
			String[] words = line.trim().split("\\s+");
			try {
				if (!words[0].isEmpty()) {
					server.run(plugin, words);
				}
			} catch (Exception e) {
				System.out.println(e);
			}
		}
		plugin.onDisable();
	}

	private void run(JavaPlugin plugin, String[] words) {
		if (words[0].equals("join")) {
			Player player = new Player(words[1], new Location(new World("world"), 0, 64, 0), Arrays.asList(words).subList(2, words.length));
			players.put(words[1], player);
			pluginManager.callEvent(new PlayerJoinEvent(player));
			return;
		}
		if (!words[0].matches("move|die|as")) {
			dispatch(plugin, console, words, 0);
			return;
		}
		Player player = players.get(words[1]);
		if (player == null) {
			System.out.println("Player " + words[1] + " is not online");
		} else if (words[0].equals("move")) {
			player.teleport(new Location(new World(words.length > 5 ? words[5] : "world"), Double.parseDouble(words[2]),
					Double.parseDouble(words[3]), Double.parseDouble(words[4])));
		} else if (words[0].equals("die")) {
			player.setLastDamageCause(new EntityDamageEvent(EntityDamageEvent.DamageCause.valueOf(words[2])));
			pluginManager.callEvent(new PlayerDeathEvent(player));
		} else {
			dispatch(plugin, player, words, 2);
		}
	}

	private static void dispatch(JavaPlugin plugin, CommandSender sender, String[] words, int at) {
		PluginCommand command = plugin.getCommand(words[at].toLowerCase());
		if (command == null) {
			System.out.println("Unknown command: " + words[at]);
		} else {
			command.execute(sender, words[at], Arrays.copyOfRange(words, at + 1, words.length));
		}
	}
}
