package org.bukkit;

import java.util.UUID;

import org.bukkit.entity.Player;

/**
 * Stand-in for Bukkit's OfflinePlayer: a player by name and UUID, online or not.
 */
public interface OfflinePlayer {

	boolean hasPlayedBefore();

	UUID getUniqueId();

	String getName();

	boolean isOnline();

	Player getPlayer();
}
