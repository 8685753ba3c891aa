/*
 * Handles /banreload: a sender with the Banreload permission gets the plugin's config read again
 * from disk and a confirmation, anyone else the text under Settings.Keine Rechte.
 */
package de.LannoRia.Commands;

import de.LannoRia.Main.Main;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

/**
 * /Banreload reads config.yml again, so that edited messages and settings take effect.
 */
public class CMD_Banreload implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (sender.hasPermission("Banreload")) {
			Main.getInstance().reloadConfig();
			// Read after the reload, so an edited Reload Message shows at once.
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Settings.Reload Message")));
		} else {
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Settings.Keine Rechte")));
		}
		return true;
	}
}
