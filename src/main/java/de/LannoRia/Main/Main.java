/*
 * Acts as the plugin entry point. On enable it records the shared instance, registers two
 * listeners and four command executors, and starts a repeating expiry sweep. It then writes the
 * default config and the ban data file, reports update status to the console and registers two
 * usage charts. On disable it saves the ban data held by BanManager. Other classes reach the
 * config through the static instance, so it is set before anything that reads it is registered or
 * scheduled.
 */
package de.LannoRia.Main;

import de.Metrics.Metrics;
import de.LannoRia.Commands.CMD_Banreload;
import de.LannoRia.Commands.CMD_Banstatus;
import de.LannoRia.Commands.CMD_Tempban;
import de.LannoRia.Commands.CMD_Unban;
import de.LannoRia.Listener.EV_InventoryClickEvent;
import de.LannoRia.Listener.EV_PlayerPreLoginEvent;
import de.LannoRia.Manager.BanManager;
import de.Melvarex.Updater;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.event.Listener;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener {

	public static Main instance;
	private Updater checker;

	@Override
	public void onEnable() {
		Bukkit.getConsoleSender().sendMessage("§4[BANSYSTEM] aktiviert §7");
		instance = this;

		registerEvents();
		registerCommands();
		banned();
		
		File file = new File(getDataFolder() + File.separator + "config.yml");
		// Only a missing config.yml causes the bundled default to be written; an existing file is
		// left untouched.
		if(!file.exists()) {
			  getConfig().options().copyDefaults(true);
			  this.saveDefaultConfig();
			}

		// Creates BanData.yml if it is absent and writes the ban entries loaded in memory back to
		// it.
		BanManager.saveFile();

		checker = new Updater(this);
		// The update notice is printed only when the updater reports a connection; otherwise
		// nothing is logged about versions.
		if (checker.isVConnected()) {
			if (checker.hatUpdate()) {
				Bukkit.getConsoleSender().sendMessage("§c§l---------- §4§lERROR §c§l----------");
				Bukkit.getConsoleSender().sendMessage("§4BanSystem is outdated!");
				Bukkit.getConsoleSender().sendMessage("§4Newest Version§8: §c" + Updater.LatestVersion());
				Bukkit.getConsoleSender().sendMessage("§4Your version§8: §c" + instance.getDescription().getVersion());
				Bukkit.getConsoleSender().sendMessage("§c§l---------- §4§lERROR §c§l----------");
			} else {
				Bukkit.getConsoleSender().sendMessage("§c§l--------- §a§lNO ERROR §c§l---------");
				Bukkit.getConsoleSender().sendMessage("§4BanSystem is up to date!");
				Bukkit.getConsoleSender().sendMessage("§c§l--------- §a§lNO ERROR §c§l---------");
			}
		}
		
		Metrics metrics = new Metrics(this);
		metrics.addCustomChart(new Metrics.SimplePie("used_language", new Callable<String>() {
			
		    @Override
		    public String call() throws Exception {
		    	// Reports the configured language, or "en" when the key is missing.
		    	return Main.this.getConfig().getString("language", "en");
		    }
		    
		}));
		
		Metrics metrics1 = new Metrics(this);
		metrics1.addCustomChart(new Metrics.DrilldownPie("java_version", () -> {
			Map<String, Map<String, Integer>> map = new HashMap<>();
			
			String javaVersion = System.getProperty("java.version");
			Map<String, Integer> entry = new HashMap<>();
			entry.put(javaVersion, 1);
			
			// Groups by version prefix: "1.8.0_292" lands under "Java 1.8" with the inner entry
			// {"1.8.0_292": 1}, while "17.0.2" matches none of the prefixes and falls to "Other".
			if(javaVersion.startsWith("1.7")) {
				map.put("Java 1.7", entry);
			} else if (javaVersion.startsWith("1.8")) {
				map.put("Java 1.8", entry);
			} else if (javaVersion.startsWith("1.9")) {
				map.put("Java 1.9", entry);
			} else {
				map.put("Other", entry);
			}
			
			return map;
		}));
	}

	@Override
	public void onDisable() {
		BanManager.saveFile();
	}

	private void registerCommands() {
		getCommand("Tempban").setExecutor(new CMD_Tempban());
		getCommand("Unban").setExecutor(new CMD_Unban());
		getCommand("Banstatus").setExecutor(new CMD_Banstatus());
		getCommand("Banreload").setExecutor(new CMD_Banreload());
	}

	private void registerEvents() {
		PluginManager pm = Bukkit.getPluginManager();

		pm.registerEvents(new EV_PlayerPreLoginEvent(), this);
		pm.registerEvents(new EV_InventoryClickEvent(), this);
	}
	
	public static Main getInstance() {
		return instance;
	}

	private void banned() {
		// Runs on the main thread, starting immediately and repeating every 20 ticks, which is
		// about once a second at the normal tick rate.
		Bukkit.getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {
			@Override
			public void run() {
				for (OfflinePlayer all : Bukkit.getOfflinePlayers()) {
					if (BanManager.isBanned(all.getUniqueId())) {
						// The returned text is discarded. The call matters only for its side
						// effect: getTime deletes a ban that has one second or less left.
						BanManager.getTime(all.getUniqueId());
					}
				}
			}
		}, 0, 20);
	}
}
