/*
 * Shows why a player is banned, either as a sign in a 27-slot chest view or as chat lines, chosen
 * by the BanStatus.WithInventory config flag. The command checks the sender, the permission and
 * the argument count first. It then resolves the target name to an offline player and asks
 * BanManager whether that UUID is banned. Ban author, reason and time come from BanManager lookups
 * by UUID. The inventory is stored in BanManager's static field, so the click listener and other
 * code see the one built last.
 */
package de.LannoRia.Commands;

import de.LannoRia.Main.Main;
import de.LannoRia.Manager.BanManager;
import de.LannoRia.Utils.Data;
import de.LannoRia.Utils.ItemCreator;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class CMD_Banstatus implements CommandExecutor{
	
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// Console senders get the configured message and stop here, because both output modes
		// below need a Player to receive an inventory or chat lines.
		if(!(sender instanceof Player)) {
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Settings.SenderMessage")));
			return false;
		}
		Player p = (Player) sender;
		if(cmd.getName().equalsIgnoreCase("BanStatus")) {
			if(p.hasPermission("BanStatus")) {
				if(args.length == 1) {
					// getOfflinePlayer resolves a name whether or not that player is online;
					// hasPlayedBefore then filters out names that never joined, which get the
					// "does not exist" text.
					OfflinePlayer op = Bukkit.getOfflinePlayer(args[0]);
					if(op.hasPlayedBefore()) {
						if(BanManager.isBanned(op.getUniqueId())) {
							// Stores the viewer's UUID with value 1 in BanManager's shared map
							// before a display mode is chosen, so both modes record it.
							BanManager.BanInvReloader.put(p.getUniqueId(), 1L);
							if(Main.getInstance().getConfig().getBoolean("BanStatus.WithInventory")) {
								// Each call replaces the shared BanManager.inv with a new
								// three-row inventory whose title must equal the name
								// EV_InventoryClickEvent compares against to cancel clicks in it.
								BanManager.inv = Bukkit.createInventory(null, 27, 
										ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("BanStatus.Inventory name")));
								Data.Fill(BanManager.inv, 27);
								List<String> Lore = Main.getInstance().getConfig().getStringList("BanStatus.Lore list"); 
								
								List<String> colorlore = new ArrayList<>();
								for(String lore : Lore) {
									// Colour codes are translated before the placeholders are
									// replaced, so '&' codes inside a player name, author, reason
									// or time stay untranslated.
									colorlore.add(ChatColor.translateAlternateColorCodes('&', lore).replace("%Spieler%", op.getName())
											.replace("%BannedBy%", BanManager.getAuthorName(op.getUniqueId())).replace("%Reason%", BanManager.getReason(op.getUniqueId())).replace("%getTime%", BanManager.getTime(op.getUniqueId())));
								}
								
								ItemStack s = new ItemCreator().material(Material.SIGN)
										.displayName(ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("BanStatus.Sign name")).replace("%Spieler%", op.getName()))
										.lore(colorlore)
										.build();
								
								// Slot 13 is the centre of the 27 slots: row 1 (0-based) times 9
								// plus column 4.
								BanManager.inv.setItem(13, s);
								p.openInventory(BanManager.inv);
								return false;
							}else {
								// Chat mode prints header, name, author and reason, then the
								// header again; unlike the lore, the reason is upper-cased here
								// and no ban time is shown.
								p.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("BanStatus.Header")));
								p.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("BanStatus.BanInfo.Name")).replace("%Spieler%", op.getName()));
								p.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("BanStatus.BanInfo.Gebannt von")).replace("%BannedBy%", BanManager.getAuthorName(op.getUniqueId())));
								p.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("BanStatus.BanInfo.Reason")).replace("%Reason%", BanManager.getReason(op.getUniqueId()).toUpperCase()));
								p.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("BanStatus.Header")));
							}
						}else {
							p.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Settings.Spieler ist nicht gebannt")).replace("%Spieler%", op.getName()));
						}
					}else {
						p.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Settings.Spieler existiert nicht")).replace("%Spieler%", op.getName()));
					}
				}else {
					p.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Settings.BanStatus usage")));
				}
			}else {
				p.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Settings.Keine Rechte")));
			}
		}
		return false;
	}
}
