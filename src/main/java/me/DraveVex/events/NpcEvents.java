/*
 * Handles right-clicks on Citizens NPCs. It remembers each player's last clicked NPC, then applies
 * the world and NPC block lists from config and the permission check. If the database's inventory
 * state for the NPC is 0, it stores relation, player and NPC rows, makes the NPC look at nearby
 * players once, and has the player run "dravevex open". Otherwise the held item goes either to
 * Relacion.Casarse, for a named item with DURABILITY, or to Hearts.getItems. Any exception is
 * logged and swallowed.
 */
package me.DraveVex.events;

import java.util.HashMap;
import java.util.logging.Level;

import me.DraveVex.avc.Hearts;
import me.DraveVex.avc.Main;
import me.DraveVex.avc.Relacion;
import me.DraveVex.model.DBConnection;
import me.DraveVex.model.Database;

import net.citizensnpcs.api.event.NPCRightClickEvent;
import net.citizensnpcs.api.npc.NPC;

import org.bukkit.Bukkit;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class NpcEvents implements Listener {
	private Main plugin;
	
	private DBConnection connection;
	/**
	 * Shared static map from player to the NPC they last right-clicked. Each click overwrites the
	 * entry, and this class only ever adds to it.
	 */
	public static HashMap<Player,NPC> map = new HashMap<>();
public NpcEvents(Main m, DBConnection db) {
		this.plugin = m;
		this.connection = db;
	}

	
/**
 * Sets the relation, then inserts the player row and an NPC row with zeros, empty strings and the
 * player's localized "relationship.unknown" text. Failures are logged as 400E and not rethrown, so
 * AlClickear still goes on to lookNPC and the open command.
 */
public void InsertDataPlayer(Player p, NPC npc) { 
		
		 try {
			 Database db = new Database(connection,plugin);
			Relacion r = new Relacion(plugin,connection);
			r.setRelacion(npc.getId(), p);
			db.InsertarDatosJugador(p);
			db.InsertarDatosNPC(p, npc, 0,plugin.getMessageConfig(p,"relationship.unknown",false,false),0,"","");

		} catch (Exception ex) {
			plugin.getLogger().log(Level.SEVERE, "Error 400E: Please inform the administrator or creator of the plugin"+ ex);
		}
		

		
		
	}


/**
 * The two console commands must run in this order, because "lookclose" acts on the NPC that
 * "select" just chose. setCurrentLook marks the NPC so the commands run only once per NPC.
 */
public void lookNPC(NPC npc) {
	int npcid = npc.getId();
	Database db = new Database(connection,plugin);
	if(db.getCurrentLook(npcid) == 0) {
	plugin.getServer().dispatchCommand(Bukkit.getConsoleSender(), "npc select "+ npcid);
	plugin.getServer().dispatchCommand(Bukkit.getConsoleSender(), "npc lookclose");
		db.setCurrentLook(npcid);
	}

}
	
@EventHandler
public void AlClickear(NPCRightClickEvent event) {
	try {
		Player p = event.getClicker();
		map.put(p, event.getNPC());
		// flag true means the NPC is blocked; world false means the player's world is blocked.
		// Both lists are checked only when their "enable" key is true.
		boolean flag = false;
		boolean world = true;
		int id = event.getNPC().getId();
		
		if(plugin.getConfig().getBoolean("world-not-allowed.enable"))
		{
			if(plugin.getConfig().getStringList("world-not-allowed.list").contains(p.getWorld().getName())) {
				world = false;
			}
			}
		if(plugin.getConfig().getBoolean("npc-not-allowed.enable"))
		{
			if(plugin.getConfig().getStringList("npc-not-allowed.list").contains(String.valueOf(id))) {
				flag = true;
			}
		}
		
		// Only a blocked world sends the player a message. A blocked NPC or a missing permission
		// ends the handler silently.
		if(world) {
			if(p.hasPermission("dravevex.interact") || p.isOp()) {
			 if(!flag) { 
		        Database db = new Database(connection,plugin);
		 if(db.getEstadoInventory(id) == 0) {
					InsertDataPlayer(p, event.getNPC());
					lookNPC(event.getNPC());
					p.performCommand("dravevex open");
		 }else {
			Hearts h = new Hearts(plugin, connection);
			// An empty hand has no meta, so a click with nothing held does nothing in this branch.
			if(p.getInventory().getItemInMainHand().getItemMeta() != null) {
				if(p.getInventory().getItemInMainHand().getItemMeta().hasDisplayName() && p.getInventory().getItemInMainHand().getEnchantments().containsKey(Enchantment.DURABILITY)) {
					Relacion r = new Relacion(plugin,connection);
				    String nombre =  p.getInventory().getItemInMainHand().getItemMeta().getDisplayName();
					r.Casarse(p, nombre,event.getNPC());
		}else {
			// The stack size and the material name of the held item are handed to Hearts for
			// processing.
			int cantidad = p.getInventory().getItemInMainHand().getAmount();
			String tipo = p.getInventory().getItemInMainHand().getData().getItemType().toString();
			h.getItems(p,cantidad,tipo,event.getNPC());
		}
			}
		 }
			}
		}
		}else {
			p.sendMessage(plugin.getMessageConfig(p,"worldNotAllowed",true,false));
		}
	} catch (Exception ex) {
		plugin.getLogger().log(Level.SEVERE, "Error 401E: Please inform the administrator or creator of the plugin"+ ex);
	}

}
}
