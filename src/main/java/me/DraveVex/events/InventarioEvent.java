/*
 * Reacts to clicks in the plugin's chest menus, each recognised by comparing its colour-stripped
 * view title with a configured title: the main NPC menu, the interactions menu, the whistle menu,
 * the NPC list for jobs, the job list and the job upgrade menu. Every matching click is cancelled
 * so items cannot be moved, and only clicks in the top inventory are dispatched by slot number.
 * The jobs flow is a chain: openInventoryJobs stores the chosen NPC in mapjobs,
 * openInventoryJobsUpgrades stores the job name in jobselect, and the upgrade menu reads both.
 * setTime then hands out the job rewards and respawns the NPC. The main and interaction menus
 * instead read the NPC from NpcEvents.map.
 */
package me.DraveVex.events;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.logging.Level;

import me.DraveVex.Messages;
import me.DraveVex.avc.ActualizaInventario;
import me.DraveVex.avc.LocationNPC;
import me.DraveVex.avc.Main;
import me.DraveVex.extra.NpcCommands;
import me.DraveVex.model.DBConnection;
import me.DraveVex.model.Database;
import me.DraveVex.model.JobsDB;
import me.DraveVex.model.LocationNPCDB;
import me.DraveVex.versions.NpcUtilities;

import net.citizensnpcs.api.CitizensAPI;
import net.citizensnpcs.api.npc.NPC;
import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/**
 * Bukkit passes every InventoryClickEvent to each handler below, so each one first filters by view
 * title and leaves clicks in other inventories untouched.
 */
public class InventarioEvent implements Listener {
	
	/**
	 * Supplies the menu and data configurations, messages and the logger; connection is handed to
	 * each database helper, which is built fresh per call.
	 */
	private Main plugin;
	private DBConnection connection;
	private NpcUtilities npcutilities;

	
	/**
	 * NPC picked from the jobs NPC list, keyed by the Player object; static, so it is shared by
	 * every instance. It is filled by openInventoryJobs and removed only by setTime, so an NPC
	 * sent to work stays here until its rewards are collected.
	 */
	public static HashMap<Player, NPC> mapjobs = new HashMap<Player, NPC>();
	/**
	 * Job name chosen in the job list (miner, fishing, hunter or farmer), set by
	 * openInventoryJobsUpgrades. It is also used by setTime as the root config path for the
	 * rewards, and it is removed after any upgrade or downgrade click.
	 */
	public static HashMap<Player,String> jobselect = new HashMap<Player,String>();

	public InventarioEvent(Main plugin, DBConnection conn, NpcUtilities npcutilities) {
		this.plugin = plugin;
		this.connection = conn;
		this.npcutilities = npcutilities;
	}
	
	// true when the player's inventory has at least one empty slot
	public boolean TieneEspacio(Player player){
		 // getStorageContents covers the main storage slots only, so armour and off-hand slots are
		 // ignored. A stack that is not full does not count as room; only a null slot does.
		 PlayerInventory playerInventory = player.getInventory();
		 for(ItemStack item : playerInventory.getStorageContents()) {
		 if(item == null) {
		return true;
		 	}
		 }
		return false;
		}
	
	/**
	 * Gives the job rewards and puts the NPC back in the world; pathjob is the job name used as
	 * config root (for example "miner.amount"), and idnpc keys the level and location lookups.
	 */
	public void setTime(Player jugador, String pathjob, int idnpc) {
		try {
		// Re-resolving by name yields null when the player has logged off, which selects the
		// respawn-only branch below.
		Player player = Bukkit.getPlayerExact(jugador.getName());
		JobsDB job = new JobsDB(plugin, connection);
		if (player!=null) {
			// With a full inventory nothing happens and the mapjobs entry stays, so the same call
			// can succeed later once a slot is free.
			if(TieneEspacio(jugador) && mapjobs.get(jugador) != null) {
				Random rand = new Random();
				// amount is the number of random draws; items is a list of "MATERIAL;count"
				// strings. An empty list makes nextInt throw, which ends in the log below.
				int size = plugin.getConfig().getInt(pathjob+".amount");
				int sizelist = plugin.getConfig().getStringList(pathjob+".items").size();
				// A stored level of 0 is raised to 1 so the multiplier never turns every reward
				// into an empty stack.
				int currentlevel = job.getLevelJob(idnpc, jobselect.get(jugador));
				if (currentlevel == 0) {
					currentlevel = 1;
				}
				// Each draw picks with replacement. Example: amount 3, items ["STONE;4","COAL;2"],
				// level 2 gives three stacks, each either 8 stone or 4 coal.
				for(int i=0; i<size; i++) {
					int nroranditem = rand.nextInt(sizelist);
					String itemcfg = plugin.getConfig().getStringList(pathjob+".items").get(nroranditem);
					// parts[0] must be a Material name and parts[1] an integer; an unknown name or
					// a missing ";" throws and is caught by the outer catch.
					String[] parts = itemcfg.split(";");
					String material = parts[0];
					String cantidad = parts[1];
					jugador.getInventory()
					.addItem(new ItemStack(Material.getMaterial(material), Integer.valueOf(cantidad)*currentlevel));
				}
				// The NPC reappears at the player, and the entry is removed last so the same job
				// cannot pay out twice.
				mapjobs.get(jugador).spawn(jugador.getLocation());
				jugador.sendMessage(plugin.getMessageConfig(jugador, "completed-work", true, false));
				mapjobs.remove(jugador);	
			}
		}else {
			// player is offline: respawn the NPC at its stored location
			if(mapjobs.get(jugador) != null) {
				// The stored location is read from the database because the absent player has no
				// position to use.
				LocationNPCDB locdb = new LocationNPCDB(plugin, connection);
				ArrayList<LocationNPC> locdata = locdb.getLocation(idnpc);
				World world = null;
				int x = 0;
				int y = 0;
				int z = 0;
				Location loc = null;
				// If several rows come back, only the last one's location is kept; with no rows
				// loc stays null.
				for(int i=0;i < locdata.size();i++){
					world = plugin.getServer().getWorld(locdata.get(i).getMundo());
					x = locdata.get(i).getX();
					y = locdata.get(i).getY();
					z = locdata.get(i).getZ();
					loc = new Location(world,x,y,z);
				}
				mapjobs.get(jugador).spawn(loc);
				mapjobs.remove(jugador);
			}
			
		}
		}catch(Exception ex) {
			// Any failure in the reward or respawn path is logged with this tag rather than thrown
			// to Bukkit.
			plugin.getLogger().log(Level.SEVERE, "Error 601Cooldown: Please inform the administrator or creator of the plugin"+ex);
		}
	}
	
