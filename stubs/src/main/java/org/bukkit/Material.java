package org.bukkit;

/**
 * Stand-in for Bukkit's Material, with the item types the plugin uses.
 */
public enum Material {
	SIGN, SKULL_ITEM, INK_SACK, STAINED_GLASS_PANE
}
