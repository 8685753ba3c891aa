/*
 * Holds shared constants for the plugin folder path and an error-message prefix, plus a helper
 * filling inventory slots with filler panes.
 */
package de.LannoRia.Utils;

import org.bukkit.Material;
import org.bukkit.inventory.Inventory;

public class Data {

	public static String folder = "plugins//BanSystem//";

	public static void Fill(Inventory inv, int InvSize) {
		for(int i = 0; i < InvSize; i ++) {
		inv.setItem(i, new ItemCreator().material(Material.STAINED_GLASS_PANE).data((short) 15).displayName("§7-/-").build());
		}
	}

	public static String fehler = "§c§lFEHLER §8- §7";

}
