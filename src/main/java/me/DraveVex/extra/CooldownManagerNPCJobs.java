/*
 * Works out how long a player still has to wait for an NPC job cooldown. The player's start time
 * in milliseconds is read from Players.<uuid>.cooldown-npcjob in the NPC data config and compared
 * with "work-time" in seconds. The result is "-1" when there is no entry, the stored time is 0,
 * the wait has passed, or an error occurs. Otherwise it is text such as "1h 25s".
 */
package me.DraveVex.extra;

import java.util.logging.Level;

import me.DraveVex.avc.Main;
import me.DraveVex.model.DBConnection;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class CooldownManagerNPCJobs {

	
	private Main plugin;
	private DBConnection connection;
	public CooldownManagerNPCJobs(Main plugin,DBConnection conn) {
		this.plugin = plugin;
		this.connection = conn;
	}
	

	

	/**
	 * Returns true as soon as any storage slot (armour and off-hand left out) is null, meaning empty.
	 */
	public boolean TieneEspacio(Player player) { 
		PlayerInventory playerInventory = player.getInventory();
		for (ItemStack item : playerInventory.getStorageContents()) {
			if (item == null)
				return true; 
		}
		return false;
	}
	
	public String getCooldown(Player jugador, String pathjob,int idnpcselect) {
		
		try {
			FileConfiguration config = plugin.getDataNPC();
			String pathtime = "Players."+ jugador.getUniqueId()+".cooldown-npcjob";
			// "work-time" is in seconds. It is multiplied by 1000 only for the expiry comparison.
			long cooldown = plugin.getConfig().getInt("work-time");
			if(!config.contains(pathtime))
				return "-1";
			String timecooldownString = config.getString(pathtime);
			long timecooldown = Long.valueOf(timecooldownString);
			long millis = System.currentTimeMillis();
			long cooldownmil = cooldown*1000;
			long espera = millis - timecooldown;
			long esperaDiv = espera/1000;
			// Integer division truncates. Example: with work-time 3725 and 100 s passed, 3625 s
			// remain, which gives 60 minutes and 1 hour.
			long esperatotalseg = cooldown-esperaDiv;
			long esperatotalmin = esperatotalseg / 60;
			long esperatotalhour = esperatotalmin / 60;

		    if(timecooldown + cooldownmil <= millis || timecooldown == 0) 
		    	return "-1";
		
		    
		    // The example continues: 3625 - 60*60 leaves 25 s. The 60 minutes then drop to 0
		    // below, so the result is "1h 25s".
		    if(esperatotalseg > 59) 
		    	esperatotalseg -= 60*esperatotalmin;
		    String time = "";
		    // Any part that is zero is left out of the text.
		    if(esperatotalseg != 0)
		    	time = esperatotalseg + "s";
		    if(esperatotalmin > 59)
		    	esperatotalmin -= 60*esperatotalhour;
		    if(esperatotalmin > 0) 
		    	time = esperatotalmin + "min"+" "+time;
		    if(esperatotalhour > 0)
		    	time = esperatotalhour + "h"+" "+time;
		  return time;
		    
			
			
		} catch (Exception ex) {
			plugin.getLogger().log(Level.SEVERE, "Error 600Cooldown: Please inform the administrator or creator of the plugin"+ ex);
			return "-1";
		}
		
		
	
	
}
}
