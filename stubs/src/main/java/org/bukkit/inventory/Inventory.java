package org.bukkit.inventory;

/**
 * Stand-in for Bukkit's Inventory: numbered slots and a title.
 */
public interface Inventory {

	void setItem(int index, ItemStack item);

	String getName();
}