	/**
	 * Handles the job upgrade menu: slot 0 returns to the job list, slot 3 raises or lowers the
	 * job level, and slot 6 either sends the NPC to work or collects its work, depending on the
	 * item shown there.
	 */
	@EventHandler
	public void clickearInventarioJobsOptions(InventoryClickEvent event) {
		try {
		FileConfiguration menu = plugin.getMenuJobs();
		// Translating and then stripping colour codes means the comparison ignores any formatting
		// in the configured title.
		String pathInventory = ChatColor.translateAlternateColorCodes('&', menu.getString("GUI.upgrade-abilities.title"));
		String pathInventorym = ChatColor.stripColor(pathInventory);
		// The cast assumes only players open these menus.
		Player jugador = (Player) event.getWhoClicked();
		JobsDB job = new JobsDB(plugin, connection);
		Economy econ = Main.getEconomy();
		if(ChatColor.stripColor(event.getView().getTitle()).equals(pathInventorym)) {
			if(event.getCurrentItem() == null) {
				event.setCancelled(true);
				return;
			}
			if(event.getSlotType() == null) {
				event.setCancelled(true);
				return;
			}
			// The click is cancelled before any slot is checked, so even clicks in the player's
			// own inventory are blocked while this view is open.
			event.setCancelled(true);
			// Clicks outside the top inventory fall to the else branch and only send the
			// "world-not-allowed" message.
			if(event.getClickedInventory().equals(jugador.getOpenInventory().getTopInventory())) {
				if(event.getSlot() == 0) {
					// The back button reopens the 9-slot job list; mapjobs is left in place so the
					// list's handler still knows the NPC.
					Inventory inv = Bukkit.createInventory(null, 9, ChatColor.translateAlternateColorCodes('&', menu.getString("GUI.open-jobs.title")));
					jugador.openInventory(inv);
					ActualizaInventario ac = new ActualizaInventario(plugin, connection);
					ac.inventoryJobs(jugador, menu);
					
				}
				if(event.getSlot() == 3) {
					// The permission node is checked exactly as spelled here.
					if(jugador.hasPermission("dravevex.jobs.updgrade")) {
						if(mapjobs.get(jugador) != null) {
							int idnpcselect = mapjobs.get(jugador).getId();
						// Left click raises the level by one, up to maxJobLevel, for a price.
						// Example: level 2, max 5, balance 150.7 truncated to 150, price 100
						// withdraws 100 and stores level 3.
						if(event.getClick().isLeftClick()) {
							int currentlevel = job.getLevelJob(mapjobs.get(jugador).getId(), jobselect.get(jugador));
							int maxlevel = plugin.getConfig().getInt("maxJobLevel");
							if(currentlevel < maxlevel) {
								int balance = (int) econ.getBalance(jugador);
								int price = menu.getInt("GUI.upgrade-abilities.items.abilityLevel.price");
								if(balance >= price) {
									econ.withdrawPlayer(jugador.getName(), price);
									job.updateJobLevel(idnpcselect,currentlevel+1, jobselect.get(jugador));
									jugador.sendMessage(plugin.getMessageConfig(jugador, "work-level-up-npcjob", true, false));
									jugador.closeInventory();
								}else {
									jugador.sendMessage(plugin.getMessageConfig(jugador, "work-level-up-npcjob-nomoney", true, false));
									jugador.closeInventory();	
								}
							}else {
								jugador.sendMessage(plugin.getMessageConfig(jugador, "work-level-max", true, false));
								jugador.closeInventory();
							}
							// After either outcome the job name is dropped, so a further level
							// click needs the job to be picked again from the job list.
							jobselect.remove(jugador);
						}
						// Right click lowers the level by one, down to 0, without any charge or
						// refund.
						if(event.getClick().isRightClick()){
							int currentlevel = job.getLevelJob(mapjobs.get(jugador).getId(), jobselect.get(jugador));
							if(currentlevel > 0) {
								job.updateJobLevel(idnpcselect,currentlevel-1, jobselect.get(jugador));
								jugador.sendMessage(plugin.getMessageConfig(jugador, "work-level-down-npc", true, false));
								jugador.closeInventory();
							}else {
								jugador.sendMessage(plugin.getMessageConfig(jugador, "work-level-min", true, false));
								jugador.closeInventory();
							}
							jobselect.remove(jugador);
							
						}
						}
					}else {
						jugador.sendMessage(plugin.getMessageConfig(jugador, "noPermission", true, false));
					}
					
				}
						
						
				if(event.getSlot() == 6) {
					
					if(jugador.hasPermission("dravevex.jobs")) {
						
						// The icon in slot 6 decides the action: CHEST_MINECART sends the NPC to
						// work, CRAFTING_TABLE collects its work.
						if(event.getCurrentItem().getType().equals(Material.CHEST_MINECART)) {
							int balance = (int) econ.getBalance(jugador);
							int price = menu.getInt("GUI.upgrade-abilities.items.toWork.price");
							if(balance >= price) {
								econ.withdrawPlayer(jugador.getName(), price);
								FileConfiguration config = plugin.getDataNPC();
								// The moment the NPC starts working is stored under the player's
								// UUID in the NPC data file and saved at once.
								String pathtime = "Players."+jugador.getUniqueId()+".cooldown-npcjob";
							    long millis = System.currentTimeMillis();
								config.set(pathtime, millis);
								plugin.saveDataNPC();
								String prefix = plugin.getMessagePrefix();
								String namenpc = plugin.getMessageNameNPC();
								jugador.sendMessage(prefix+" "+namenpc.replace("%namenpc%", mapjobs.get(jugador).getName())+
								plugin.getMessageConfigNotPrefix("toWork"));
								// The NPC is despawned while its mapjobs entry is kept, since
								// setTime later needs it to respawn the NPC and give rewards.
								mapjobs.get(jugador).despawn();
								Database db = new Database(connection, plugin);
								// Three status writes mark the NPC and this job as working (1) and
								// clear the job's selected flag (0).
								db.setEstadoJob(mapjobs.get(jugador).getId(), 1);
								JobsDB jobdb = new JobsDB(plugin, connection);
								jobdb.updateJobEstado(mapjobs.get(jugador).getId(), jobselect.get(jugador), 1);
								jobdb.updateJobEstadoSelect(mapjobs.get(jugador).getId(), jobselect.get(jugador), 0);
								jugador.closeInventory();
							}else {
								Database db = new Database(connection, plugin);
								// When the player cannot pay, the NPC's job status is written as 0
								// (not working).
								db.setEstadoJob(mapjobs.get(jugador).getId(), 0);
								jugador.sendMessage(plugin.getMessageConfig(jugador, "work-npcjob-nomoney", true, false));
								jugador.closeInventory();
							}
							
							
						}
						if(event.getCurrentItem().getType().equals(Material.CRAFTING_TABLE)) {
							Database db = new Database(connection, plugin);
							// The working status is reset first, then setTime uses the job name as
							// config root to give rewards and respawn the NPC.
							db.setEstadoJob(mapjobs.get(jugador).getId(), 0);
							setTime(jugador, jobselect.get(jugador), mapjobs.get(jugador).getId());
							
						}
					}else {
						jugador.sendMessage(plugin.getMessageConfig(jugador, "noPermission", true, false));	
					}
				
				}
			}else {
				jugador.sendMessage(plugin.getMessageConfig(jugador, "world-not-allowed", true, false));
			}
		}
		}catch(Exception e){
			// Errors in this menu are logged with this tag instead of being swallowed.
			plugin.getLogger().log(Level.SEVERE, "Error 201E: Please inform the administrator or creator of the plugin"+e);
		}
	
	
}


