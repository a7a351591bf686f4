/*
 * Turns placing a block into spawning an NPC, but only when the item in the main hand has a
 * display name, lore and the DURABILITY enchantment. Procrear creates the NPC at the block's
 * location, named after the item, and gets a random number of 1 or 2. The block placement is then
 * cancelled and one item is taken from the stack.
 */
package me.DraveVex.events;

import me.DraveVex.avc.Main;
import me.DraveVex.avc.Procrear;
import me.DraveVex.model.DBConnection;
import me.DraveVex.versions.NpcUtilities;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.inventory.ItemStack;

public class CabezaPlaceEvent implements Listener {
	
	private final Main plugin;
	private DBConnection db;
	private NpcUtilities npcutilities;
	
public CabezaPlaceEvent(Main m, DBConnection db,NpcUtilities npcutilities) {	
	this.plugin = m;
	this.db = db;
	this.npcutilities = npcutilities;

}
	
@EventHandler
public void onBlockPlaceEvent(BlockPlaceEvent event) {
	Player p = event.getPlayer();
    

	// The AIR check comes first because an empty hand has no item meta, and the getItemMeta calls
	// below would fail on it.
	if(p.getInventory().getItemInMainHand().getType().equals(Material.AIR) != true) {
		if(p.getInventory().getItemInMainHand().getItemMeta().hasDisplayName() && p.getInventory().getItemInMainHand().getItemMeta().hasLore()) {
	    	if(p.getInventory().getItemInMainHand().getEnchantments().containsKey(Enchantment.DURABILITY)) {
	    		String nombre = p.getInventory().getItemInMainHand().getItemMeta().getDisplayName(); 
				Location loc = event.getBlock().getLocation();
				Procrear procrear = new Procrear(plugin, db, npcutilities);
				// Math.random() is in [0,1), so times 2 it is in [0,2), and the cast truncates
				// that to 0 or 1. For example, 0.73 gives 1.46, which becomes 1 and then 2.
				int numero = (int) (Math.random()*2) + 1;
				procrear.crearNPC(loc, nombre, p,numero);
				// Cancelling stops the block being placed, so the hand gives up the one head here.
				event.setCancelled(true);
				ItemStack cabeza = p.getInventory().getItemInMainHand();
				cabeza.setAmount(cabeza.getAmount() - 1);
				// When the last item is used up, the hand is set to AIR rather than holding a
				// stack of zero.
				p.getInventory().setItemInMainHand(cabeza.getAmount() > 0 ? cabeza : new ItemStack(Material.AIR));
	    		
	    	}
		}
	}
}
  
}
