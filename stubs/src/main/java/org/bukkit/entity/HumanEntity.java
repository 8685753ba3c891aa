package org.bukkit.entity;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

/**
 * Stand-in for Bukkit's HumanEntity.
 */
public interface HumanEntity {

	/**
	 * Bukkit's HumanEntity has many more methods than these two.
	 */
	InventoryView openInventory(Inventory inventory);

	void closeInventory();
}