	/**
	 * Opens the upgrade menu for one job unless the NPC is busy with it. siEstaTrabajando returns
	 * job-to-status pairs; only the last entry is kept, and "-1" stands for no entry at all.
	 */
	public void openInventoryJobsUpgrades(FileConfiguration menu, Player jugador, String job) {
		
		
		if(mapjobs.get(jugador) != null) {
			Database db = new Database(connection, plugin);
			String jobcurrent = "-1";
			int estado=0;
			for (Map.Entry<String, Integer> entry : db.siEstaTrabajando(jugador,job).entrySet()){
				jobcurrent = entry.getKey();
				estado = entry.getValue();
		   }
			
			// No job recorded yet: the upgrade menu is opened, a job row is written for this NPC,
			// and the job name is remembered for the upgrade handler.
			if(jobcurrent.equals("-1")) {		
				Inventory inv = Bukkit.createInventory(null, 9, ChatColor.translateAlternateColorCodes('&', menu.getString("GUI.upgrade-abilities.title")));
				jugador.openInventory(inv);
				ActualizaInventario ac = new ActualizaInventario(plugin, connection);
				ac.inventoryJobsUpgrades(jugador, menu, job, mapjobs.get(jugador).getId());
				JobsDB jobdb = new JobsDB(plugin, connection);
				jobdb.InsertarDatosJob(jugador,mapjobs.get(jugador).getId(), job);
				jobselect.put(jugador, job);
				
			}else if(jobcurrent.equals(job)){
				// Status 0 means the NPC is idle in this same job, so the menu opens as in the
				// first case; any other status means it is still working. A different current job
				// falls through both branches and nothing happens.
				if(estado == 0) {
					Inventory inv = Bukkit.createInventory(null, 9, ChatColor.translateAlternateColorCodes('&', menu.getString("GUI.upgrade-abilities.title")));
					jugador.openInventory(inv);
					ActualizaInventario ac = new ActualizaInventario(plugin, connection);
					ac.inventoryJobsUpgrades(jugador, menu, job, mapjobs.get(jugador).getId());
					JobsDB jobdb = new JobsDB(plugin, connection);
					jobdb.InsertarDatosJob(jugador,mapjobs.get(jugador).getId(), job);
					jobselect.put(jugador, job);
				}else {
					jugador.sendMessage(plugin.getMessageConfig(jugador, "npc-onWork", true, false));
					jugador.closeInventory();
				}
				
			}
			
		}
			
	}

