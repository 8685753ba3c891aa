/*
 * Asks the Spigot update endpoint for the latest released version once, during construction, and
 * compares it with the plugin's own declared version. LatestVersion returns the first response
 * line only if it has at most seven characters, otherwise null; on an exception it logs to the
 * console and returns null. Callers should check isVConnected before hatUpdate, since hatUpdate
 * calls equals on the stored version.
 */
package de.Melvarex;

import de.LannoRia.Main.Main;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.bukkit.Bukkit;

public class Updater {

	
	public Main pl;
	public String version;

	public Updater(Main pl) {
		this.pl = pl;
		version = LatestVersion();
	}

	public static String LatestVersion() {
		HttpURLConnection con = null;
		try {
			int resource = 73887;
			con = (HttpURLConnection) new URL("https://api.spigotmc.org/legacy/"
					+ "update.php?resource="
					+ resource).openConnection();
			con.setDoOutput(true);
			con.setRequestMethod("POST");
			con.getOutputStream().write("key=YOUR_SPIGOT_API_KEY&resource=".getBytes("UTF-8"));
			String version = new BufferedReader(new InputStreamReader(con.getInputStream())).readLine();
			// A line of eight or more characters falls through to return null.
			if (version.length() <= 7) {
				return version;
			}
		} catch (Exception ex) {
			Bukkit.getConsoleSender().sendMessage("§c§l---------- §4§l ERROR §c§l----------");
			Bukkit.getConsoleSender().sendMessage("Failed to check for a update on spigot.");
			Bukkit.getConsoleSender().sendMessage("§c§l---------- §4§l ERROR §c§l----------");
		} finally {
			// Closes the socket and its streams, whether the check succeeded or threw.
			if (con != null) {
				con.disconnect();
			}
		}
		return null;
	}

	public boolean isVConnected() {
		if(version != null) {
			return true;
		}
		return false;
	}

	public boolean hatUpdate() {
		return !(this.version.equals(pl.getDescription().getVersion()));	
	}
}
