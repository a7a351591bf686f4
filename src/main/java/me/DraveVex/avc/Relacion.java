/*
 * Manages the relationship tier a player holds with a Citizens NPC. Casarse checks permission,
 * that the NPC is not recorded as the player's son, that the item is the configured ring, that the
 * pair is not already married and that the NPC's hearts reach the married threshold. Only then
 * does it record the marriage, announce it, play heart effects and take the ring. setRelacion maps
 * the heart count onto config thresholds and stores the matching tier label; Hearts calls it after
 * each heart change.
 */
package me.DraveVex.avc;

import me.DraveVex.events.NpcEvents;
import me.DraveVex.extra.Effects;
import me.DraveVex.model.DBConnection;
import me.DraveVex.model.Database;

import net.citizensnpcs.api.npc.NPC;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class Relacion {

	private final Main plugin;
	private DBConnection connection;

	public Relacion(Main plugin, DBConnection db) {
		this.plugin = plugin;
		this.connection = db;
	}

	public void Casarse(Player p, String nombreanillo, NPC npc) {

		FileConfiguration config = plugin.getConfig();
		Database db = new Database(connection, plugin);
		int id = npc.getId();

		int corazonesjugador = db.getCorazonesNPC(id);
		int corazonespareja = config.getInt("relationship.married");

		if (p.hasPermission("dravevex.getmarry")) {

			// Relation labels are compared with configured message text, so the stored label must
			// match relationship.son case-insensitively.
			if (!db.getRelacion(p, id).equalsIgnoreCase(plugin.getMessageConfigNotPrefix("relationship.son"))) {
				if (nombreanillo.equalsIgnoreCase(config.getString("ring-name"))) {
					// Each refusal below sends its message, resets the inventory state to 0 and
					// removes the player from NpcEvents.map; only the missing-permission case
					// leaves both untouched.
					if (getRelacionData(p, id).equalsIgnoreCase(plugin.getMessageConfigNotPrefix("relationship.married"))) {
						p.sendMessage(plugin.getMessageConfig(p, "already-married", true, false).replace("%namenpc%", npc.getFullName()));
						// cambio estado a 0;
						db.setEstadoInventario(p, id, 0);
						// Remove User Map
						NpcEvents.map.remove(p);
					} else if (corazonesjugador >= corazonespareja) {
						// Vars For Answer
						String prefix = plugin.getMessagePrefix();
						String namenpc = plugin.getMessageNameNPC();

						// boolean para broadcast
						if (config.getBoolean("message-married-broadcast.enable")) {
							plugin.getServer().dispatchCommand(Bukkit.getConsoleSender(), "bc " + plugin
									.getMessageConfig(p, "wedding-broadcast-message", true, false).replace("%namenpc%", npc.getFullName())
									.replace("%nameplayer%", p.getName()).replace("%namenpc%", npc.getFullName()));
							// Remove User Map
							NpcEvents.map.remove(p);

						} else {
							p.sendMessage(prefix + " " + namenpc.replace("%namenpc%", npc.getFullName()) + " "
									+ plugin.getMessageConfigNPC("wedding-message", true).replace("%nameplayer%", p.getName())
									.replace("%namenpc%", npc.getFullName()));
							// Remove User Map
							NpcEvents.map.remove(p);
						}
						// set casamiento
						setCasamiento(id, p);

						// PARTICULAS
						Effects trails = new Effects(p);
						// Once the marriage is stored, the effects and success message run after
						// either announcement branch, and the ring in the main hand is replaced
						// with air.
						trails.startHearts();
						p.sendMessage(prefix + " " + namenpc.replace("%namenpc%", npc.getFullName()) + " "
								+ plugin.getMessageConfigNPC("successfully-married-npc", true));
						// Quito Item
						p.getInventory().setItemInMainHand(new ItemStack(Material.AIR));

						// cambio estado a 0;
						db.setEstadoInventario(p, id, 0);
						// Remove User Map
						NpcEvents.map.remove(p);
					} else {
						p.sendMessage(plugin.getMessageConfig(p, "not-ready-to-get-married", true, false).replace("%namenpc%", npc.getFullName()));
						// cambio estado a 0;
						db.setEstadoInventario(p, id, 0);
						// Remove User Map
						NpcEvents.map.remove(p);
					}
				} else {
					p.sendMessage(plugin.getMessageConfig(p, "invalid-gift", true, false).replace("%namenpc%", npc.getFullName()));
					// cambio estado a 0;
					db.setEstadoInventario(p, id, 0);
					// Remove User Map
					NpcEvents.map.remove(p);
				}
			} else {
				p.sendMessage(plugin.getMessageConfig(p, "cant-marry-your-son", true, false));
				// cambio estado a 0;
				db.setEstadoInventario(p, id, 0);
				// Remove User Map
				NpcEvents.map.remove(p);
			}
		} else {
			p.sendMessage(plugin.getMessageConfig(p, "noPermission", true, false));
		}
	}

	public String getRelacionData(Player p, int idnpc) {
		Database db = new Database(connection, plugin);
		return db.getRelacion(p, idnpc);
	}

	/**
	 * Writes the married label for this player and NPC; Casarse calls it only after all of its
	 * checks pass.
	 */
	public void setCasamiento(int idnpc, Player p) {
		Database db = new Database(connection, plugin);
		db.setCasamiento(p, idnpc, plugin.getMessageConfigNotPrefix("relationship.married"));
	}

	public void setRelacion(int idnpc, Player p) {
		FileConfiguration config = plugin.getConfig();
		Database db = new Database(connection, plugin);
		int hearts = db.getCorazonesNPC(idnpc);
		boolean flag = false;

		// Only NPCs for which siEsHijo returns 0 get a tier; any other result leaves the stored
		// relation unchanged.
		int isSon = db.siEsHijo(idnpc);
		if (isSon == 0) {

			// Tiers are half-open ranges between consecutive thresholds; e.g. with acquaintances
			// 10, friends 20, partner 40, committed 60 and married 80, hearts 25 gives friends and
			// hearts 60 gives committed.
			if (hearts < config.getInt("relationship.acquaintances")) {
				flag = true;
				db.setRelacion(p, idnpc, plugin.getMessageConfigNotPrefix("relationship.unknown"));

			} else if (hearts >= config.getInt("relationship.acquaintances") && hearts < config.getInt("relationship.friends")) {
				flag = true;
				db.setRelacion(p, idnpc, plugin.getMessageConfigNotPrefix("relationship.acquaintances"));

			} else if (hearts >= config.getInt("relationship.friends") && hearts < config.getInt("relationship.partner")) {
				flag = true;
				db.setRelacion(p, idnpc, plugin.getMessageConfigNotPrefix("relationship.friends"));

			} else if (hearts >= config.getInt("relationship.partner") && hearts < config.getInt("relationship.committed")) {
				flag = true;
				db.setRelacion(p, idnpc, plugin.getMessageConfigNotPrefix("relationship.partner"));

			} else if (hearts >= config.getInt("relationship.committed") && hearts < config.getInt("relationship.married")) {
				// A married player whose hearts fall below the married threshold is relabelled
				// here or in an earlier branch, since these range checks run before the married
				// check.
				flag = true;
				db.setRelacion(p, idnpc, plugin.getMessageConfigNotPrefix("relationship.committed"));
			} else if (getRelacionData(p, idnpc).equalsIgnoreCase(plugin.getMessageConfigNotPrefix("relationship.married"))
					&& (hearts > config.getInt("relationship.committed"))) {

				// This branch is reached only at or above the married threshold; a player already
				// married keeps the married label and gets a whistle entry written again.
				db.setRelacion(p, idnpc, plugin.getMessageConfigNotPrefix("relationship.married"));
				db.InsertarDatosWhistle(idnpc, p);
				flag = true;

			} else if (flag == false && hearts >= config.getInt("relationship.married")) {
				// Hearts at or above the married threshold with no recorded marriage stay at
				// committed, so only Casarse sets married; with the example numbers, hearts 95
				// stays committed until a ring is given.
				db.setRelacion(p, idnpc, plugin.getMessageConfigNotPrefix("relationship.committed"));
			}
		}
	}
}
