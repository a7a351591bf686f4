/*
 * Keeps a shared map from player UUID to inventory. Items are stored in, and rebuilt from, a
 * configuration section using only their material name and amount, so any other item data is lost.
 */
package me.DraveVex.avc;

import java.util.HashMap;
import java.util.UUID;

import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class Mochila {

	public static HashMap<UUID, Inventory> mochilahash = new HashMap<>();

	public void SaveItem(ConfigurationSection section, ItemStack itemstack) {
		section.set("type", itemstack.getType().name());
		section.set("amount", itemstack.getAmount());
	}

	public ItemStack LoadItem(ConfigurationSection section) {
		return new ItemStack(Material.valueOf(section.getString("type")), section.getInt("amount"));
	}
}
