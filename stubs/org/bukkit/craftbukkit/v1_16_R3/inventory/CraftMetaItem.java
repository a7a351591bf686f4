// Stand-in for the game server (CraftBukkit), not the real one: a plain host that lets the plug-in run.
package org.bukkit.craftbukkit.v1_16_R3.inventory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;

import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class CraftMetaItem implements ItemMeta {
	private String displayName = "";
	private List<String> lore;
	private Map<Enchantment, Integer> enchantments = new LinkedHashMap<>();

	public static ItemMeta of(Material type) {
		return type == Material.PLAYER_HEAD ? new CraftMetaSkull() : new CraftMetaItem();
	}

	@Override
	public boolean hasDisplayName() {
		return !displayName.isEmpty();
	}

	@Override
	public String getDisplayName() {
		return displayName;
	}

	@Override
	public void setDisplayName(String name) {
		this.displayName = name == null ? "" : name;
	}

	@Override
	public boolean hasLore() {
		return lore != null && !lore.isEmpty();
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
	public Map<Enchantment, Integer> getEnchants() {
		return Collections.unmodifiableMap(new LinkedHashMap<>(enchantments));
	}

	@Override
	public boolean addEnchant(Enchantment ench, int level, boolean ignoreLevelRestriction) {
		// The level check is skipped here: ignoreLevelRestriction is ignored and any level is
		// stored, whereas the server refuses a level outside the enchantment's range unless that
		// flag is set.
		return !Objects.equals(enchantments.put(ench, level), level);
	}

	@Override
	public CraftMetaItem clone() {
		try {
			CraftMetaItem copy = (CraftMetaItem) super.clone();
			copy.setLore(lore);
			copy.enchantments = new LinkedHashMap<>(enchantments);
			return copy;
		} catch (CloneNotSupportedException e) {
			throw new AssertionError(e);
		}
	}

	@Override
	public boolean equals(Object other) {
		// Equality and hashCode come from toString here, so two metas match when they print alike;
		// the server compares their fields.
		return other != null && other.getClass() == getClass() && toString().equals(other.toString());
	}

	@Override
	public int hashCode() {
		return toString().hashCode();
	}

	/**
	 * What the console's inv line prints of an item: its name, lore and enchantments.
	 */
	@Override
	public String toString() {
		return "\"" + displayName + "\"" + (hasLore() ? " lore=" + lore : "") + (enchantments.isEmpty() ? "" : " enchantments=" + enchantments);
	}

	/**
	 * The server keeps a head's owner as a GameProfile in the private field profile.
	 */
	public static class CraftMetaSkull extends CraftMetaItem implements SkullMeta {
		private GameProfile profile;

		@Override
		public boolean setOwningPlayer(OfflinePlayer owner) {
			profile = owner == null ? null : new GameProfile(owner.getUniqueId(), owner.getName());
			return true;
		}

		@Override
		public String toString() {
			if (profile == null) {
				return super.toString();
			}
			StringBuilder text = new StringBuilder(super.toString()).append(" head=").append(profile.getId());
			for (Property property : profile.getProperties().values()) {
				text.append(' ').append(property.getName()).append('=').append(property.getValue());
			}
			return text.toString();
		}
	}
}
