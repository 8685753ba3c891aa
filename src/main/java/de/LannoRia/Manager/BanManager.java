/*
 * Keeps bans in a YAML file keyed by player UUID, each entry holding BanTime (the end in epoch
 * milliseconds, or -1 for permanent), BannedBy and Reason. The ban methods write those three keys,
 * save at once, then optionally broadcast and kick using message lists from the plugin config.
 * getTime both formats the remaining time and, once a ban is within a second of ending, removes it
 * through unban. The login listener and the plugin's repeating task depend on that for expiry. All
 * state is static and shared by every caller.
 */
package de.LannoRia.Manager;

import de.LannoRia.Main.Main;
import de.LannoRia.Utils.BrowserSkulls;
import de.LannoRia.Utils.Data;
import de.LannoRia.Utils.ItemCreator;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class BanManager {

	public static File file = new File(Data.folder + "BanData.yml");
	/**
	 * Loaded once when the class is initialised; every later change is made to cfg in memory and
	 * reaches disk only through saveFile.
	 */
	public static YamlConfiguration cfg = YamlConfiguration.loadConfiguration(file);
	/**
	 * Holds the reason chest most recently built by customReasons; each call replaces it.
	 */
	public static Inventory inv = null;
	
	public static HashMap<UUID, Long> BanInvReloader = new HashMap<>();

	/**
	 * Creates an empty file first if needed, then writes the whole of cfg over it. I/O failures
	 * are only printed, so after a failed save the disk and memory differ.
	 */
	public static void saveFile() {
		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		try {
			cfg.save(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Stores and announces a ban. Unlike TempBan it does not check for an existing ban, so it
	 * overwrites one. The stored author is Bannedby, while p's name is the one shown in the
	 * broadcast.
	 */
	public static void customReasonsBan(UUID uuid, String Bannedby, String Reason, int Time, Player p) {
		String Message = "";
		String PlayerMessage = "";

		// Time is in seconds from now: 3600 stores now plus 3,600,000 ms, and -1 is kept as the
		// permanent marker that getTime looks for.
		cfg.set(uuid + ".BanTime", Time == -1 ? -1L: System.currentTimeMillis() + 1000L * Time);
		cfg.set(uuid + ".BannedBy", Bannedby);
		cfg.set(uuid + ".Reason", Reason);
		saveFile();

		// Each config line is colour-translated and prefixed with a newline, so the broadcast
		// starts with an empty line.
		if (!Main.getInstance().getConfig().getBoolean("StealthBroadcastMessage")) {
			for (String message : Main.getInstance().getConfig().getStringList("Ban Message")) {
				Message = Message + "\n" + ChatColor.translateAlternateColorCodes('&',message).replace("%Spieler%", Bukkit.getOfflinePlayer(uuid).getName()).replace("%GebanntVon%", p.getName()).replace("%Reason%", Reason);
			}
			Bukkit.broadcastMessage(Message);
		}

		if (Main.getInstance().getConfig().getBoolean("Settings.KickSpieler")) {
			if (Bukkit.getOfflinePlayer(uuid).isOnline()) {
				for (String Playermessage : Main.getInstance().getConfig().getStringList("PlayerKickMessage.List")) {
					PlayerMessage = PlayerMessage + "\n" + ChatColor.translateAlternateColorCodes('&',Playermessage);
				}
				// The placeholders read back the values just saved, so the entry has to be written
				// before this point.
				Bukkit.getOfflinePlayer(uuid).getPlayer().kickPlayer(PlayerMessage.replace("%getGebanntvon%", getAuthorName(uuid)).replace("%BanReason%", getReason(uuid)).replace("%getTime%", getTime(uuid)));
			}
		}
	}

	/**
	 * Builds and opens a 27-slot reason chest. Lore lines get %Spieler%, %BanTime% and %Format%
	 * filled in. For m, h, d and w the number is read from args[1], e.g. "30m" gives 30; other
	 * formats show Time2 as passed.
	 */
	public static void customReasons(String Format, String[] args, int Time2, CommandSender sender, UUID uuid,
			Player p) {

		inv = Bukkit.createInventory(null, 27, ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("CustomReasonInv.Inventory name")));
		Data.Fill(inv, 27);

		List<String> Lore = Main.getInstance().getConfig().getStringList("CustomReasonInv.Hacks.Lore list");
		List<String> Lore2 = Main.getInstance().getConfig().getStringList("CustomReasonInv.Insult.Lore list");
		List<String> Lore3 = Main.getInstance().getConfig().getStringList("CustomReasonInv.Bugusing.Lore list");
		List<String> Lore4 = Main.getInstance().getConfig().getStringList("CustomReasonInv.Sonstiges.Lore list");

		List<String> colorlore = new ArrayList<>();
		List<String> colorlore2 = new ArrayList<>();
		List<String> colorlore3 = new ArrayList<>();
		List<String> colorlore4 = new ArrayList<>();

		// Any one of m, h, d or w, in either case, takes the count from args[1]: "30m" becomes
		// "30" and then 30. contains() is also true for an empty Format; then nothing is stripped
		// and all of args[1] must be a number. A non-numeric count throws NumberFormatException
		// out of the method, because this parse sits outside the try blocks.
		if ("mhdw".contains(Format.toLowerCase())) {
			Time2 = Integer.valueOf(args[1].toLowerCase().replace(Format.toLowerCase(), ""));
		}

		// The four loops fill the same placeholders for the Sonstiges, Bugusing, Insult and Hacks
		// lists. A NumberFormatException in any of them ends the method without opening the chest.
		for (String lore4 : Lore4) {
			try {
				colorlore4.add(ChatColor.translateAlternateColorCodes('&', lore4)
						.replace("%Spieler%", Bukkit.getOfflinePlayer(uuid).getName())
						.replace("%BanTime%", Long.valueOf(Time2).toString())
						.replace("%Format%", Format.toUpperCase()));
			} catch (NumberFormatException e) {
				return;
			}
		}

		for (String lore3 : Lore3) {
			try {
				colorlore3.add(ChatColor.translateAlternateColorCodes('&', lore3)
						.replace("%Spieler%", Bukkit.getOfflinePlayer(uuid).getName())
						.replace("%BanTime%", Long.valueOf(Time2).toString())
						.replace("%Format%", Format.toUpperCase()));
			} catch (NumberFormatException e) {
				return;
			}
		}

		for (String lore2 : Lore2) {
			try {
				colorlore2.add(ChatColor.translateAlternateColorCodes('&', lore2)
						.replace("%Spieler%", Bukkit.getOfflinePlayer(uuid).getName())
						.replace("%BanTime%", Long.valueOf(Time2).toString())
						.replace("%Format%", Format.toUpperCase()));
			} catch (NumberFormatException e) {
				return;
			}
		}

		for (String lore : Lore) {
			try {
				colorlore.add(ChatColor.translateAlternateColorCodes('&', lore)
						.replace("%Spieler%", Bukkit.getOfflinePlayer(uuid).getName())
						.replace("%BanTime%", Long.valueOf(Time2).toString())
						.replace("%Format%", Format.toUpperCase()));
			} catch (NumberFormatException e) {
				return;
			}
		}

		// Data value 3 selects the player-head variant of SKULL_ITEM, which the custom texture
		// needs; this item's name and lore are fixed text, not config.
		ItemStack Internet = new ItemCreator(BrowserSkulls.getCustomTextureHead("eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvOTNjNjk0YmQxNGQ1NDVjMzFjYzJiOGU0NGQ2OWExZjdjYmQwNTA0MzFiYThmMGViN2ZmZDQ4NGM1YmZlNCJ9fX0="))
				.material(Material.SKULL_ITEM)
				.data((short) 3)
				.displayName("§6Mustermanns Profile")
				.lore(Arrays.asList("§7Mit einem Linksklick, gelangst du auf", "§7mein Profile", "", "§7Linksklick §8- §eÖffnet mein Profile"))
				.build();

	
		// The INK_SACK data values give each reason button a different dye; the lists filled above
		// become their lore.
		ItemStack s = new ItemCreator()
				.material(Material.INK_SACK)
				.data((short) 6)
				.lore(colorlore4)
				.displayName(ChatColor.translateAlternateColorCodes('&',Main.getInstance().getConfig().getString("CustomReasonInv.Sonstiges.name")))
				.build();
		
		ItemStack b = new ItemCreator()
				.material(Material.INK_SACK)
				.data((short) 5)
				.lore(colorlore3)
				.displayName(ChatColor.translateAlternateColorCodes('&',Main.getInstance().getConfig().getString("CustomReasonInv.Bugusing.name")))
				.build();
		
		ItemStack i = new ItemCreator()
				.material(Material.INK_SACK)
				.data((short) 10)
				.lore(colorlore2)
				.displayName(ChatColor.translateAlternateColorCodes('&',Main.getInstance().getConfig().getString("CustomReasonInv.Insult.name")))
				.build();
		
		ItemStack h = new ItemCreator()
				.material(Material.INK_SACK)
				.data((short) 1)
				.lore(colorlore)
				.displayName(ChatColor.translateAlternateColorCodes('&',Main.getInstance().getConfig().getString("CustomReasonInv.Hacks.name")))
				.build();

		// Slots 10, 12, 14 and 16 lie in the middle row of the 27-slot chest (row = slot / 9, so
		// 10 / 9 = 1), and 26 is its last slot. setItem replaces whatever Data.Fill left in those
		// slots.
		inv.setItem(16, s);
		inv.setItem(14, b);
		inv.setItem(12, i);
		inv.setItem(10, h);
		inv.setItem(26, Internet);

		p.openInventory(inv);

	}

	/**
	 * Applies a timed ban unless the UUID already has one. When CustomReasonInv.CustomBanReasons
	 * is false, it only opens the reason chest for p and stores nothing. Answers go to sender,
	 * which also names the banner in the broadcast, since the console has no p.
	 */
	public static void TempBan(Player p, String Format, String[] args, int Time2, String Zeiteinheiten, UUID uuid,
			String Bannedby, String Reason, int Time, CommandSender sender) {
		String Message = "";
		String PlayerMessage = "";

		if (!isBanned(uuid)) {

			if (isReasonLength()) {
				// Both bounds are inclusive and the upper one is widened by one: with
				// MinReasonLength 3 and MaxReasonLength 20, lengths 3 to 21 pass.
				if (Reason.length() >= getMinLength() && Reason.length() <= getMaxLength() + 1) {

					if (!Main.getInstance().getConfig().getBoolean("CustomReasonInv.CustomBanReasons")) {
						// The chest receives Time, not Time2, as its own Time2 argument.
						customReasons(Format, args, Time, sender, uuid, p);
						return;
					} else {

						// Converts args[1] to seconds by removing the unit letter and multiplying:
						// "2d" gives 2 × 86400 = 172800, and "3w" gives 1814400. A non-numeric
						// count throws NumberFormatException out of the method.
						if (Format.equals("m") || Format.equals("M")) {
							Time = Integer.valueOf(args[1].toLowerCase().replace("m", ""));
							Time = Time * 60;
						} else if (Format.equals("h") || Format.equals("H")) {
							Time = Integer.valueOf(args[1].toLowerCase().replace("h", ""));
							Time = Time * 60 * 60;
						} else if (Format.equals("d") || Format.equals("D")) {
							Time = Integer.valueOf(args[1].toLowerCase().replace("d", ""));
							Time = Time * 60 * 60 * 24;
						} else if (Format.equals("w") || Format.equals("W")) {
							Time = Integer.valueOf(args[1].toLowerCase().replace("w", ""));
							Time = Time * 60 * 60 * 24 * 7;
						} else {
							// Any other unit appends the Zeiteinheiten config text to the
							// passed-in prefix, sends it and bans nothing.
							Zeiteinheiten = Zeiteinheiten + ChatColor.translateAlternateColorCodes('&',Main.getInstance().getConfig().getString("Zeiteinheiten"));
							sender.sendMessage(Zeiteinheiten);
							return;
						}

						sender.sendMessage(ChatColor.translateAlternateColorCodes('&',Main.getInstance().getConfig().getString("Player Ban Message")).replace("%Spieler%",Bukkit.getOfflinePlayer(uuid).getName()));
					}
				} else {
					sender.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Settings.ReasonLengthMessage")));
					return;
				}

			} else {

				// Same flow as the branch above, but without the reason length check.
				if (!Main.getInstance().getConfig().getBoolean("CustomReasonInv.CustomBanReasons")) {
					customReasons(Format, args, Time, sender, uuid, p);
					return;
				} else {

					if (Format.equals("m") || Format.equals("M")) {
						Time = Integer.valueOf(args[1].toLowerCase().replace("m", ""));
						Time = Time * 60;
					} else if (Format.equals("h") || Format.equals("H")) {
						Time = Integer.valueOf(args[1].toLowerCase().replace("h", ""));
						Time = Time * 60 * 60;
					} else if (Format.equals("d") || Format.equals("D")) {
						Time = Integer.valueOf(args[1].toLowerCase().replace("d", ""));
						Time = Time * 60 * 60 * 24;
					} else if (Format.equals("w") || Format.equals("W")) {
						Time = Integer.valueOf(args[1].toLowerCase().replace("w", ""));
						Time = Time * 60 * 60 * 24 * 7;
					} else {
						Zeiteinheiten = Zeiteinheiten + ChatColor.translateAlternateColorCodes('&',Main.getInstance().getConfig().getString("Zeiteinheiten"));
						sender.sendMessage(Zeiteinheiten);
						return;
					}
					sender.sendMessage(ChatColor.translateAlternateColorCodes('&',Main.getInstance().getConfig().getString("Player Ban Message")).replace("%Spieler%",Bukkit.getOfflinePlayer(uuid).getName()));
				}
			}

			// Reached only after one of the branches set Time in seconds, because every other path
			// returns earlier; for example, 172800 stores now plus 172,800,000 ms.
			cfg.set(uuid + ".BanTime", Time == -1 ? -1L : System.currentTimeMillis() + 1000L * Time);
			cfg.set(uuid + ".BannedBy", Bannedby);
			cfg.set(uuid + ".Reason", Reason);
		
			saveFile();

			if (!Main.getInstance().getConfig().getBoolean("StealthBroadcastMessage")) {
				for (String message : Main.getInstance().getConfig().getStringList("Ban Message")) {
					Message = Message + "\n" + ChatColor.translateAlternateColorCodes('&', message).replace("%Spieler%", Bukkit.getOfflinePlayer(uuid).getName()).replace("%GebanntVon%", sender.getName()).replace("%Reason%", Reason);
				}
				Bukkit.broadcastMessage(Message);
			}

			if (Main.getInstance().getConfig().getBoolean("Settings.KickSpieler")) {
				if (Bukkit.getOfflinePlayer(uuid).isOnline()) {
					for (String Playermessage : Main.getInstance().getConfig().getStringList("PlayerKickMessage.List")) {
						PlayerMessage = PlayerMessage + "\n" + ChatColor.translateAlternateColorCodes('&',Playermessage);
					}
					// The placeholders are filled from the values just stored in cfg.
					Bukkit.getOfflinePlayer(uuid).getPlayer().kickPlayer(PlayerMessage.replace("%getGebanntvon%", getAuthorName(uuid)).replace("%BanReason%", getReason(uuid)).replace("%getTime%", getTime(uuid)));
				}
			}
		} else {

			// An existing ban is left unchanged; the sender only gets the already-banned message.
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&',Main.getInstance().getConfig().getString("Settings.Spieler ist gebannt").replace("%Spieler%", Bukkit.getOfflinePlayer(uuid).getName())));

		}

	}

	/**
	 * Removing the UUID's section drops all three keys at once before saving. The broadcast runs
	 * whether or not a ban existed.
	 */
	public static void unban(UUID uuid, CommandSender sender) {
		cfg.set(String.valueOf(uuid), null);
		saveFile();

		if (!Main.getInstance().getConfig().getBoolean("StealthUnbanBroadcastMessage")) {
			Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&',Main.getInstance().getConfig().getString("Unban Message")).replace("%Spieler%", Bukkit.getOfflinePlayer(uuid).getName()).replace("%UnbannedBy%", sender.getName()));
		}

	}

	/**
	 * Only the presence of BanTime counts, so an expired entry still reads as banned until getTime
	 * removes it.
	 */
	public static boolean isBanned(UUID uuid) {

		if (cfg.contains(uuid + ".BanTime")) {
			return true;
		}
		return false;
	}
	
	public static boolean isReasonLength() {
		if(Main.getInstance().getConfig().getBoolean("Settings.UseReasonLength"))
			return true;
		else
			return false;
	}
	
	public static int getMinLength() {
		return Main.getInstance().getConfig().getInt("Settings.MinReasonLength");
	}
	
	public static int getMaxLength() {
		return Main.getInstance().getConfig().getInt("Settings.MaxReasonLength");
	}

	public static String getReason(UUID uuid) {
		return cfg.getString(uuid + ".Reason");
	}

	public static String getAuthorName(UUID uuid) {
		return cfg.getString(uuid + ".BannedBy");
	}

	/**
	 * Bukkit's getLong yields 0 for a missing key, and getTime then treats the ban as already
	 * over.
	 */
	public static Long getEnd(UUID uuid) {
		return cfg.getLong(uuid + ".BanTime");
	}

	/**
	 * Turns the stored end time into a German countdown string, counting whole units by repeated
	 * subtraction.
	 */
	public static String getTime(UUID uuid) {

		long current = System.currentTimeMillis();
		long end = getEnd(uuid);

		// A permanent ban skips the countdown and is never removed here.
		if (end == -1) {
			return "§4permanent";
		}

		// Built up front so it can be returned once the ban has run out; unlike the login
		// listener's version, the lines are joined without newlines.
		String Ban = "";
		for (String ban : Main.getInstance().getConfig().getStringList("PlayerPreLoginEvent.List")) {
			Ban = Ban + ChatColor.translateAlternateColorCodes('&',ban);
		}

		long differenz = end - current;

		long seconds = 0;
		long minutes = 0;
		long hours = 0;
		long days = 0;
		long weeks = 0;

		// The loops carry a unit only when the count is above the threshold. For example, 90,500
		// ms leaves 500 ms with 90 seconds, which then becomes 1 minute and 30 seconds.
		while (differenz > 1000) {

			differenz -= 1000;
			seconds++;
		}

		while (seconds > 60) {

			seconds -= 60;
			minutes++;

		}

		while (minutes > 60) {

			minutes -= 60;
			hours++;

		}

		while (hours > 24) {

			hours -= 24;
			days++;
		}

		while (days > 7) {
			days -= 7;
			weeks++;
		}

		// The largest non-zero unit decides where the text starts; the smaller units after it are
		// listed even when they are zero.
		if (weeks > 0) {
			return weeks + " Wochen " + days + " Tage " + hours + " Stunden " + minutes + " Minuten " + seconds
					+ " Sekunden";
		} else if (days > 0) {
			return days + " Tage " + hours + " Stunden " + minutes + " Minuten " + seconds + " Sekunden";
		} else if (hours > 0) {
			return hours + " Stunden " + minutes + " Minuten " + seconds + " Sekunden";
		} else if (minutes > 0) {
			return minutes + " Minuten " + seconds + " Sekunden";
		} else if (seconds > 0) {
			return seconds + " Sekunden";
		} else {

			// ban has expired
			unban(uuid, Bukkit.getConsoleSender());
			// Reached only when 1000 ms or less remained at the start, since any counted second
			// leaves seconds between 1 and 60. The entry is removed with the console as unbanner,
			// so the unban broadcast fires unless it is silenced. The joined
			// PlayerPreLoginEvent.List text is returned in place of a countdown.
			return Ban;
			
		}
	}
}
