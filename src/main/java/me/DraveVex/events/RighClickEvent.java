/*
 * Opens a whistle menu when a player right-clicks the air with the crafted whistle: a tripwire
 * hook that passes the name, DURABILITY and permission checks. The menu is a 27-slot inventory
 * titled from the "namegui" key of the whistle menu config. ActualizaInventario then fills it.
 */
package me.DraveVex.events;

import java.util.logging.Level;

import me.DraveVex.avc.ActualizaInventario;
import me.DraveVex.avc.Main;
import me.DraveVex.model.DBConnection;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;

public class RighClickEvent  implements Listener {
	private Main plugin;
	private DBConnection db;
	public RighClickEvent(Main main, DBConnection db) {
		
		this.plugin = main;
		this.db = db;
	}
	
  

  /**
   * The inventory is opened empty and then filled by ActualizaInventario while the player is
   * viewing it. 27 slots make three rows of nine. '&' color codes in the title are translated.
   * Errors, such as a missing title key, are logged as 800E.
   */
  public void inventoryWhistle(Player player) {

  try {
	  FileConfiguration menu = plugin.getMenuWhistle();


    Inventory inv = Bukkit
        .createInventory(null, 27, ChatColor.translateAlternateColorCodes('&', menu.getString("namegui")));
    player.openInventory(inv);
    ActualizaInventario ac = new ActualizaInventario(plugin,db);
    ac.inventoryWhistle(player, menu);

    
    
  }  catch (Exception ex) {
		plugin.getLogger().log(Level.SEVERE, "Error 800E: Please inform the administrator or creator of the plugin" + ex);
	}

}


 

  @EventHandler
  public void onPlayerInteract(PlayerInteractEvent event){

      if(event.getPlayer().getInventory().getItemInMainHand().getType() == Material.TRIPWIRE_HOOK) {
          // Only clicks into the air count. Right-clicking a block with the whistle does not open
          // the menu.
          if(event.getAction() == Action.RIGHT_CLICK_AIR)
          {
        	  Player player = event.getPlayer();
              // The name is compared without regard to case against "whistle-name". It must also
              // carry DURABILITY and the player needs dravevex.whistle.tpnpc, as on the crafted
              // whistle.
              if(event.getPlayer().getInventory().getItemInMainHand().getItemMeta().getDisplayName().equalsIgnoreCase(plugin.getConfig().getString("whistle-name")))
              {
            	  if(event.getPlayer().getInventory().getItemInMainHand().getEnchantments().containsKey(Enchantment.DURABILITY) && player.hasPermission("dravevex.whistle.tpnpc")) {
             
            	inventoryWhistle(player);


                  }
              }
          }
      }


  }
}
