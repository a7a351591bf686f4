/*
 * Picks one random reply from a comma-separated good-answer list and one from a bad-answer list,
 * then rolls a heart amount from 1 to 10. Only the reply that matches the roll is sent, with a
 * plus or minus heart tag, and Hearts then applies the change to the NPC's stored count. Whichever
 * reply was sent, the NPC menu is then closed and the player's entry in NpcEvents.map is removed.
 */
package me.DraveVex;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.DraveVex.avc.Hearts;
import me.DraveVex.avc.Main;
import me.DraveVex.events.NpcEvents;
import me.DraveVex.model.DBConnection;

import net.citizensnpcs.api.npc.NPC;

import org.bukkit.entity.Player;

public class Messages {

	private final Main plugin;
	private DBConnection db;

	public Messages(Main plugin, DBConnection db) {
		this.plugin = plugin;
		this.db = db;
	}

	public void EnviarMensaje(Player jugador, String pathmensajegood, String pathmensajebad, NPC npc) {

		Hearts h = new Hearts(plugin, db);

		// Good Answers
		List<String> listmensajegood = new ArrayList<String>(Arrays.asList(plugin.getMessageInteractions(pathmensajegood, true).split(",")));
		int sizegood = listmensajegood.size();

		// Bad answers
		List<String> listmensajebad = new ArrayList<String>(Arrays.asList(plugin.getMessageInteractions(pathmensajebad, true).split(",")));
		int sizebad = listmensajebad.size();

		// Math.random() is below 1, so each index lands in 0 to size minus 1 and names exactly one
		// entry of its list.
		int nrorandgood = (int) (Math.random() * sizegood);
		int nrorandbad = (int) (Math.random() * sizebad);

		// 1 - 10
		int corazones = (int) ((Math.random() * 10) + 1);

		// Vars For Answers
		String prefix = plugin.getMessagePrefix();
		String hearts = plugin.getMessageHearts();
		String namenpc = plugin.getMessageNameNPC();

		// GOOD ANSWERS

		for (int i = 0; i < listmensajegood.size(); i += 1) {
			if (i == nrorandgood) {
				// Rolls 5 to 10 take the good branch and rolls 1 to 4 the bad one, so exactly one
				// of the two loops sends a message; e.g. a roll of 7 sends the chosen good reply
				// tagged +7 and adds 7 hearts.
				if (corazones >= 5) {
					jugador.sendMessage(prefix + " " + namenpc.replace("%namenpc%", npc.getFullName())
							+ listmensajegood.get(i).replace("[", "").replace("]", "") + " " + hearts.replace("%hearts%", "+" + corazones));
					h.SumarCorazones(jugador, corazones, npc.getId());
				}
			}
		}

		// BAD ANSWERS

		for (int i = 0; i < listmensajebad.size(); i += 1) {
			if (i == nrorandbad) {
				if (corazones < 5) {
					jugador.sendMessage(prefix + " " + namenpc.replace("%namenpc%", npc.getFullName())
							+ listmensajebad.get(i).replace("[", "").replace("]", "") + " " + hearts.replace("%hearts%", "-" + corazones));
					h.RestarCorazones(jugador, corazones, npc.getId());
				}
			}
		}

		// CLOSE NPC MENU
		jugador.closeInventory();
		// Remove User Map
		NpcEvents.map.remove(jugador);
	}
}
