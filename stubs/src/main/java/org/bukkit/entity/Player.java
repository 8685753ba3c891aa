package org.bukkit.entity;

import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;

import net.md_5.bungee.api.chat.BaseComponent;

/**
 * Stand-in for Bukkit's Player.
 */
public interface Player extends HumanEntity, CommandSender, OfflinePlayer {

	void kickPlayer(String message);

	Spigot spigot();

	/**
	 * Stand-in for Spigot's additions to Player.
	 */
	class Spigot {

		public void sendMessage(BaseComponent component) {
			throw new UnsupportedOperationException("Not supported yet.");
		}
	}
}
