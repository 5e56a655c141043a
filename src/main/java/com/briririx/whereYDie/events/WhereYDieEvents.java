/*
 * Listens for two events: a join creates the player's record through PlayerData.create, and a
 * death saves the block position as text together with the name of the last damage cause.
 */
package com.briririx.whereYDie.events;

import com.briririx.whereYDie.data.PlayerData;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerJoinEvent;

/**
 * Creates a player's record when they join and stores where, when and of what they died.
 */
public class WhereYDieEvents implements Listener {
	
	@EventHandler
	public void onJoin(PlayerJoinEvent event) {
		PlayerData.create(event.getPlayer());
	}
	
	@EventHandler
	public void onDeath(PlayerDeathEvent event) {
		Player player = event.getEntity();
		Location loc = player.getLocation();
		// Block coordinates are floored, so x 10.5 and z -5.2 become "X: 10" and "Z: -6".
		String position = "X: " + loc.getBlockX() + " Y: " + loc.getBlockY() + " Z: " + loc.getBlockZ();
		PlayerData.saveData(player, position, player.getLastDamageCause().getCause().name());
	}

}
