/*
 * Handles /whereydie and /dtpto, dispatched by label. For a player, whereydie sends the formatted
 * death record of the named player, defaulting to the sender; admins may query anyone, plain users
 * only themselves. dtpto teleports an admin to the stored location. Console senders get the text
 * record for either command, with "Null" as the name when none is given.
 */
package com.briririx.whereYDie.commands;

import com.briririx.whereYDie.data.Language;
import com.briririx.whereYDie.data.PlayerData;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class WhereYDieCommands implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] arg) {
		if (label.equalsIgnoreCase("whereydie")) {
			if (sender instanceof Player) {
				// With no argument a player queries their own record, so arg[0] is always present
				// below.
				if (arg.length == 0) arg = new String[] {sender.getName()};
				Player player = (Player) sender;
				if (sender.hasPermission("whereydie.admin.use")) {
					String[] out = PlayerData.getStringData(arg[0]);
					player.sendMessage(out[0] + out[1]);
					return true;
				}
				else if (sender.hasPermission("whereydie.use") && arg[0].equals(sender.getName())) {
					String[] out = PlayerData.getStringData(arg[0]);
					player.sendMessage(out[0] + out[1]);
					return true;
				}
				else if (!sender.hasPermission("whereydie.admin.use")) {
					player.sendMessage(ChatColor.DARK_RED + Language.Word.get("Notpermission"));
				}
				
			}
			else {
				// The console has no name to default to, so the literal "Null" is looked up
				// instead.
				if (arg.length == 0) arg = new String[] {"Null"};
				String[] out = PlayerData.getStringData(arg[0]);
				Bukkit.getServer().getConsoleSender().sendMessage(out[0] + out[1]);
				return true;
				
			}
			return true;
		}
		else if (label.equalsIgnoreCase("dtpto")) {
			if (sender instanceof Player) {
				if (arg.length == 0) arg = new String[] {sender.getName()};
				Player player = (Player) sender;
				if (sender.hasPermission("whereydie.admin.tp")) {
					Location location = PlayerData.getLocation(arg[0]);
					// getLocation returns null whenever the record holds no Location, including
					// the placeholder string written by create.
					if (location != null) player.teleport(location);
					else {
						player.sendMessage(Language.Word.get("Player") + " " + arg[0] + " " + Language.Word.get("Notexist"));
						return true;
					}
				}
				else {
					player.sendMessage(ChatColor.DARK_RED + Language.Word.get("Notpermission"));
				}
				
			}
			else {
				// The console cannot be teleported, so dtpto prints the same record that whereydie
				// would.
				if (arg.length == 0) arg = new String[] {"Null"};
				String[] out = PlayerData.getStringData(arg[0]);
				Bukkit.getServer().getConsoleSender().sendMessage(out[0] + out[1]);
				return true;
				
			}
			return true;
		}
		// Only labels other than the two handled commands return false.
		return false;
	}

}
