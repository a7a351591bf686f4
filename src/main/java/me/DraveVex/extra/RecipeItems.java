/*
 * Builds two shaped recipes whose results carry a configured name and DURABILITY 10. The listeners
 * use those two marks to recognize the items: a nether star ring and a tripwire hook whistle. Each
 * recipe has a fixed key in the plugin's namespace.
 */
package me.DraveVex.extra;

import me.DraveVex.avc.Main;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.meta.ItemMeta;

public class RecipeItems {
	private Main plugin;

	public RecipeItems(Main main) {
		this.plugin = main;
	}

	public ShapedRecipe getRingRecipe() {
		FileConfiguration config = plugin.getConfig();
		ItemStack ring = new ItemStack(Material.NETHER_STAR);
		ItemMeta meta = ring.getItemMeta();
		meta.setDisplayName(config.getString("ring-name"));
		// The true flag lets level 10 go past the normal limit. DURABILITY is the mark that
		// CabezaPlaceEvent, NpcEvents and RighClickEvent check.
		meta.addEnchant(Enchantment.DURABILITY, 10, true);
		ring.setItemMeta(meta);
		NamespacedKey key = new NamespacedKey(plugin, "nether_star");
		ShapedRecipe recipe = new ShapedRecipe(key, ring);
		// Diamonds on the edges, nether stars in the corners and an emerald block in the centre,
		// so each ring uses four nether stars.
		recipe.shape("NDN", "DED", "NDN");
		recipe.setIngredient('D', Material.DIAMOND);
		recipe.setIngredient('N', Material.NETHER_STAR);
		recipe.setIngredient('E', Material.EMERALD_BLOCK);
		return recipe;
	}

	public ShapedRecipe getWhistleRecipe() {

		FileConfiguration config = plugin.getConfig();

		ItemStack whistle = new ItemStack(Material.TRIPWIRE_HOOK);
		ItemMeta meta = whistle.getItemMeta();
		// The name is fixed into the item when crafted. Whistles made before "whistle-name"
		// changes no longer match RighClickEvent's check.
		meta.setDisplayName(config.getString("whistle-name"));
		meta.addEnchant(Enchantment.DURABILITY, 10, true);
		whistle.setItemMeta(meta);
		NamespacedKey key = new NamespacedKey(plugin, "tripwire_hook");
		ShapedRecipe recipe = new ShapedRecipe(key, whistle);
		// Diamond in the centre with iron ingots above, below and to each side. The spaces leave
		// the corners empty.
		recipe.shape(" I ", "IDI", " I ");
		recipe.setIngredient('D', Material.DIAMOND);
		recipe.setIngredient('I', Material.IRON_INGOT);

		return recipe;

	}

}
