/*
 * Bukkit plugin entry point. On enable it registers the event listener and one shared executor for
 * both commands, makes sure the data folder and config exist, and caches the Logs flag in the
 * static saveLogs, which PlayerData reads. It then writes and loads the language file.
 */
package com.briririx.whereYDie;

import com.briririx.whereYDie.commands.WhereYDieCommands;
import com.briririx.whereYDie.data.Language;
import com.briririx.whereYDie.events.WhereYDieEvents;

import java.io.File;

import org.bukkit.plugin.java.JavaPlugin;

public class WhereYDie extends JavaPlugin{
	
	/**
	 * Read once at enable. PlayerData checks it to decide whether to create and append per-player
	 * log files.
	 */
	public static boolean saveLogs;
	
	@Override
	public void onEnable() {
		
		//Events
		getServer().getPluginManager().registerEvents(new WhereYDieEvents(), this);
		WhereYDieCommands commandsE = new WhereYDieCommands();
		this.getCommand("whereydie").setExecutor(commandsE);
		this.getCommand("dtpto").setExecutor(commandsE);
		
		//Data
		createConfig();
		// Runs after createConfig so that a fresh install has its config prepared before the Logs
		// key is read.
		saveLogs = getConfigLogs();
		Language lang = new Language();
	    lang.createLangFile(getDataFolder());
		
		this.getServer().getConsoleSender().sendMessage("[WhereYDie] Plugin is enabled");
	}

	@Override
	public void onDisable() {
		this.getServer().getConsoleSender().sendMessage("[WhereYDie] Plugin is disabled");
	}
	
	private void createConfig() {
		try {
			if (!getDataFolder().exists()) {
				getDataFolder().mkdirs();
			}
			File f = new File(getDataFolder(), "config.yml");
			if (!f.exists()) {
				saveDefaultConfig();
				getConfig().set("Logs", true);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	public boolean getConfigLogs() {
		// A config with no top-level keys is treated as logging on.
		if (getConfig().getKeys(false).size() == 0) {
			getConfig().set("Logs", true);
			return true;
		}
		if (!getConfig().getBoolean("Logs") && getConfig().getBoolean("Logs")) {
			return false;
		}
		return getConfig().getBoolean("Logs");
	}

}