	/**
	 * Handles the job list: slots 1 to 4 open the upgrade menu for miner, fishing, hunter and
	 * farmer, each behind its own dravevex.jobs.<job> permission. Slots 5 to 7 are cancelled but
	 * do nothing, and exceptions here are swallowed without logging.
	 */
	@EventHandler
	public void clickearInventarioJobsMain(InventoryClickEvent event) {
		try {
		FileConfiguration menu = plugin.getMenuJobs();
		
		String pathInventory = ChatColor.translateAlternateColorCodes('&', menu.getString("GUI.open-jobs.title"));
		String pathInventorym = ChatColor.stripColor(pathInventory);
		Player jugador = (Player) event.getWhoClicked();
		if(ChatColor.stripColor(event.getView().getTitle()).equals(pathInventorym)) {
			if(event.getCurrentItem() == null) {
				event.setCancelled(true);
				return;	
			}
			if(event.getSlotType() == null) {
			event.setCancelled(true);
			return;
			}
			
			event.setCancelled(true);
			if(event.getClickedInventory().equals(jugador.getOpenInventory().getTopInventory())) {
				if(event.getSlot() == 1) {
					if(jugador.hasPermission("dravevex.jobs.miner")) {
						openInventoryJobsUpgrades(menu,jugador, "miner");
					}else {
						jugador.sendMessage(plugin.getMessageConfig(jugador, "noPermission", true, false));
					}
				}
				if(event.getSlot() == 2) {
					if(jugador.hasPermission("dravevex.jobs.fishing")) {
						openInventoryJobsUpgrades(menu,jugador, "fishing");
					}else {
						jugador.sendMessage(plugin.getMessageConfig(jugador, "noPermission", true, false));
					}
				}
				if(event.getSlot() == 3) {
					if(jugador.hasPermission("dravevex.jobs.hunter")) {
						openInventoryJobsUpgrades(menu,jugador, "hunter");
					}else {
						jugador.sendMessage(plugin.getMessageConfig(jugador, "noPermission", true, false));
					}
				}
				if(event.getSlot() == 4) {
					if(jugador.hasPermission("dravevex.jobs.farmer")) {
						openInventoryJobsUpgrades(menu,jugador, "farmer");
						
						
					}else {
						jugador.sendMessage(plugin.getMessageConfig(jugador, "noPermission", true, false));	
					}
				}
				if(event.getSlot() == 5) {
					
				}
				if(event.getSlot() == 6) {

				}
				if(event.getSlot() == 7) {
			}
			
			
			}else {
				jugador.sendMessage(plugin.getMessageConfig(jugador, "world-not-allowed", true, false));
			}
			
		}
		}catch(Exception e) {}
}
	
