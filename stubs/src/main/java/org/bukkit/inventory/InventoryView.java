package org.bukkit.inventory;

/**
 * Stand-in for Bukkit's InventoryView: the window a player has open.
 */
public abstract class InventoryView {
}
