/*
 * Handles the tempban command for console and player senders. With three or more arguments it
 * reads a unit letter from the duration argument and joins the remaining words into a reason. It
 * then passes both, with the raw argument array and the target UUID, to BanManager.TempBan. With
 * exactly two arguments a player sender goes to BanManager.customReasons instead, so the reason
 * can be chosen later. Targets are looked up online first, then as offline players who have joined
 * before. A NullPointerException in the three-argument path is answered with the usage text.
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
import org.bukkit.entity.Player;

public class CMD_Tempban implements CommandExecutor{
	
	/**
	 * Time, Time2 and Zeiteinheiten are never assigned in this class, so their initial values are
	 * what every TempBan and customReasons call receives.
	 */
	private int Time = 0;
	private int Time2 = 0;
	
	String Zeiteinheiten = "";
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		
		
		
		// Console path: Bukkit.getOfflinePlayer finds online and offline players. When the server
		// knows no name for the UUID, TempBan throws into the catch below, which answers with the
		// usage text.
		if(!(sender instanceof Player)) {
			// The console needs at least a target, a duration with unit and one reason word.
			if (args.length >= 3) {
				try {
					if (sender.hasPermission("Tempban")) {
						
					
					OfflinePlayer ta = Bukkit.getOfflinePlayer(args[0]);
					
					// The unit is the last character of the duration argument, e.g. "30m" gives
					// "m"; the whole args array is passed along as well.
					String Format = args[1].substring(args[1].length() - 1, args[1].length());
					
					StringBuilder sb = new StringBuilder();
					// Each reason word from index 2 on is followed by a space, so "Spam and
					// insults" becomes "Spam and insults " with a trailing space.
					for (int i = 2; i < args.length; i++) {
						sb.append(args[i]).append(' ');
					}
					String Grund = sb.toString();
					
					// The console has no player to pass as the first argument; TempBan answers
					// the sender.
					BanManager.TempBan(null, Format, args, Time2, Zeiteinheiten, ta.getUniqueId(), sender.getName(), Grund, Time , sender);
					
				}else {
					sender.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Settings.Keine Rechte")));
				}
			}catch (NullPointerException e) {
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Settings.Tempban Usage")));
				return true;
			}
			}else {
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Settings.Tempban Usage")));
			}
			return false;
		}
			
		Player p = (Player) sender;
		
		if (args.length >= 3) {
			try {
				
				
				if (p.hasPermission("Tempban")) {
					
					// An online player is used directly; otherwise the offline record must have
					// played before, and the same unit and reason parsing runs for its UUID.
					Player ta = Bukkit.getPlayer(args[0]);
					
					if(ta != null) {
						
						String Format = args[1].substring(args[1].length() - 1, args[1].length());
						
						StringBuilder sb = new StringBuilder();
						for (int i = 2; i < args.length; i++) {
							sb.append(args[i]).append(' ');
						}
						String Grund = sb.toString();
						
						// A player sender passes itself as both the first and the last argument,
						// and its name as the author.
						BanManager.TempBan(p, Format, args, Time2, Zeiteinheiten, ta.getUniqueId(), p.getName(), Grund, Time ,p);
						
					}else {
						OfflinePlayer op = Bukkit.getOfflinePlayer(args[0]);
						if(op.hasPlayedBefore()) {
							String Format = args[1].substring(args[1].length() - 1, args[1].length());
							
							StringBuilder sb = new StringBuilder();
							for (int i = 2; i < args.length; i++) {
								sb.append(args[i]).append(' ');
							}
							String Grund = sb.toString();
							
							BanManager.TempBan(p, Format, args, Time2, Zeiteinheiten, op.getUniqueId(), p.getName(), Grund, Time , p);
							
						}else {
							p.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Settings.Spieler existiert nicht")).replace("%Spieler%", op.getName()));
						}
					}
				}else {
					p.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Settings.Keine Rechte")));
				}
			}catch (NullPointerException e) {
				p.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Settings.Tempban Usage")));
				return true;
			}
		}else {
			// Only player senders get here, because the console branch returned earlier. With no
			// reason words the ban goes through customReasons rather than TempBan.
			if(args.length == 2) {
				Player ta = Bukkit.getPlayer(args[0]);
				
				
				
				if (ta != null) {
					// Unlike the three-argument path, this path checks for an existing ban first
					// and answers with the "Spieler ist gebannt" text.
					if (!BanManager.isBanned(ta.getUniqueId())) {
						// customReasons runs only when CustomReasonInv.CustomBanReasons is false;
						// when it is true the configured CustomBanReasonsMessage is sent instead.
						if(Main.getInstance().getConfig().getBoolean("CustomReasonInv.CustomBanReasons") == false) {
							String Format = args[1].substring(args[1].length() - 1, args[1].length());
							
							BanManager.customReasons(Format, args, Time, sender, ta.getUniqueId(), p);
						}else {
							p.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("CustomReasonInv.CustomBanReasonsMessage")));
						}
					} else {
						p.sendMessage(ChatColor.translateAlternateColorCodes('&',
								Main.getInstance().getConfig().getString("Settings.Spieler ist gebannt").replace("%Spieler%", ta.getName())));
					}
				}else {
					OfflinePlayer op = Bukkit.getOfflinePlayer(args[0]);
					if(op.hasPlayedBefore()) {
						if (!BanManager.isBanned(op.getUniqueId())) {
							if(Main.getInstance().getConfig().getBoolean("CustomReasonInv.CustomBanReasons") == false) {
								
								
								String Format = args[1].substring(args[1].length() - 1, args[1].length());
							
								
								BanManager.customReasons(Format, args, Time, sender, op.getUniqueId(), p);
							}else {
								p.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("CustomReasonInv.CustomBanReasonsMessage")));
							}
						} else {
							p.sendMessage(ChatColor.translateAlternateColorCodes('&',
									Main.getInstance().getConfig().getString("Settings.Spieler ist gebannt").replace("%Spieler%", op.getName())));
						}
					}else {
						p.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Settings.Spieler existiert nicht")).replace("%Spieler%", op.getName()));
						
					}
				}
			}else {
				// Zero or one argument gets the usage text and a true return.
				p.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Settings.Tempban Usage")));
				return true;
			}
		}
		return false;
	}

}
