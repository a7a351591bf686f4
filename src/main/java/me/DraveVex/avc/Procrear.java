/*
 * Handles having a child with a Citizens NPC. crearNPC creates and spawns a player-type NPC and
 * records it in Database as the son or daughter of the NPC stored for the player in NpcEvents.map;
 * it then announces the child, registers it for whistle and removes the player from that map.
 * ObtenerHijo instead gives the player an enchanted player-head item when a storage slot is free,
 * and sets the inventory state for the NPC to 0.
 */
package me.DraveVex.avc;

import java.util.ArrayList;

import me.DraveVex.events.NpcEvents;
import me.DraveVex.model.DBConnection;
import me.DraveVex.model.Database;
import me.DraveVex.versions.NpcUtilities;

import net.citizensnpcs.api.CitizensAPI;
import net.citizensnpcs.api.npc.NPC;
import net.citizensnpcs.api.npc.NPCRegistry;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.meta.ItemMeta;

public class Procrear {

	private Main plugin;
	private DBConnection connection;
	private NpcUtilities npcutilities;

	public Procrear(Main plugin, DBConnection db, NpcUtilities npcutilities) {
		this.plugin = plugin;
		this.connection = db;
		this.npcutilities = npcutilities;
	}

	public void crearNPC(Location loc, String name, Player p, int tipo) {
		Database db = new Database(connection, plugin);
		NPCRegistry registry = CitizensAPI.getNPCRegistry();
		NPC hNpc = registry.createNPC(EntityType.PLAYER, name);
		hNpc.data().setPersistent("player-skin-name", name);
		hNpc.data().setPersistent("player-skin-use-latest-skin", false);

		FileConfiguration config = plugin.getConfig();
		// The player must already have an entry in NpcEvents.map, since that NPC's full name is
		// read here and stored as the mother.
		String madre = NpcEvents.map.get(p).getFullName();

		// Tipo 1 = HIJO && Tipo 2 = HIJA

		if (tipo == 1) {

			db.InsertarDatosNPC(p, hNpc, 0, plugin.getMessageConfigNotPrefix("relationship.son"), 1, madre, p.getName());
		}
		// Any tipo other than 1 or 2 inserts no data row, yet the NPC is still announced, spawned
		// and given a whistle entry.
		if (tipo == 2) {

			db.InsertarDatosNPC(p, hNpc, 0, plugin.getMessageConfigNotPrefix("relationship.daughter"), 1, madre, p.getName());
		}
		// Anunciar Hijo | Daughter
		if (config.getBoolean("message-son-broadcast.enable")) {

			// The announcement is sent by running a bc command as the console, so it only appears
			// if that command exists on the server.
			plugin.getServer().dispatchCommand(Bukkit.getConsoleSender(),
					"bc " + plugin.getMessageConfig(p, "have-a-child-broadcast", true, false).replace("%nameplayer%", p.getName())
							.replace("%namenpc%", hNpc.getFullName()));
		} else {

			p.sendMessage(plugin.getMessageConfig(p, "have-a-child", true, false).replace("%namenpc%", name).replace("%nameplayer%", p.getName()));
		}
		hNpc.spawn(loc);
		// INSERT HOTWHISTLE
		db.InsertarDatosWhistle(hNpc.getId(), p);
		// Remove User Map
		NpcEvents.map.remove(p);
	}

	// Si tiene slot libre
	public boolean TieneEspacio(Player player) {
		PlayerInventory playerInventory = player.getInventory();
		// Returns on the first empty slot.
		for (ItemStack item : playerInventory.getStorageContents()) {
			// Only a null entry counts as a free slot; the check covers storage slots, not armor
			// or off-hand.
			if (item == null) {
				return true;
			}
		}
		return false;
	}

	public void ObtenerHijo(Player jugador, String nombrecabeza, NPC npc) {

		ArrayList<String> lore = new ArrayList<String>();
		Database db = new Database(connection, plugin);
		int id = npc.getId();

		if (TieneEspacio(jugador)) {
			lore.add(plugin.getMessageConfig(jugador, "son-info-head", false, false).replace("%name-father%", jugador.getName())
					.replace("%name-mother%", npc.getFullName()));
			ItemStack skull = new ItemStack(Material.PLAYER_HEAD);
			ItemMeta metaskull = skull.getItemMeta();
			metaskull.addEnchant(Enchantment.DURABILITY, 10, true);
			// The display name accepts & color codes from the given name.
			metaskull.setDisplayName(ChatColor.translateAlternateColorCodes('&', nombrecabeza));
			metaskull.setLore(lore);
			skull.setItemMeta(metaskull);

			// getCabeza is given a fixed profile id and texture value, and the stack it returns
			// replaces skull, so the head given to the player carries that texture.
			skull = npcutilities.getCabeza(skull, "05d74e92-13ad-4b11-bc1b-fc187185add5",
					"eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvYmY0ZDFhNzVjNjk2MGU2NDA3ZWYwYTUzNTUyYmEzOTU1ODI0NDY5ZjJhYjkwMjc5MDQxNWVmN2I0NDRkY2U0NSJ9fX0=");

			// ADD ITEM
			jugador.getInventory().addItem(skull);
			jugador.sendMessage(plugin.getMessageConfig(jugador, "have-a-child-inventory", true, false).replace("%nameplayer%", jugador.getName()));
			// cambio estado a 0;
			db.setEstadoInventario(jugador, id, 0);
		} else {
			// RESPUESTA SI MOCHILA LLENA
			jugador.sendMessage(plugin.getMessageConfig(jugador, "inventory-full", true, false));
			// The state is reset to 0 on both branches, so a full inventory ends the interaction
			// without a head.
			db.setEstadoInventario(jugador, id, 0);
		}
	}
}
