/*
 * Applies gifts and heart changes between a player and a Citizens NPC. A gift in the main hand is
 * judged good or bad by its material name, a random reply is sent, the item is removed and the
 * NPC's stored heart count is raised or lowered. Each heart change reads the count from Database,
 * writes the new total, then has Relacion recompute the relationship tier from it. After a gift
 * the player's inventory state for that NPC is set to 0 and the player is removed from
 * NpcEvents.map.
 */
package me.DraveVex.avc;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import me.DraveVex.events.NpcEvents;
import me.DraveVex.model.DBConnection;
import me.DraveVex.model.Database;

import net.citizensnpcs.api.npc.NPC;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class Hearts {

	private final Main plugin;
	private DBConnection connection;

	public Hearts(Main plugin, DBConnection db) {
		this.plugin = plugin;
		this.connection = db;
	}

	public void getItems(Player jugador, int cantidad, String nombre, NPC npc) {

		Random rand = new Random();
		int id = npc.getId();
		Database db = new Database(connection, plugin);

		// Vars For Answer
		String prefix = plugin.getMessagePrefix();
		String hearts = plugin.getMessageHearts();
		String namenpc = plugin.getMessageNameNPC();

		// REGALOS - GIFT - BUENOS
		if (nombre.equalsIgnoreCase("LEGACY_DIAMOND") || nombre.equalsIgnoreCase("LEGACY_GOLD_INGOT")
				|| nombre.equalsIgnoreCase("LEGACY_EMERALD") || nombre.equalsIgnoreCase("LEGACY_DIAMOND_BLOCK")
				|| nombre.equalsIgnoreCase("LEGACY_GOLD_BLOCK")) {

			List<String> listgiftgood = new ArrayList<String>(
					Arrays.asList(plugin.getMessageInteractions("gift.good-answers", true).split(",")));
			int sizegood = listgiftgood.size();
			// The bonus rolls 0 to 9 and adds cantidad; e.g. a roll of 3 with cantidad 2 gives res
			// 5, shown as +5 and added to the NPC's hearts.
			int nrorandgood = rand.nextInt(sizegood);
			int corazones = rand.nextInt(10);
			int res = corazones + cantidad;

			// ANSWERS GOOD GIFT

			for (int i = 0; i < listgiftgood.size(); i++) {
				if (i == nrorandgood) {
					jugador.sendMessage(prefix + " " + namenpc.replace("%namenpc%", npc.getFullName())
							+ listgiftgood.get(i).replace("[", "").replace("]", "") + " " + hearts.replace("%hearts%", "+" + res));
					jugador.getInventory().setItemInMainHand(new ItemStack(Material.AIR));
					// Sumo Corazones
					SumarCorazones(jugador, res, id);
					// cambio estado a 0;
					db.setEstadoInventario(jugador, id, 0);
					// Remove User Map
					NpcEvents.map.remove(jugador);
				}
			}

			// REGALOS - GIFT - MALOS
		} else {

			List<String> listgiftbad = new ArrayList<String>(
					Arrays.asList(plugin.getMessageInteractions("gift.bad-answers", true).split(",")));
			int sizebad = listgiftbad.size();
			int nrorandbad = rand.nextInt(sizebad);
			int corazones = rand.nextInt(10);
			// res can be zero or negative; e.g. a roll of 1 with cantidad 4 gives -3, shown as -3,
			// and RestarCorazones adds that value to the stored count, so the NPC still loses 3.
			int res = corazones - cantidad;
			// ANSWERS BAD GIFT
			for (int i = 0; i < listgiftbad.size(); i++) {
				if (i == nrorandbad) {
					// A positive res gets an explicit minus sign, so a roll of 7 with cantidad 3
					// shows -4; zero or negative values are printed as they are.
					if (res > 0) {
						jugador.sendMessage(prefix + " " + namenpc.replace("%namenpc%", npc.getFullName())
								+ listgiftbad.get(i).replace("[", "").replace("]", "") + " " + hearts.replace("%hearts%", "-" + res));
					} else {
						jugador.sendMessage(prefix + " " + namenpc.replace("%namenpc%", npc.getFullName())
								+ listgiftbad.get(i).replace("[", "").replace("]", "") + " " + hearts.replace("%hearts%", "" + res));
					}
					// Remove Item
					jugador.getInventory().setItemInMainHand(new ItemStack(Material.AIR));
					// Restar coazones
					RestarCorazones(jugador, res, id);
					// cambio estado a 0;
					db.setEstadoInventario(jugador, id, 0);
					// Remove User Map
					NpcEvents.map.remove(jugador);
				}
			}
		}
	}

	public void SumarCorazones(Player p, int corazonesganados, int idnpc) {
		Database db = new Database(connection, plugin);
		Relacion r = new Relacion(plugin, connection);

		// Negative ids are ignored, so nothing is stored and the relationship is not recomputed.
		if (idnpc >= 0) {
			int hearts = db.getCorazonesNPC(idnpc);
			int res = hearts + corazonesganados;
			db.setCorazonNPC(idnpc, res);
			// Sumo Relacion con NPC
			r.setRelacion(idnpc, p);
		}
	}

	public void RestarCorazones(Player p, int corazonesperdidos, int idnpc) {
		Database db = new Database(connection, plugin);
		Relacion r = new Relacion(plugin, connection);
		if (idnpc >= 0) {
			int hearts = db.getCorazonesNPC(idnpc);
			int res = 0;
			// The loss is applied by magnitude whatever its sign: with hearts 10, both 4 and -4
			// give 6, so negative gift results from getItems still subtract.
			if (corazonesperdidos < 0) {
				res = corazonesperdidos + hearts;
			} else {
				res = hearts - corazonesperdidos;
			}
			// SET CORAZONES
			db.setCorazonNPC(idnpc, res);
			r.setRelacion(idnpc, p);
		}
	}

	/**
	 * Overwrites the stored count instead of adjusting it, then recomputes the relationship tier
	 * from the new value.
	 */
	public void setCorazones(Player p, int corazones, int idnpc) {
		Database db = new Database(connection, plugin);
		Relacion r = new Relacion(plugin, connection);
		if (idnpc >= 0) {
			db.setCorazonNPC(idnpc, corazones);
			r.setRelacion(idnpc, p);
		}
	}
}
