/*
 * Handles clicks in two inventories, told apart only by their colour-translated titles from
 * config. In the ban-status view every click is cancelled. In the custom-reason inventory, left
 * clicks on slots 10, 12, 14 and 16 ban a player with the fixed reasons Hacks, Insult, Bugusing
 * and Sonstiges. The target and duration are read back out of the clicked item's lore, which is
 * the only state carried from the inventory's builder to this listener. The duration is turned
 * into seconds from its unit letter and passed to BanManager.customReasonsBan with the clicking
 * player as author. Slot 26 sends a clickable chat link instead.
 */
package de.LannoRia.Listener;

import de.LannoRia.Main.Main;
import de.LannoRia.Manager.BanManager;
import de.LannoRia.Utils.Data;

import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.ComponentBuilder;
import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;

public class EV_InventoryClickEvent implements Listener{
	
	@EventHandler
	public void on(InventoryClickEvent e) {		
		// The cast assumes that only players click inventories.
		Player p = (Player) e.getWhoClicked();
		
		// Any inventory whose title equals the configured name is treated as the ban-status view,
		// whatever built it.
		if (e.getInventory().getName().equals(ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("BanStatus.Inventory name")))) {
			// Cancelling keeps the filler and sign items from being taken out; outside clicks stop
			// here after being cancelled.
			e.setCancelled(true);
			if (e.getSlotType() == InventoryType.SlotType.OUTSIDE) {
				return;
			}
		}else if(e.getInventory().getName().equals(ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("CustomReasonInv.Inventory name")))) {
			e.setCancelled(true);
			if (e.getSlotType() == InventoryType.SlotType.OUTSIDE) {
				return;
			}
			
			// Only left clicks act. The inventory closes before parsing, so it is gone even when
			// parsing fails.
			if(e.getSlot() == 10) {
				if(e.isLeftClick()) {
					p.closeInventory();
					try {
					// Lore line 2 holds the target name, line 4 the ban time followed by its unit letter
					String name = ChatColor.stripColor(e.getCurrentItem().getItemMeta().getLore().get(2));
					String Banzeit = ChatColor.stripColor(e.getCurrentItem().getItemMeta().getLore().get(4));
					
					// Strips the label, spaces and unit letters M, H, D and W to leave the number;
					// e.g. "Ban Zeit: 3 D" becomes "3 D", then "3D", then "3".
					String BanZeit = ChatColor.translateAlternateColorCodes('&', Banzeit.replace("&cBan Zeit&8: &4", "")).replace("Ban Zeit: ", "").replace(" ", "").replace("M", "").replace(" ", "").replace("H", "").replace(" ", "").replace("D", "").replace(" ", "").replace("W", "");
					// Removes spaces, the "BanZeit:" label and the number found above to leave the
					// unit; "Ban Zeit: 3 D" gives "BanZeit:3D", then "3D", then "D", which is
					// lower-cased to "d" below.
					String Format = Banzeit.replaceAll(" ", "").replace("§cBan Zeit§8: §4", "").replace("BanZeit:", "").replace(BanZeit, "");
					// The name line loses its "Name: " label, and the rest is looked up as an
					// offline player by name.
					String Player = ChatColor.translateAlternateColorCodes('&', name.replace("&cName&8: &4", "")).replace("Name: ", "");
					Format = Format.toLowerCase();
					
					// Seconds per unit are m=60, h=3600, d=86400 and w=604800, so "3 D" gives
					// 259200. The product is int arithmetic, so it stays in range only up to 3550
					// weeks.
					if(Format.equals("m")) {
						BanManager.customReasonsBan(Bukkit.getOfflinePlayer(Player).getUniqueId(), p.getName(), "Hacks", Integer.valueOf(BanZeit)*60, p);
					}else if(Format.equals("h")) {
						BanManager.customReasonsBan(Bukkit.getOfflinePlayer(Player).getUniqueId(), p.getName(), "Hacks", Integer.valueOf(BanZeit)*60*60, p);
					}else if(Format.equals("d")) {
						BanManager.customReasonsBan(Bukkit.getOfflinePlayer(Player).getUniqueId(), p.getName(), "Hacks", Integer.valueOf(BanZeit)*60*60*24, p);
					}else if(Format.equals("w")) {
						BanManager.customReasonsBan(Bukkit.getOfflinePlayer(Player).getUniqueId(), p.getName(), "Hacks", Integer.valueOf(BanZeit)*60*60*24*7, p);
					}
					p.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Player Ban Message")).replace("%Spieler%", Bukkit.getOfflinePlayer(Player).getName()));
					}catch (NullPointerException ex) {
						return;
					}
				}
			}else if(e.getSlot() == 12) {
				if(e.isLeftClick()) {
					p.closeInventory();
					try {
					String name = ChatColor.stripColor(e.getCurrentItem().getItemMeta().getLore().get(2));
					String Banzeit = ChatColor.stripColor(e.getCurrentItem().getItemMeta().getLore().get(4));
					
					String BanZeit = ChatColor.translateAlternateColorCodes('&', Banzeit.replace("&cBan Zeit&8: &4", "")).replace("Ban Zeit: ", "").replace(" ", "").replace("M", "").replace(" ", "").replace("H", "").replace(" ", "").replace("D", "").replace(" ", "").replace("W", "");
					String Format = Banzeit.replaceAll(" ", "").replace("§cBan Zeit§8: §4", "").replace("BanZeit:", "").replace(BanZeit, "");
					String Player = ChatColor.translateAlternateColorCodes('&', name.replace("&cName&8: &4", "")).replace("Name: ", "");
					Format = Format.toLowerCase();
					
					if(Format.equals("m")) {
						// This is the same lore parsing as slot 10, with the fixed reason
						// "Insult".
						BanManager.customReasonsBan(Bukkit.getOfflinePlayer(Player).getUniqueId(), p.getName(), "Insult", Integer.valueOf(BanZeit)*60, p);
					}else if(Format.equals("h")) {
						BanManager.customReasonsBan(Bukkit.getOfflinePlayer(Player).getUniqueId(), p.getName(), "Insult", Integer.valueOf(BanZeit)*60*60, p);
					}else if(Format.equals("d")) {
						BanManager.customReasonsBan(Bukkit.getOfflinePlayer(Player).getUniqueId(), p.getName(), "Insult", Integer.valueOf(BanZeit)*60*60*24, p);
					}else if(Format.equals("w")) {
						BanManager.customReasonsBan(Bukkit.getOfflinePlayer(Player).getUniqueId(), p.getName(), "Insult", Integer.valueOf(BanZeit)*60*60*24*7, p);
					}
					p.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Player Ban Message")).replace("%Spieler%", Bukkit.getOfflinePlayer(Player).getName()));
					}catch (NullPointerException ex) {
						p.sendMessage(Data.fehler + "Falsche Reihenfolge");
					}
				}
			}else if(e.getSlot() == 14) {
				if(e.isLeftClick()) {
					p.closeInventory();
					try {
					String name = ChatColor.stripColor(e.getCurrentItem().getItemMeta().getLore().get(2));
					String Banzeit = ChatColor.stripColor(e.getCurrentItem().getItemMeta().getLore().get(4));
					
					String BanZeit = ChatColor.translateAlternateColorCodes('&', Banzeit.replace("&cBan Zeit&8: &4", "")).replace("Ban Zeit: ", "").replace(" ", "").replace("M", "").replace(" ", "").replace("H", "").replace(" ", "").replace("D", "").replace(" ", "").replace("W", "");
					String Format = Banzeit.replaceAll(" ", "").replace("§cBan Zeit§8: §4", "").replace("BanZeit:", "").replace(BanZeit, "");
					String Player = ChatColor.translateAlternateColorCodes('&', name.replace("&cName&8: &4", "")).replace("Name: ", "");
					Format = Format.toLowerCase();
					
					if(Format.equals("m")) {
						// This is the same lore parsing as slot 10, with the fixed reason
						// "Bugusing".
						BanManager.customReasonsBan(Bukkit.getOfflinePlayer(Player).getUniqueId(), p.getName(), "Bugusing", Integer.valueOf(BanZeit)*60, p);
					}else if(Format.equals("h")) {
						BanManager.customReasonsBan(Bukkit.getOfflinePlayer(Player).getUniqueId(), p.getName(), "Bugusing", Integer.valueOf(BanZeit)*60*60, p);
					}else if(Format.equals("d")) {
						BanManager.customReasonsBan(Bukkit.getOfflinePlayer(Player).getUniqueId(), p.getName(), "Bugusing", Integer.valueOf(BanZeit)*60*60*24, p);
					}else if(Format.equals("w")) {
						BanManager.customReasonsBan(Bukkit.getOfflinePlayer(Player).getUniqueId(), p.getName(), "Bugusing", Integer.valueOf(BanZeit)*60*60*24*7, p);
					}
					p.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Player Ban Message")).replace("%Spieler%", Bukkit.getOfflinePlayer(Player).getName()));
					}catch (NullPointerException ex) {
						p.sendMessage(Data.fehler + "Falsche Reihenfolge");
					}
				}
			}else if(e.getSlot() == 16) {
				if(e.isLeftClick()) {
					p.closeInventory();
					try {
					String name = ChatColor.stripColor(e.getCurrentItem().getItemMeta().getLore().get(2));
					String Banzeit = ChatColor.stripColor(e.getCurrentItem().getItemMeta().getLore().get(4));
					
					String BanZeit = ChatColor.translateAlternateColorCodes('&', Banzeit.replace("&cBan Zeit&8: &4", "")).replace("Ban Zeit: ", "").replace(" ", "").replace("M", "").replace(" ", "").replace("H", "").replace(" ", "").replace("D", "").replace(" ", "").replace("W", "");
					String Format = Banzeit.replaceAll(" ", "").replace("§cBan Zeit§8: §4", "").replace("BanZeit:", "").replace(BanZeit, "");
					String Player = ChatColor.translateAlternateColorCodes('&', name.replace("&cName&8: &4", "")).replace("Name: ", "");
					Format = Format.toLowerCase();
					
					if(Format.equals("m")) {
						// This is the same lore parsing as slot 10, with the fixed reason
						// "Sonstiges".
						BanManager.customReasonsBan(Bukkit.getOfflinePlayer(Player).getUniqueId(), p.getName(), "Sonstiges", Integer.valueOf(BanZeit)*60, p);
					}else if(Format.equals("h")) {
						BanManager.customReasonsBan(Bukkit.getOfflinePlayer(Player).getUniqueId(), p.getName(), "Sonstiges", Integer.valueOf(BanZeit)*60*60, p);
					}else if(Format.equals("d")) {
						BanManager.customReasonsBan(Bukkit.getOfflinePlayer(Player).getUniqueId(), p.getName(), "Sonstiges", Integer.valueOf(BanZeit)*60*60*24, p);
					}else if(Format.equals("w")) {
						BanManager.customReasonsBan(Bukkit.getOfflinePlayer(Player).getUniqueId(), p.getName(), "Sonstiges", Integer.valueOf(BanZeit)*60*60*24*7, p);
					}
					p.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Player Ban Message")).replace("%Spieler%", Bukkit.getOfflinePlayer(Player).getName()));
					}catch (NullPointerException ex) {
						p.sendMessage(Data.fehler + "Falsche Reihenfolge");
					}
				}
			}else if(e.getSlot() == 26) {
				if(e.isLeftClick()) {
					p.closeInventory();
					// Slot 26 bans no one: it sends a bold chat component that opens a web profile
					// page when clicked and shows hover text.
					TextComponent text = new TextComponent();
					text.setText("§4§lSYSTEM §8- §cPlugin Author Spigot Profile");
					text.setBold(true);
					text.setClickEvent(new ClickEvent(ClickEvent.Action.OPEN_URL, "https://author.example/members/plugin-author/"));
					text.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder("§6SpigotMC").create()));
					p.spigot().sendMessage(text);
					
				}
			}
		}
	}
}
