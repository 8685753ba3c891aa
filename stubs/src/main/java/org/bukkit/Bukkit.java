package org.bukkit;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.UUID;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

import standin.Server;
import standin.StandInInventory;
import standin.StandInPlayer;

/**
 * Stand-in for Bukkit's static entry point: each call is answered by the stand-in server.
 */
public final class Bukkit {

	private Bukkit() {
	}

	public static ConsoleCommandSender getConsoleSender() {
		return Server.instance;
	}

	public static PluginManager getPluginManager() {
		return Server.instance;
	}

	public static BukkitScheduler getScheduler() {
		return Server.instance;
	}

	public static OfflinePlayer getOfflinePlayer(String name) {
		return Server.instance.player(name);
	}

	public static OfflinePlayer getOfflinePlayer(UUID uuid) {
		for (StandInPlayer player : Server.instance.players.values()) {
			if (player.getUniqueId().equals(uuid)) {
				return player;
			}
		}
		return new StandInPlayer(null, uuid);
	}

	public static OfflinePlayer[] getOfflinePlayers() {
		List<OfflinePlayer> played = new ArrayList<>();
		for (StandInPlayer player : Server.instance.players.values()) {
			if (player.hasPlayedBefore()) {
				played.add(player);
			}
		}
		return played.toArray(new OfflinePlayer[0]);
	}

	public static Player getPlayer(String name) {
		return Server.instance.player(name).getPlayer();
	}

	public static Collection<? extends Player> getOnlinePlayers() {
		List<Player> online = new ArrayList<>();
		for (StandInPlayer player : Server.instance.players.values()) {
			if (player.isOnline()) {
				online.add(player);
			}
		}
		return online;
	}

	/**
	 * The owner is ignored, unlike Bukkit, which keeps it as the inventory's holder.
	 */
	public static Inventory createInventory(InventoryHolder owner, int size, String title) {
		return new StandInInventory(size, title);
	}

	/**
	 * Prints one line rather than messaging each recipient, unlike Bukkit, which sends it to each
	 * subscribed player and the console.
	 */
	public static int broadcastMessage(String message) {
		Server.print("[broadcast] ", message);
		return getOnlinePlayers().size();
	}

	public static boolean getOnlineMode() {
		return false;
	}

	public static String getVersion() {
		return "stand-in (MC: 1.12.2)";
	}

	public static String getName() {
		return "StandIn";
	}
}
