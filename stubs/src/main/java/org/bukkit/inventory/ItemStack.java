package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

import com.mojang.authlib.GameProfile;

/**
 * Stand-in for Bukkit's ItemStack: type, amount, data value and meta.
 */
public class ItemStack {

	private Material type;
	private int amount;
	private short durability;
	private Meta meta = new Meta();

	public ItemStack(Material type) {
		this(type, 1, (short) 0);
	}

	public ItemStack(Material type, int amount, short damage) {
		this.type = type;
		this.amount = amount;
		this.durability = damage;
	}

	public void setType(Material type) {
		this.type = type;
	}

	public void setDurability(short durability) {
		this.durability = durability;
	}

	/**
	 * Bukkit's getItemMeta gives null for air; this stub always returns a copy of the meta.
	 */
	public ItemMeta getItemMeta() {
		return meta.clone();
	}

	/**
	 * A null meta throws here; Bukkit takes null as clearing the meta.
	 */
	public boolean setItemMeta(ItemMeta itemMeta) {
		meta = ((Meta) itemMeta).clone();
		return true;
	}

	@Override
	public String toString() {
		return amount + " " + type + ":" + durability + " \"" + meta.displayName + "\"" + (meta.lore == null ? "" : " " + meta.lore);
	}

	/**
	 * The meta of each item. As on a 1.8-1.12 server, a head keeps its texture in the private
	 * field profile.
	 */
	private static class Meta implements ItemMeta, Cloneable {

		private String displayName;
		private List<String> lore;
		@SuppressWarnings("unused")
		private GameProfile profile;

		@Override
		public String getDisplayName() {
			return displayName;
		}

		@Override
		public void setDisplayName(String name) {
			displayName = name;
		}

		@Override
		public List<String> getLore() {
			return lore == null ? null : new ArrayList<>(lore);
		}

		@Override
		public void setLore(List<String> lore) {
			this.lore = lore == null ? null : new ArrayList<>(lore);
		}

		@Override
		protected Meta clone() {
			try {
				Meta copy = (Meta) super.clone();
				copy.setLore(lore);
				return copy;
			} catch (CloneNotSupportedException e) {
				throw new AssertionError(e);
			}
		}
	}
}
