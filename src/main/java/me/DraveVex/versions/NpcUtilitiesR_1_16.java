package me.DraveVex.versions;

import java.lang.reflect.Field;
import java.util.UUID;
import java.util.logging.Level;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;

import me.DraveVex.avc.Main;

import net.citizensnpcs.api.npc.NPC;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;

public class NpcUtilitiesR_1_16 implements NpcUtilities {

	/**
	 * Toggles the NPC following the player through the Citizens console commands, the same way
	 * NpcEvents.lookNPC drives lookclose.
	 */
	@Override
	public void follow(Player p, NPC n) {
		Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(), "npc select " + n.getId());
		Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(), "npc follow " + p.getName());
	}

	/**
	 * Sets a GameProfile with the given texture into the head's own meta, so its name, lore and
	 * enchantment stay.
	 */
	@Override
	public ItemStack getCabeza(ItemStack item, String owner, String texture) {
		SkullMeta meta = (SkullMeta) item.getItemMeta();
		GameProfile profile = new GameProfile(UUID.fromString(owner), null);
		profile.getProperties().put("textures", new Property("textures", texture));
		try {
			Field profileField = meta.getClass().getDeclaredField("profile");
			profileField.setAccessible(true);
			profileField.set(meta, profile);
		} catch (NoSuchFieldException | IllegalArgumentException | IllegalAccessException ex) {
			Main.getPlugin(Main.class).getLogger().log(Level.SEVERE, "Error 700: Please inform the administrator or creator of the plugin" + ex);
		}
		item.setItemMeta(meta);
		return item;
	}
}
