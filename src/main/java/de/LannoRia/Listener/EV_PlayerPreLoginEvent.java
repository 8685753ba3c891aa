/*
 * Refuses login for any UUID with a stored ban, building the kick text from the
 * PlayerPreLoginEvent.List config lines with banner, reason and remaining time filled in. A
 * NullPointerException anywhere in this is caught and dropped, which leaves the event as far as it
 * got.
 */
package de.LannoRia.Listener;

import de.LannoRia.Main.Main;
import de.LannoRia.Manager.BanManager;

import org.bukkit.ChatColor;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerPreLoginEvent;

public class EV_PlayerPreLoginEvent implements Listener {

	@EventHandler
	public void on(PlayerPreLoginEvent e) {

		try {

			if (BanManager.isBanned(e.getUniqueId())) {
				String Ban = "";
				for (String ban : Main.getInstance().getConfig().getStringList("PlayerPreLoginEvent.List")) {
					Ban = Ban + "\n" + ChatColor.translateAlternateColorCodes('&',ban);
				}
				e.setResult(PlayerPreLoginEvent.Result.KICK_BANNED);
				// getTime is evaluated last in the chain because, for an expired ban, it deletes
				// the entry; the banner and the reason are read before that happens.
				e.setKickMessage(Ban.replace("%getGebanntvon%", BanManager.getAuthorName(e.getUniqueId()))
						.replace("%BanReason%", BanManager.getReason(e.getUniqueId()))
						.replace("%getTime%", BanManager.getTime(e.getUniqueId())));
			}
		} catch (NullPointerException ee) {
		}
	}
}
