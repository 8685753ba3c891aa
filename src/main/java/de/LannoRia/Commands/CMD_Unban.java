/*
 * Handles /unban <player>: with the Unban permission and exactly one argument, the name is turned
 * into a UUID and the ban is lifted through BanManager if one exists; each other case answers with
 * a text from the config.
 */
package de.LannoRia.Commands;

import de.LannoRia.Main.Main;
import de.LannoRia.Manager.BanManager;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

/**
 * /Unban <player> lifts the ban of a player, from a player or the console.
 */
public class CMD_Unban implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (sender.hasPermission("Unban")) {
			if (args.length == 1) {
				// Bukkit gives an OfflinePlayer for any name, known or not, so an unknown name
				// ends in the not-banned reply.
				OfflinePlayer op = Bukkit.getOfflinePlayer(args[0]);
				if (BanManager.isBanned(op.getUniqueId())) {
					BanManager.unban(op.getUniqueId(), sender);
				} else {
					sender.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Settings.Spieler ist nicht gebannt")).replace("%Spieler%", op.getName()));
				}
			} else {
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Settings.Unban Usage")));
			}
		} else {
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Settings.Keine Rechte")));
		}
		return true;
	}
}
