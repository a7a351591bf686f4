/*
 * Declares a player-NPC action and an item builder for implementations to supply.
 */
package me.DraveVex.versions;

import net.citizensnpcs.api.npc.NPC;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public interface NpcUtilities {
    public void follow(Player p, NPC n);

    /**
     * Implementations return an ItemStack from the given item, owner name and texture.
     */
    public ItemStack getCabeza(ItemStack item, String owner, String texture);
}