	/**
	 * Resolves the NPC from the clicked item's name through the plugin database, then through the
	 * Citizens registry by id.
	 */
	public void openInventoryJobs(String namenpc, Player jugador, FileConfiguration menu) {
		
		Database db = new Database(connection, plugin);
		int idnpc = db.getIDNPC(namenpc);
		NPC npc = CitizensAPI.getNPCRegistry().getById(idnpc);
		// The NPC must be stored before the job list opens, because that list's handlers and
		// openInventoryJobsUpgrades read it from mapjobs.
		mapjobs.put(jugador, npc);
		Inventory inv = Bukkit.createInventory(null, 9, ChatColor.translateAlternateColorCodes('&', menu.getString("GUI.open-jobs.title")));
		jugador.openInventory(inv);
		ActualizaInventario ac = new ActualizaInventario(plugin, connection);
		ac.inventoryJobs(jugador, menu);
	
}
	

	
	/**
	 * Handles the jobs NPC list: each of slots 10 to 16 holds one NPC icon, and a click with
	 * dravevex.jobs opens the job list for that NPC.
	 */
	@EventHandler
	public void clickearInventarioJobs(InventoryClickEvent event) {
		try {
		FileConfiguration menu = plugin.getMenuJobs();
		
		String pathInventory = ChatColor.translateAlternateColorCodes('&', menu.getString("namegui"));
		String pathInventorym = ChatColor.stripColor(pathInventory);
		Player jugador = (Player) event.getWhoClicked();
		
		if(ChatColor.stripColor(event.getView().getTitle()).equals(pathInventorym)) {
			if(event.getCurrentItem() == null) {
				event.setCancelled(true);
				return;
			
			}
			if(event.getSlotType() == null) {
			event.setCancelled(true);
			return;
			}
			
			event.setCancelled(true);
			if(event.getClickedInventory().equals(jugador.getOpenInventory().getTopInventory())) {
				if(event.getSlot() == 10) {
				if(jugador.hasPermission("dravevex.jobs")) {
					// The item's display name is the lookup key for the NPC, so it must match the
					// name stored by the plugin database. An item without meta throws, and the
					// exception is silently swallowed.
					String namenpc = event.getCurrentItem().getItemMeta().getDisplayName();
					
					
					openInventoryJobs(namenpc, jugador, menu);
					
					
					
				}else {
					jugador.sendMessage(plugin.getMessageConfig(jugador, "noPermission", true, false));		
				}
				}
				if(event.getSlot() == 11) {
					
					if(jugador.hasPermission("dravevex.jobs")) {
						String namenpc = event.getCurrentItem().getItemMeta().getDisplayName();
						
						
						openInventoryJobs(namenpc, jugador, menu);
						
						
						
					}else {
						jugador.sendMessage(plugin.getMessageConfig(jugador, "noPermission", true, false));		
					}		
							
				}
				if(event.getSlot() == 12) {
					
					if(jugador.hasPermission("dravevex.jobs")) {
						String namenpc = event.getCurrentItem().getItemMeta().getDisplayName();
						
						
						openInventoryJobs(namenpc, jugador, menu);
						
						
						
					}else {
						jugador.sendMessage(plugin.getMessageConfig(jugador, "noPermission", true, false));		
					}
				}
				if(event.getSlot() == 13) {
					
					if(jugador.hasPermission("dravevex.jobs")) {
						String namenpc = event.getCurrentItem().getItemMeta().getDisplayName();
						
						
						openInventoryJobs(namenpc, jugador, menu);
						
						
						
					}else {
						jugador.sendMessage(plugin.getMessageConfig(jugador, "noPermission", true, false));		
					}
					
				}
				if(event.getSlot() == 14) {
					
					if(jugador.hasPermission("dravevex.jobs")) {
						String namenpc = event.getCurrentItem().getItemMeta().getDisplayName();
						
						
						openInventoryJobs(namenpc, jugador, menu);
						
						
						
					}else {
						jugador.sendMessage(plugin.getMessageConfig(jugador, "noPermission", true, false));		
					}
					
				}
				if(event.getSlot() == 15) {
					
					if(jugador.hasPermission("dravevex.jobs")) {
						String namenpc = event.getCurrentItem().getItemMeta().getDisplayName();
						
						
						openInventoryJobs(namenpc, jugador, menu);
						
						
						
					}else {
						jugador.sendMessage(plugin.getMessageConfig(jugador, "noPermission", true, false));		
					}
					
				}
				if(event.getSlot() == 16) {
					
					
					if(jugador.hasPermission("dravevex.jobs")) {
						String namenpc = event.getCurrentItem().getItemMeta().getDisplayName();
						
						
						openInventoryJobs(namenpc, jugador, menu);
						
						
						
					}else {
						jugador.sendMessage(plugin.getMessageConfig(jugador, "noPermission", true, false));		
					}
				}
		
				
			}else {
				jugador.sendMessage(plugin.getMessageConfig(jugador, "world-not-allowed", true, false));
				
		}
		}
		}catch(Exception e) {}
	
	}
	
