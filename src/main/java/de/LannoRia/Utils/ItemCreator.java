package de.LannoRia.Utils;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Builds the items of the menus: material, data value, display name and lore, then build().
 */
public class ItemCreator {

	private ItemStack item;
	private Material material;
	private short data;
	private String displayName;
	private List<String> lore;

	public ItemCreator() {
	}

	/**
	 * Starts from an existing item, so that its meta (a head's texture) is kept.
	 */
	public ItemCreator(ItemStack item) {
		this.item = item;
	}

	public ItemCreator material(Material material) {
		this.material = material;
		return this;
	}

	public ItemCreator data(short data) {
		this.data = data;
		return this;
	}

	public ItemCreator displayName(String displayName) {
		this.displayName = displayName;
		return this;
	}

	public ItemCreator lore(List<String> lore) {
		this.lore = lore;
		return this;
	}

	public ItemStack build() {
		if (item == null) {
			item = new ItemStack(material);
		}
		item.setType(material);
		item.setDurability(data);
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(displayName);
		meta.setLore(lore);
		item.setItemMeta(meta);
		return item;
	}
}
