/*
 * Stores each player's last death in PlayerData/<name>.yml under the plugin folder and, while
 * saveLogs is on, appends one line per death to <name>logs.yml. create seeds the YAML with "null"
 * placeholder strings; saveData overwrites them with the position text, a timestamp, the cause and
 * a serialized Location; getStringData and getLocation read them back for the commands. Each
 * method finds the running plugin through getPlugin and rebuilds the path from the name, so no
 * state is kept between calls.
 */
package com.briririx.whereYDie.data;

import com.briririx.whereYDie.WhereYDie;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public class PlayerData extends JavaPlugin{
	
	public static void create(Player player) {
		String playerName = player.getName();
		// Resolves the loaded WhereYDie instance to reach its data folder.
		Plugin plugin = getPlugin(WhereYDie.class);
		File userdata = new File(plugin.getDataFolder(), File.separator + "PlayerData");
		File f = new File(userdata, File.separator + playerName + ".yml");
		// Loading a file that does not exist gives an empty configuration rather than failing.
		FileConfiguration playerData = YamlConfiguration.loadConfiguration(f);
		
		// An existing record is left untouched, so calling create again does not wipe a previous
		// death.
		if (!f.exists()) {
			try {
				playerData.createSection("DeathPosition");
				playerData.set("DeathPosition", "null");
				playerData.createSection("DeathDate");
				playerData.set("DeathDate", "null");
				playerData.createSection("DeathBy");
				playerData.set("DeathBy", "null");
				playerData.createSection("LocationPosition");
				playerData.set("LocationPosition", "null");
				playerData.save(f);
			} catch (IOException e) {}
		}
		
		// Only a header line is written here; saveData appends the entries.
		if (WhereYDie.saveLogs) {

			File flogs = new File(userdata, File.separator + playerName + "logs.yml");
			
			if (!flogs.exists()) {
				try (PrintStream out = new PrintStream(new FileOutputStream(flogs, true))) {
					out.printf("#THE FIRST LOG IS THE OLDEST#\n");
					
				} catch (FileNotFoundException e) {}
			}
			
		}
		
	}
	
	public static void saveData(Player player, String position, String deathBy) {
		Plugin plugin = getPlugin(WhereYDie.class);
		File userdata = new File(plugin.getDataFolder(), File.separator + "PlayerData");
		File f = new File(userdata, player.getName() + ".yml");
		File flogs = new File(userdata, player.getName() + "logs.yml");
		if (f == null) {
			return;
		}
		if (flogs == null) {
			return;
		}
		
		// One timestamp feeds both the YAML record and the log line, so the two always show the
		// same time.
		DateTimeFormatter dtf = DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm:ss");
		LocalDateTime now = LocalDateTime.now();
		FileConfiguration playerData = YamlConfiguration.loadConfiguration(f);
		try {
			playerData.set("DeathPosition", position);
			playerData.set("DeathDate", dtf.format(now));
			playerData.set("DeathBy", deathBy);
			// The current Location is stored as a serialized object so that getLocation can read
			// it back as a Location for teleporting.
			playerData.set("LocationPosition", player.getLocation());
			playerData.save(f);
		} catch (IOException e) {}
		
		if (WhereYDie.saveLogs) {
		
			// Opening in append mode keeps the oldest entry first, as the header says; each death
			// adds one line of the form DEATH: <time> <position> <world> BY <cause>.
			try (PrintStream out = new PrintStream(new FileOutputStream(flogs, true))) {
				out.printf("%s\r\n", "DEATH: " + dtf.format(now) + " " + position + " " + player.getLocation().getWorld().getName() + " BY " + deathBy);
				
			} catch (FileNotFoundException e) {}
		}
	}
	
	public static String[] getStringData(String player) {
		Plugin plugin = getPlugin(WhereYDie.class);
		File userdata = new File(plugin.getDataFolder(), File.separator + "PlayerData");
		File f = new File(userdata, player + ".yml");
		if (f == null) {
			return new String[] {Language.Word.get("Player") + " " + player + " " + Language.Word.get("Notexist"), ""};
		}
		FileConfiguration playerData = YamlConfiguration.loadConfiguration(f);
		// A missing file loads empty, so DeathPosition is null and the not-exist pair is returned.
		// A file seeded by create still holds the "null" strings and prints them.
		if (!(playerData == null) && !(playerData.get("DeathPosition") == null)) {
				// Two parts: the position with its date, and the cause prefixed by a newline;
				// callers concatenate them into one message.
				String[] out = {
						ChatColor.GREEN + Language.Word.get("Deathposition") + ": " + ChatColor.RESET + playerData.get("DeathPosition").toString() + " " + playerData.get("DeathDate"),
						"\n" + ChatColor.RED + Language.Word.get("Deathby") + ": " + ChatColor.RESET + playerData.get("DeathBy")};
					return out;
		}
		else {
			return new String[] {Language.Word.get("Player") + " " + player + " " + Language.Word.get("Notexist"), ""};
		}
	}
	
	/**
	 * Returns the location stored by the last saveData, or null when none is stored.
	 */
	public static Location getLocation(String player) {
		Plugin plugin = getPlugin(WhereYDie.class);
		File userdata = new File(plugin.getDataFolder(), File.separator + "PlayerData");
		File f = new File(userdata, player + ".yml");
		if (f == null) {
			return null;
		}
		FileConfiguration playerData = YamlConfiguration.loadConfiguration(f);
		// The instanceof test rejects both a missing key and the "null" placeholder string.
		if (!(playerData == null) && playerData.get("LocationPosition") instanceof Location) {
				return (Location) playerData.get("LocationPosition");
		}
		else {
			return null;
		}
	}
	

}