	/**
	 * Handles the whistle menu: each of slots 10 to 16 holds one NPC icon, and a click with
	 * dravevex.whistle.tpnpc teleports that NPC to the player through NpcCommands.tphere.
	 */
	@EventHandler
	public void clickearInventarioWhistle(InventoryClickEvent event) {
		try {
		FileConfiguration menu = plugin.getMenuWhistle();
		String pathInventory = ChatColor.translateAlternateColorCodes('&', menu.getString("namegui"));
		String pathInventorym = ChatColor.stripColor(pathInventory);
		Player jugador = (Player) event.getWhoClicked();
		NpcCommands npccmd = new NpcCommands(plugin);
		Database db = new Database(connection, plugin);
		if(ChatColor.stripColor(event.getView().getTitle()).equals(pathInventorym)) {
			if(event.getCurrentItem() == null) {
				event.setCancelled(true);
				return;
			}
			if(event.getSlotType() == null) {
			event.setCancelled(true);
			return;
			}
			event.setCancelled(true);
			if(event.getClickedInventory().equals(jugador.getOpenInventory().getTopInventory())) {
				if(event.getSlot() == 10) {
					if(jugador.hasPermission("dravevex.whistle.tpnpc")) {
						String namenpc = event.getCurrentItem().getItemMeta().getDisplayName();
						// Same lookup as the jobs list: display name to plugin id, then id to
						// Citizens NPC.
						int idnpc = db.getIDNPC(namenpc);
						NPC npc = CitizensAPI.getNPCRegistry().getById(idnpc);
						npccmd.tphere(namenpc, npc, jugador);
					}else {
						jugador.sendMessage(plugin.getMessageConfig(jugador, "noPermission", true, false));
					}
				}
				if(event.getSlot() == 11) {
					if(jugador.hasPermission("dravevex.whistle.tpnpc")) {
						String namenpc = event.getCurrentItem().getItemMeta().getDisplayName();
						int idnpc = db.getIDNPC(namenpc);
						NPC npc = CitizensAPI.getNPCRegistry().getById(idnpc);
						npccmd.tphere(namenpc, npc, jugador);
					}else {
						jugador.sendMessage(plugin.getMessageConfig(jugador, "noPermission", true, false));
					}
				}
				if(event.getSlot() == 12) {
					if(jugador.hasPermission("dravevex.whistle.tpnpc")) {
						String namenpc = event.getCurrentItem().getItemMeta().getDisplayName();
						int idnpc = db.getIDNPC(namenpc);
						NPC npc = CitizensAPI.getNPCRegistry().getById(idnpc);
						npccmd.tphere(namenpc, npc, jugador);
					}else {
						jugador.sendMessage(plugin.getMessageConfig(jugador, "noPermission", true, false));
					}
				}
				if(event.getSlot() == 13) {
					if(jugador.hasPermission("dravevex.whistle.tpnpc")) {
						String namenpc = event.getCurrentItem().getItemMeta().getDisplayName();
						int idnpc = db.getIDNPC(namenpc);
						NPC npc = CitizensAPI.getNPCRegistry().getById(idnpc);
						npccmd.tphere(namenpc, npc, jugador);
					}else {
						jugador.sendMessage(plugin.getMessageConfig(jugador, "noPermission", true, false));
					}
				}
				if(event.getSlot() == 14) {
					if(jugador.hasPermission("dravevex.whistle.tpnpc")) {
						String namenpc = event.getCurrentItem().getItemMeta().getDisplayName();
						int idnpc = db.getIDNPC(namenpc);
						NPC npc = CitizensAPI.getNPCRegistry().getById(idnpc);
						npccmd.tphere(namenpc, npc, jugador);
					}else {
						jugador.sendMessage(plugin.getMessageConfig(jugador, "noPermission", true, false));
					}
				}
				if(event.getSlot() == 15) {
					if(jugador.hasPermission("dravevex.whistle.tpnpc")) {
						String namenpc = event.getCurrentItem().getItemMeta().getDisplayName();
						int idnpc = db.getIDNPC(namenpc);
						NPC npc = CitizensAPI.getNPCRegistry().getById(idnpc);
						npccmd.tphere(namenpc, npc, jugador);
					}else {
						jugador.sendMessage(plugin.getMessageConfig(jugador, "noPermission", true, false));
					}
					
				}
				if(event.getSlot() == 16) {
					if(jugador.hasPermission("dravevex.whistle.tpnpc")) {
						String namenpc = event.getCurrentItem().getItemMeta().getDisplayName();
						int idnpc = db.getIDNPC(namenpc);
						NPC npc = CitizensAPI.getNPCRegistry().getById(idnpc);
						npccmd.tphere(namenpc, npc, jugador);
					}else {
						jugador.sendMessage(plugin.getMessageConfig(jugador, "noPermission", true, false));
					}
				}
		
				
			}else {
				
				jugador.sendMessage(plugin.getMessageConfig(jugador, "world-not-allowed", true, false));
			}
			}
		}catch(Exception e) {}
	}
	

	
	/**
	 * Handles the main NPC menu for the NPC held in NpcEvents.map: slot 20 opens interactions, 21
	 * unfollow, 22 follow, 23 gift and 24 skin. A missing map entry makes slots 21 and 22 throw,
	 * and the error is logged with tag 202E.
	 */
	@EventHandler
	public void clickearInventarioMain(InventoryClickEvent event) {
		try{
		FileConfiguration menu = plugin.getMenu();
		String pathInventory = ChatColor.translateAlternateColorCodes('&', menu.getString("namegui"));
		String pathInventorym = ChatColor.stripColor(pathInventory);
		Player jugador = (Player) event.getWhoClicked();
		Database db = new Database(connection, plugin);
		

		
		if(ChatColor.stripColor(event.getView().getTitle()).equals(pathInventorym)) {
			if(event.getCurrentItem() == null) {
				event.setCancelled(true);
				return;
			
			}
			if(event.getSlotType() == null) {
			event.setCancelled(true);
			return;
			}
			event.setCancelled(true);
			if(event.getClickedInventory().equals(jugador.getOpenInventory().getTopInventory())) {
				
				if(event.getSlot() == 20) {
					if(jugador.hasPermission("dravevex.interact")) {
						// This fixed title must match the "namegui" of the interactions menu
						// config, or clicks in the new inventory are not handled by
						// clickearInventarioInteraccion.
						Inventory inv = Bukkit.createInventory(null, 27, ChatColor.translateAlternateColorCodes('&', "&b[&6DraveVex-Interaction&b]"));
						jugador.openInventory(inv);
						ActualizaInventario ac = new ActualizaInventario(plugin, connection);
						ac.InventarioInteracciones(jugador);
						
					
					}else {
						jugador.sendMessage(plugin.getMessageConfig(jugador, "noPermission", true, false));
					}
							
				}
				
				if(event.getSlot() == 21) {
					if(jugador.hasPermission("dravevex.unfollow")) {
						int id = NpcEvents.map.get(jugador).getId();
						// A stored follow value of 1 means the NPC is following. The flag is
						// written before npcutilities.follow is called, the same call slot 22
						// uses.
						if(db.getCurrentFollow(id) == 1) {
							db.setCurrentFollow(jugador,0, id);
							npcutilities.follow(jugador, NpcEvents.map.get(jugador));
							// The NPC name is read for the message before the map entry is
							// removed, so this order must be kept.
							jugador.sendMessage(plugin.getMessageConfig(jugador, "unfollow-npc", true, false).replace("%namenpc%", NpcEvents.map.get(jugador).getFullName()));
							NpcEvents.map.remove(jugador);
							jugador.closeInventory();
						}else{
							jugador.sendMessage(plugin.getMessageConfig(jugador, "already-unfollow-npc", true, false).replace("%namenpc%", NpcEvents.map.get(jugador).getFullName()));
							jugador.closeInventory();
							NpcEvents.map.remove(jugador);
							
						}
					}else {
						jugador.sendMessage(plugin.getMessageConfig(jugador, "noPermission", true, false));
					}
				}
				
				if(event.getSlot() == 22) {
					if(jugador.hasPermission("dravevex.follow")) {
						int id = NpcEvents.map.get(jugador).getId();
						// Mirror of slot 21: only a stored value of 0 is switched to 1 and
						// followed.
						if(db.getCurrentFollow(id) == 0) {
							db.setCurrentFollow(jugador,1, id);
							npcutilities.follow(jugador, NpcEvents.map.get(jugador));
							jugador.sendMessage(plugin.getMessageConfig(jugador, "follow-npc", true, false).replace("%namenpc%", NpcEvents.map.get(jugador).getFullName()));
							NpcEvents.map.remove(jugador);
							jugador.closeInventory();
						}else{
							jugador.sendMessage(plugin.getMessageConfig(jugador, "already-follow-npc", true, false).replace("%namenpc%", NpcEvents.map.get(jugador).getFullName()));
							jugador.closeInventory();
							NpcEvents.map.remove(jugador);
							
						}
					}else {
						jugador.sendMessage(plugin.getMessageConfig(jugador, "noPermission", true, false));
					}
				}
				if(event.getSlot() == 23) {
					if(jugador.hasPermission("dravevex.gift")) {
						// The confirmation is sent even when no NPC is held; the inventory flag is
						// set only if there is one.
						jugador.sendMessage(plugin.getMessageConfig(jugador, "gift-activated", true, false));
						if(NpcEvents.map.get(jugador) != null) {	
							int id = NpcEvents.map.get(jugador).getId();
							db.setEstadoInventario(jugador, id, 1);
				   }
						jugador.closeInventory();
						NpcEvents.map.remove(jugador);
					
					}else {
						jugador.sendMessage(plugin.getMessageConfig(jugador, "noPermission", true, false));
					}
					
				}
				if(event.getSlot() == 24) {
					if(jugador.hasPermission("dravevex.setSkin")) {
						if(NpcEvents.map.get(jugador) != null) {	
							int id = NpcEvents.map.get(jugador).getId();
							// Writes the same inventory flag of 1 as the gift option; here nothing
							// happens when no NPC is held.
							db.setEstadoInventario(jugador, id, 1);
							jugador.sendMessage(plugin.getMessageConfig(jugador, "set-npc-skin-message", true, false));
							jugador.closeInventory();
						}
					}else {
						jugador.sendMessage(plugin.getMessageConfig(jugador, "noPermission", true, false));	
					}
				}
		
				
			
			}else {
				jugador.sendMessage(plugin.getMessageConfig(jugador, "world-not-allowed", true, false));
			}
			}
		}catch(Exception e) {
			plugin.getLogger().log(Level.SEVERE, "Error 202E: Please inform the administrator or creator of the plugin"+e);
		}
	}
	
	
	/**
	 * Handles the interactions menu for the NPC in NpcEvents.map: slots 10 to 15 each send a reply
	 * drawn from a pair of good and bad answer lists in the config, and slot 16 starts
	 * procreation.
	 */
	@EventHandler
	public void clickearInventarioInteraccion(InventoryClickEvent event) {
		try{
		FileConfiguration menu = plugin.getMenuInteractions();
		String pathInventory = ChatColor.translateAlternateColorCodes('&', menu.getString("namegui"));
		String pathInventorym = ChatColor.stripColor(pathInventory);
		Player jugador = (Player) event.getWhoClicked();
		Messages messagenpc = new Messages(plugin, connection);
		// npc may be null when no NPC is held; slots 10 to 15 pass it on as is, and slot 16 throws
		// on it, which lands in the logging catch.
		NPC npc = NpcEvents.map.get(jugador);
		Database db = new Database(connection, plugin);
		FileConfiguration config = plugin.getConfig();
		if(ChatColor.stripColor(event.getView().getTitle()).equals(pathInventorym)) {
			
			if(event.getCurrentItem() == null) {
				event.setCancelled(true);
				return;
			
			}
			if(event.getSlotType() == null) {
			event.setCancelled(true);
			return;
			}
			event.setCancelled(true);
			
			if(event.getClickedInventory().equals(jugador.getOpenInventory().getTopInventory())) {
				
				if(event.getSlot() == 10) {
					if(jugador.hasPermission("dravevex.chat")) {				
					messagenpc.EnviarMensaje(jugador, "chat.good-answers", "chat.bad-answers", npc);
					}else {
						jugador.sendMessage(plugin.getMessageConfig(jugador, "noPermission", true, false));
					}
				}
				if(event.getSlot() == 11) {
					if(jugador.hasPermission("dravevex.tellahistory")) {
						messagenpc.EnviarMensaje(jugador, "tell-a-story.good-answers", "tell-a-story.bad-answers", npc);
					}else {
						jugador.sendMessage(plugin.getMessageConfig(jugador, "noPermission", true, false));
					}
				}
				if(event.getSlot() == 12) {
					if(jugador.hasPermission("dravevex.giveahug")) {
						messagenpc.EnviarMensaje(jugador, "give-hug.good-answers", "give-hug.bad-answers", npc);
					}else {
						jugador.sendMessage(plugin.getMessageConfig(jugador, "noPermission", true, false));
					}
				}
				if(event.getSlot() == 13) {
					if(jugador.hasPermission("dravevex.tellajoke")) {
						messagenpc.EnviarMensaje(jugador, "tell-a-joke.good-answers", "tell-a-joke.bad-answers", npc);
					}else {
						jugador.sendMessage(plugin.getMessageConfig(jugador, "noPermission", true, false));
					}
					
				}
				if(event.getSlot() == 14) {
					if(jugador.hasPermission("dravevex.flirt")) {
						messagenpc.EnviarMensaje(jugador, "flirt.good-answers", "flirt.bad-answers", npc);
					}else {
						jugador.sendMessage(plugin.getMessageConfig(jugador, "noPermission", true, false));
					}
				}
				if(event.getSlot() == 15) {
					if(jugador.hasPermission("dravevex.kiss")) {
						messagenpc.EnviarMensaje(jugador, "kiss.good-answers", "kiss.bad-answers", npc);
					}else {
						jugador.sendMessage(plugin.getMessageConfig(jugador, "noPermission", true, false));
					}
				}
				if(event.getSlot() == 16) {
					// A count of 2 with a limit of 2 is refused. The check runs before the permission
					// check, so players at the limit get the maximum message whatever their
					// permissions.
					if(db.getTotalHijos(npc.getId()) < config.getInt("children-allowed-per-player")) {
					// The NPC id is read only once the count is under the limit, so the flags
					// below are written only for NPCs that may still have children.
					int idnpc = npc.getId();
				
					
				if(jugador.hasPermission("dravevex.procreate")) {
					
					// Two flags are set to 1: the inventory state and the procreation state, each
					// for this player and NPC.
					db.setEstadoInventario(jugador, idnpc, 1);
					db.CambiarEstadoProcreacion(jugador, idnpc, 1);
					jugador.sendMessage(plugin.getMessageConfig(jugador, "npc-procreate", true, false));
					jugador.closeInventory();
				}else {
					jugador.sendMessage(plugin.getMessageConfig(jugador, "noPermission", true, false));
				}
				
				}else {
					jugador.closeInventory();
					jugador.sendMessage(plugin.getMessageConfig(jugador, "maximum-number-of-children", true, false));
					NpcEvents.map.remove(jugador);
				}
				}
			}else {
				jugador.sendMessage(plugin.getMessageConfig(jugador, "world-not-allowed", true, false));
			}
			}
		
		}catch(Exception e) {
		// Unlike the whistle and jobs list handlers, this one logs its exceptions.
		plugin.getLogger().log(Level.SEVERE, "Error 200E: Please inform the administrator or creator of the plugin"+e);
		}

			
		}	

}
