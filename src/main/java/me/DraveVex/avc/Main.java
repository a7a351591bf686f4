/*
 * Starts the plugin and shuts it down. On enable it checks for a Vault economy provider and an
 * enabled Citizens plugin, reads the server's internal package tag and may run an update check. It
 * then calls iniciar, which, for four supported tags, loads the YAML data and menu files, opens
 * the SQLite connection, and registers the command, listeners and recipes. The connection lives in
 * the static db field and is passed to the command executor and most listeners, so
 * registerDataBaseSQLite must run before registerCommands and registerEvents. On disable, each job
 * NPC recorded in the database is moved back to its stored location and its job state is reset
 * before the connection closes. The remaining methods load and save the menu YAML files and return
 * colour-translated messages chosen by the configured locale.
 */
package me.DraveVex.avc;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.DraveVex.commands.Commands;
import me.DraveVex.commands.CommandsTab;
import me.DraveVex.events.CabezaPlaceEvent;
import me.DraveVex.events.InventarioEvent;
import me.DraveVex.events.Movement;
import me.DraveVex.events.NpcEvents;
import me.DraveVex.events.Quit;
import me.DraveVex.events.RighClickEvent;
import me.DraveVex.extra.MessagesFile;
import me.DraveVex.extra.RecipeItems;
import me.DraveVex.model.DBConnection;
import me.DraveVex.model.Database;
import me.DraveVex.model.JobsDB;
import me.DraveVex.update.UpdateChecker;
import me.DraveVex.versions.NpcUtilities;
import me.DraveVex.versions.NpcUtilitiesR_1_14;
import me.DraveVex.versions.NpcUtilitiesR_1_15;
import me.DraveVex.versions.NpcUtilitiesR_1_16;
import me.DraveVex.versions.NpcUtilitiesR_1_16_3;

import net.citizensnpcs.api.CitizensAPI;
import net.citizensnpcs.api.event.SpawnReason;
import net.citizensnpcs.api.npc.NPC;
import net.citizensnpcs.api.npc.NPCRegistry;
import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
	
	/**
	 * Set to this at the very start of onEnable; getInstance returns null before that.
	 */
	public Main instance;
	/**
	 * Each FileConfiguration and File pair below stays null until its register or get method runs.
	 * The get method loads the file on first use, and the save method writes the loaded
	 * configuration back to the paired File.
	 */
	private FileConfiguration guijobs = null;
	private File guijobsfile = null;
	private FileConfiguration guiwhistle = null;
	private File guiwhistlefile = null;
	private FileConfiguration gui = null;
	private File guifile = null;
	private FileConfiguration guiinteractions = null;
	private File guiinteractionsfile = null;
	private FileConfiguration datanpc = null;
	private File datanpcfile = null;
	/**
	 * Server package tag such as v1_16_R3, taken from the CraftBukkit package name in onEnable and
	 * used to pick the NPC utilities implementation.
	 */
	private String version;
	/**
	 * Created in registerMessages. Every message getter below reads it, so they only work after
	 * iniciar has reached that step.
	 */
	public MessagesFile messagescfg;
	/**
	 * Compiled once and shared by both locale branches of getStringListConfig.
	 */
	private final Pattern pattern = Pattern.compile("#[a-fA-F0-9]{6}");
    /**
     * The single SQLite connection, created by registerDataBaseSQLite and closed in onDisable. It
     * is static, so it is reachable as Main.db without an instance.
     */
    public static DBConnection db;
    /**
     * Both registerCommands and registerEvents assign a fresh instance for the same tag. The
     * command executor and the listeners therefore end up holding different objects.
     */
    private NpcUtilities npcutilities;
	/**
	 * Vault economy provider set by setupEconomy and exposed through getEconomy. It stays null
	 * until then, or when no provider is registered.
	 */
	private static Economy econ = null;

	/**
	 * The order of checks matters: economy first, then the version tag, then Citizens, and only
	 * then iniciar. Any exception escaping these steps, including one from the update check,
	 * reaches the catch, which disables the plugin.
	 */
	@Override
	public void onEnable() {
		
		instance = this;
		try {
			Bukkit.getConsoleSender().sendMessage("");
			Bukkit.getConsoleSender().sendMessage(ChatColor.AQUA + "=============== - DraveVex - ===============");
			Bukkit.getConsoleSender().sendMessage(ChatColor.YELLOW + "[DraveVex] - Checking for updates...");
			Bukkit.getConsoleSender().sendMessage(ChatColor.AQUA + "==========================================");
			Bukkit.getConsoleSender().sendMessage("");
			
			// The checker is built up front but only queried when update-check is enabled in the
			// config.
			UpdateChecker updater = new UpdateChecker(this, 87435);
			
			// Returning right after disablePlugin stops the version read and iniciar from running
			// without an economy.
			if (!setupEconomy()) {
				 Bukkit.getConsoleSender().sendMessage("");
				 Bukkit.getConsoleSender().sendMessage(ChatColor.AQUA + "=============== - DraveVex - ===============");
	             getLogger().log(Level.SEVERE, "[DraveVex] Disabled due to no Vault dependency found");
	             getLogger().log(Level.SEVERE, "[DraveVex] Plugin disabled");
	             Bukkit.getConsoleSender().sendMessage(ChatColor.AQUA + "=============== - DraveVex - ===============");
				 Bukkit.getConsoleSender().sendMessage("");
	             getServer().getPluginManager().disablePlugin(this);
	             return;
	         }
			
			// For a server package such as org.bukkit.craftbukkit.v1_16_R3, the dots become commas
			// and the split gives [org, bukkit, craftbukkit, v1_16_R3], so index 3 yields
			// v1_16_R3.
			version = Bukkit.getServer().getClass().getPackage().getName().replace(".", ",").split(",")[3];
			
			//Check dependencias
			if(getServer().getPluginManager().getPlugin("Citizens") == null || getServer().getPluginManager().getPlugin("Citizens").isEnabled() == false)
			{
				 // Reached when Citizens is absent, or loaded but not enabled. CitizensAPI is used
				 // in onDisable, and the plugin disables itself here before any setup happens.
				 Bukkit.getConsoleSender().sendMessage("");
				 Bukkit.getConsoleSender().sendMessage(ChatColor.AQUA + "=============== - DraveVex - ===============");
	             getLogger().log(Level.SEVERE, "[DraveVex] Citizens 2.0 not found or not enabled");
	             getLogger().log(Level.SEVERE, "[DraveVex] Plugin disabled");
	             Bukkit.getConsoleSender().sendMessage(ChatColor.AQUA + "=============== - DraveVex - ===============");
				 Bukkit.getConsoleSender().sendMessage("");
	             getServer().getPluginManager().disablePlugin(this);
	             return;
			}else {
		        
			    // This reads config.yml before registerConfig has run. If the file does not exist
			    // yet, getConfig falls back to the config.yml bundled in the jar.
			    if(getConfig().getBoolean("update-check")) {
			    
					// A true result takes the outdated path: the recommendation is printed and
					// iniciar receives updated=false, so pluginActivated shows the outdated
					// banner.
					if (updater.checkForUpdates() ){
						 Bukkit.getConsoleSender().sendMessage("");
						 Bukkit.getConsoleSender().sendMessage(ChatColor.AQUA + "=============== - DraveVex - ===============");
				         Bukkit.getConsoleSender().sendMessage(ChatColor.YELLOW + "[DraveVex] - Recommend updating the plugin immediately: https://www.spigotmc.org/resources/dravevex-1-13-2-1-16-5-perfect-complement-for-roleplay.87435/");
				         Bukkit.getConsoleSender().sendMessage(ChatColor.AQUA + "==========================================");
						 Bukkit.getConsoleSender().sendMessage("");
					        
				         iniciar(version, false); //Actualizar
				         
					} else {
					    Bukkit.getConsoleSender().sendMessage("");
					    Bukkit.getConsoleSender().sendMessage(ChatColor.AQUA + "=============== - DraveVex - ===============");
				        Bukkit.getConsoleSender().sendMessage(ChatColor.YELLOW + "[DraveVex] - No update was found, you are running the latest version");
				        Bukkit.getConsoleSender().sendMessage(ChatColor.AQUA + "==========================================");
				        Bukkit.getConsoleSender().sendMessage("");
					    
				        iniciar(version, true); //Actualizado
				        
					}
			    }else {
			    	 // With the check turned off the plugin is treated as current, so the normal
			    	 // enabled banner is printed first and this reminder follows it.
			    	 iniciar(version, true); //Actualizado
			    	
			    	 Bukkit.getConsoleSender().sendMessage("");
					 Bukkit.getConsoleSender().sendMessage(ChatColor.AQUA + "=============== - DraveVex - ===============");
				     Bukkit.getConsoleSender().sendMessage(ChatColor.RED + "[DraveVex] - Remember to activate the verification of updates from config.yml");
				     Bukkit.getConsoleSender().sendMessage(ChatColor.YELLOW + "[DraveVex] Plugin enabled but maybe outdated!");
				     Bukkit.getConsoleSender().sendMessage(ChatColor.AQUA + "==========================================");
					 Bukkit.getConsoleSender().sendMessage("");
			    }
			    
			}

			
		} catch (Exception e) {
			// Also reached for failures in the economy or Citizens checks or the version parsing,
			// not only the update check.
			Bukkit.getConsoleSender().sendMessage(ChatColor.GREEN + "[DraveVex] - Error.. could not proceed update-checking, plugin disabled!");
			Bukkit.getPluginManager().disablePlugin(this);
			e.printStackTrace();
		}
	}
	
	/**
	 * Runs even when setup stopped early, in which case db may never have been created. Any
	 * exception is caught and printed to standard error so shutdown carries on.
	 */
	@Override
	public void onDisable() {
		
		try {
			
			Bukkit.getConsoleSender().sendMessage("");
			Bukkit.getConsoleSender().sendMessage(ChatColor.AQUA + "=============== - DraveVex - ===============");
	        Bukkit.getConsoleSender().sendMessage(ChatColor.YELLOW + "[DraveVex] - Plugin disabled");
	        Bukkit.getConsoleSender().sendMessage(ChatColor.AQUA + "==========================================");
			Bukkit.getConsoleSender().sendMessage("");
            
        	// JobsDB and Database both wrap the static connection, so they must be used before
        	// closeConnection at the end.
        	JobsDB jobdb = new JobsDB(this, db);
    		NPCRegistry registry = CitizensAPI.getNPCRegistry();
    		NPC npc = null;
    		ArrayList<LocationNPC> locdata = jobdb.getIDNPCJobs();
    		World world = null;
    		int x = 0;
    		int y = 0;
    		int z = 0;
    		int idnpc = 0;
    		Location loc = null;
    		
    		Database dbdata = new Database(db, this);
    		
    		// Each stored row gives a world name, integer block coordinates and a Citizens NPC id.
    		for(int i = 0; i < locdata.size(); i++) {
    			world = getServer().getWorld(locdata.get(i).getMundo());
    			x = locdata.get(i).getX();
    			y = locdata.get(i).getY();
    			z = locdata.get(i).getZ();
    			idnpc = locdata.get(i).getIdnpc();
    			// Coordinates are ints, so an NPC saved at x=10 is placed at 10.0, the block
    			// corner, not the block centre.
    			loc = new Location(world, x, y, z);
    			
    			npc = registry.getById(idnpc);
    			// An NPC deleted in Citizens, or one whose world is not loaded, is left where it is.
    			if(npc == null || world == null) continue;
    			// A despawned NPC is spawned at the stored location, and a spawned one is
    			// teleported there. Either way it ends up at its job location.
    			if(!npc.isSpawned()) {
    				npc.spawn(loc, SpawnReason.COMMAND);
    			}else {
    				npc.teleport(loc, PlayerTeleportEvent.TeleportCause.COMMAND);
    			}
    			// The job state is reset to 0 only for NPCs that passed the null checks above.
    			// Skipped rows keep their state.
    			dbdata.setEstadoJob(idnpc, 0);
    		}
    		
    		// saveDefaultConfig writes the bundled config.yml only when no config.yml exists, so
    		// user edits are kept.
    		saveDefaultConfig();
    		// Closed last because jobdb and dbdata both used the connection inside the loop.
    		db.closeConnection();
			
		} catch (Exception ex) {
        	System.err.print("Error 132: Please inform the administrator or creator of the plugin" + ex);
        }
	}
	
	/**
	 * updated selects between the normal and the outdated banner. The version line shows the
	 * server package tag, while the plugin's own version comes from plugin.yml through pdf.
	 */
	public void pluginActivated(String version, boolean updated) {
		
		PluginDescriptionFile pdf = this.getDescription();
		Bukkit.getConsoleSender().sendMessage("");
		Bukkit.getConsoleSender().sendMessage(ChatColor.AQUA + "=============== - DraveVex - ===============");
		
		if(updated) {
			Bukkit.getConsoleSender().sendMessage(ChatColor.YELLOW + "[DraveVex] - Plugin enabled correctly, version: " + pdf.getVersion());
		}else {
			Bukkit.getConsoleSender().sendMessage(ChatColor.YELLOW + "[DraveVex] - Plugin enabled correctly but outdated");
			Bukkit.getConsoleSender().sendMessage(ChatColor.YELLOW + "[DraveVex] - Recommend updating the plugin immediately: https://www.spigotmc.org/resources/dravevex-1-13-2-1-16-5-perfect-complement-for-roleplay.87435/");
		}
		
		Bukkit.getConsoleSender().sendMessage(ChatColor.YELLOW + "[DraveVex] - " + version);
		Bukkit.getConsoleSender().sendMessage(ChatColor.AQUA + "==========================================");
		Bukkit.getConsoleSender().sendMessage("");
	}
	
	/**
	 * iniciar calls registerDataNPC first. Saving data/datanpc.yml creates the data folder, and
	 * createNewFile needs that folder because it does not create parent directories.
	 */
	public void registerDataBaseSQLite() {
        File file = new File(this.getDataFolder() + File.separator + "data/DraveVex.db");
        if (!file.exists()) {
            try {
                // On IOException the trace is printed, but DBConnection is still built with the
                // same path.
                file.createNewFile();
            }
            catch (IOException e) {
                e.printStackTrace();
            }
        }
        Main.db = new DBConnection(file.getAbsolutePath(), this);
    }
	
	/**
	 * The four supported tags run the same sequence. Any other tag prints the unsupported-version
	 * message and returns, leaving the plugin enabled with no command, listeners or recipes.
	 */
	public void iniciar(String version, boolean updated) {
		
		try {
			
			if (version.equals("v1_14_R1")){
				
				// Order: the NPC data file first, so the data folder exists for the SQLite file,
				// then the connection, then commands and events, which capture db. Config,
				// messages, menus and recipes follow, and the banner comes last.
				registerDataNPC();
				
				//database
				registerDataBaseSQLite();
				
				registerCommands(version);
				registerEvents(version);
				registerConfig();
				registerMessages();
				registerMenu();
				registerMenuInteractions();
				registerMenuWhistle();
				registerMenuJobs();
				
				//Registrar recetas de item
				registerRecipes();
				
				pluginActivated(version, updated);
			}
			else if (version.equals("v1_15_R1")){
				
				registerDataNPC();
				
				//database
				registerDataBaseSQLite();
				
				registerCommands(version);
				registerEvents(version);
				registerConfig();
				registerMessages();
				registerMenu();
				registerMenuInteractions();
				registerMenuWhistle();
				registerMenuJobs();
				
				//Registrar recetas de item
				registerRecipes();
				
				pluginActivated(version, updated);
			}
			else if (version.equals("v1_16_R2")){
				
				registerDataNPC();
				
				//database
				registerDataBaseSQLite();
				
				registerCommands(version);
				registerEvents(version);
				registerConfig();
				registerMessages();
				registerMenu();
				registerMenuInteractions();
				registerMenuWhistle();
				registerMenuJobs();
				
				//Registrar recetas de item
				registerRecipes();
				
				pluginActivated(version, updated);
			}
			else if (version.equals("v1_16_R3")){
				
				registerDataNPC();
				
				//database
				registerDataBaseSQLite();
				
				registerCommands(version);
				registerEvents(version);
				registerConfig();
				registerMessages();
				registerMenu();
				registerMenuInteractions();
				registerMenuWhistle();
				registerMenuJobs();
				
				//Registrar recetas de item
				registerRecipes();
				
				pluginActivated(version, updated);
			}
			else{
				 Bukkit.getConsoleSender().sendMessage("");
				 Bukkit.getConsoleSender().sendMessage(ChatColor.AQUA + "=============== - DraveVex - ===============");
	             Bukkit.getConsoleSender().sendMessage(ChatColor.RED + "[DraveVex] - Plugin not activated, remember that you must use versions: 1.13.2 - 1.16.5");
	             Bukkit.getConsoleSender().sendMessage(ChatColor.AQUA + "==========================================");
				 Bukkit.getConsoleSender().sendMessage("");
			}
			
		}catch (Exception ex) {
        	// An exception from any register step disables the plugin. Steps that already ran,
        	// such as the open connection, are not undone here.
        	System.err.print("Error 133: Please inform the administrator or creator of the plugin" + ex);
        	getServer().getPluginManager().disablePlugin(this);
        }		
	}
	
	/**
	 * Each recipe comes from its own RecipeItems instance. addRecipe adds the recipe to the
	 * server's recipe list.
	 */
	private void registerRecipes() {
		
		Bukkit.addRecipe(new RecipeItems(this).getRingRecipe());
		Bukkit.addRecipe(new RecipeItems(this).getWhistleRecipe());
	}
	
	/**
	 * Returns false in three cases: the Vault plugin is missing, no Economy service is registered,
	 * or the registered provider is null. Only a non-null provider is stored in econ.
	 */
	private boolean setupEconomy() {
        if (getServer().getPluginManager().getPlugin("Vault") == null) {
            return false;
        }
        RegisteredServiceProvider<Economy> rsp = getServer().getServicesManager().getRegistration(Economy.class);
        if (rsp == null) {
            return false;
        }
        econ = rsp.getProvider();
        return econ != null;
    }
	
	public static Economy getEconomy() {
        return econ;
    }
	
	/**
	 * Each file is set up before it is patched, in four pairs: English interactions, Spanish
	 * interactions, English messages and Spanish messages. If one step throws, the later ones are
	 * skipped and messagescfg is left partly initialised.
	 */
	private void registerMessages() {
		
		try {
			
			messagescfg = new MessagesFile();
			messagescfg.setupInteractionsEN();
			messagescfg.patchInteractionsEN();
			messagescfg.setupInteractionsES();
			messagescfg.patchInteractionsES();
			messagescfg.setupEN();
			messagescfg.patchMessagesEN();
			messagescfg.setupES();
			messagescfg.patchMessagesES();
			
		}catch (Exception ex) {
        	System.err.print("Error 143: Please inform the administrator or creator of the plugin" + ex);
        }
		
	}
	
	/**
	 * Defaults are copied and written only when config.yml is missing. An existing file is left
	 * untouched.
	 */
	public void registerConfig()
	{
		try {
			
			File config = new File(getDataFolder(), "config.yml");
			if(!config.exists()){
		        getConfig().options().copyDefaults(true);
		        saveDefaultConfig();		        
			}
			
		}catch (Exception ex) {
        	System.err.print("Error 136: Please inform the administrator or creator of the plugin" + ex);
        }
		
	}
	
	/**
	 * Tag mapping for the NPC utilities: v1_14_R1 to R_1_14, v1_15_R1 to R_1_15, v1_16_R2 to
	 * R_1_16_3, and v1_16_R3 to R_1_16. Only the inventory and head-placement listeners receive
	 * the utilities; Quit and Movement take no arguments.
	 */
	public void registerEvents(String version) {
		
		try {
			
			PluginManager pm = this.getServer().getPluginManager();
			
			if (version.equals("v1_14_R1")){
				pm.registerEvents(new NpcEvents(this, db), this);
				npcutilities = new NpcUtilitiesR_1_14();
				pm.registerEvents(new InventarioEvent(this, db, npcutilities), this);
				pm.registerEvents(new CabezaPlaceEvent(this, db, npcutilities), this);
				pm.registerEvents(new RighClickEvent(this, db), this);
				pm.registerEvents(new Quit(), this);
				//npc movement
				pm.registerEvents(new Movement(), this);
			}
			else if (version.equals("v1_15_R1")){
				pm.registerEvents(new NpcEvents(this, db), this);
				npcutilities = new NpcUtilitiesR_1_15();
				pm.registerEvents(new InventarioEvent(this, db, npcutilities), this);
				pm.registerEvents(new CabezaPlaceEvent(this, db, npcutilities), this);
				pm.registerEvents(new RighClickEvent(this, db), this);
				pm.registerEvents(new Quit(), this);
				//npc movement
				pm.registerEvents(new Movement(), this);
			}
			else if (version.equals("v1_16_R2")){
				pm.registerEvents(new NpcEvents(this, db), this);
				npcutilities = new NpcUtilitiesR_1_16_3();
				pm.registerEvents(new InventarioEvent(this, db, npcutilities), this);
				pm.registerEvents(new CabezaPlaceEvent(this, db, npcutilities), this);
				pm.registerEvents(new RighClickEvent(this, db), this);
				pm.registerEvents(new Quit(), this);
			    //npc movement
				pm.registerEvents(new Movement(), this);
			}
			else if(version.equals("v1_16_R3")) {
				pm.registerEvents(new NpcEvents(this, db), this);
				npcutilities = new NpcUtilitiesR_1_16();
				pm.registerEvents(new InventarioEvent(this, db, npcutilities), this);
				pm.registerEvents(new CabezaPlaceEvent(this, db, npcutilities), this);
				pm.registerEvents(new RighClickEvent(this, db), this);
				pm.registerEvents(new Quit(), this);
			    //npc movement
				pm.registerEvents(new Movement(), this);
			}

		}catch (Exception ex) {
        	System.err.print("Error 134: Please inform the administrator or creator of the plugin" + ex);
        }
	}
	
	/**
	 * Uses the same tag-to-utilities mapping as registerEvents. getCommand returns null when
	 * dravevex is not declared in plugin.yml, and the resulting exception is caught and printed.
	 */
	public void registerCommands(String version) {
		
		try {
			
			if (version.equals("v1_14_R1")){
				npcutilities = new NpcUtilitiesR_1_14();
				getCommand("dravevex").setExecutor(new Commands(this, db, npcutilities));
				getCommand("dravevex").setTabCompleter(new CommandsTab());
			}
			else if (version.equals("v1_15_R1")){
				npcutilities = new NpcUtilitiesR_1_15();
				getCommand("dravevex").setExecutor(new Commands(this, db, npcutilities));
				getCommand("dravevex").setTabCompleter(new CommandsTab());
			}
			else if (version.equals("v1_16_R2")){
				npcutilities = new NpcUtilitiesR_1_16_3();
				getCommand("dravevex").setExecutor(new Commands(this, db, npcutilities));
				getCommand("dravevex").setTabCompleter(new CommandsTab());
			}
			else if(version.equals("v1_16_R3")) {
				npcutilities = new NpcUtilitiesR_1_16();
				getCommand("dravevex").setExecutor(new Commands(this, db, npcutilities));
				getCommand("dravevex").setTabCompleter(new CommandsTab());
			}
		}catch (Exception ex) {
        	System.err.print("Error 135: Please inform the administrator or creator of the plugin" + ex);
        }
		
	}
	
	/**
	 * Loads on first use. Later calls return the cached configuration until ReloadMenuInteractions
	 * is called again.
	 */
	public FileConfiguration getMenuInteractions() {
	      if (this.guiinteractions == null) {
	          this.ReloadMenuInteractions();
	       }
	       return this.guiinteractions;
	   }

	/**
	 * The File is only chosen when no configuration is loaded yet. Each call rereads the file from
	 * disk and attaches the jar's guiinteractions.yml as defaults, so missing keys still resolve.
	 */
	public void ReloadMenuInteractions() {
	      if (this.guiinteractions == null) {
	          this.guiinteractionsfile = new File(this.getDataFolder(), "guiinteractions.yml");
	       }

	       this.guiinteractions = YamlConfiguration.loadConfiguration(this.guiinteractionsfile);
	       
	       try (Reader defConfigStream = new InputStreamReader(this.getResource("guiinteractions.yml"), "UTF8")) {
	           if (defConfigStream != null) {
	               YamlConfiguration defConfig = YamlConfiguration.loadConfiguration(defConfigStream);
	               this.guiinteractions.setDefaults(defConfig);
	            }
	        } catch (IOException e) {
	           System.err.print("Error 137: Please inform the administrator or creator of the plugin" + e);
	        }
	   }

	/**
	 * Writes the in-memory configuration to guiinteractions.yml; an IOException is printed rather
	 * than thrown.
	 */
	public void saveMenuInteractions() {
	      try {
	           this.guiinteractions.save(this.guiinteractionsfile);
	        } catch (IOException e) {
	           System.err.print("Error 138: Please inform the administrator or creator of the plugin" + e);
	        }
	   }

	/**
	 * On first run the file does not exist, so the loaded configuration is empty apart from the
	 * jar defaults. copyDefaults(true) makes save write those defaults out as the new file.
	 */
	public void registerMenuInteractions() {
	      this.guiinteractionsfile = new File(this.getDataFolder(), "guiinteractions.yml");
	      if (!this.guiinteractionsfile.exists()) {
	             this.getMenuInteractions().options().copyDefaults(true);
	             this.saveMenuInteractions();
	          }
	   }
	
	/**
	 * Same lazy-load pattern as getMenuInteractions, for gui.yml.
	 */
	public FileConfiguration getMenu() {
	    if (this.gui == null) {
	        this.ReloadMenu();
	    }
	    return this.gui;
	}

	/**
	 * Rereads gui.yml from disk on every call and sets the bundled gui.yml as defaults.
	 */
	public void ReloadMenu() {
	    if (this.gui == null) {
	        this.guifile = new File(this.getDataFolder(), "gui.yml");
	    }

	    this.gui = YamlConfiguration.loadConfiguration(this.guifile);
	    
	    try (Reader defConfigStream = new InputStreamReader(this.getResource("gui.yml"), "UTF8")) {
	        if (defConfigStream != null) {
	            YamlConfiguration defConfig = YamlConfiguration.loadConfiguration(defConfigStream);
	            this.gui.setDefaults(defConfig);
	            }
	        } catch (IOException e) {
	        	System.err.print("Error 139: Please inform the administrator or creator of the plugin" + e);
	            }
	    }

	/**
	 * Unlike saveMenuInteractions, an IOException here prints a stack trace.
	 */
	public void saveMenu() {
	    try {
	        this.gui.save(this.guifile);
	        } catch (IOException e) {
	        e.printStackTrace();
	    }
	}

	/**
	 * Creates gui.yml from the bundled defaults only when it is missing. An existing file is not
	 * overwritten.
	 */
	public void registerMenu() {
	    this.guifile = new File(this.getDataFolder(), "gui.yml");
	    if (!this.guifile.exists()) {
	        this.getMenu().options().copyDefaults(true);
	        this.saveMenu();
	        }
	    }
	
	/**
	 * Same lazy-load pattern for guiwhistle.yml.
	 */
	public FileConfiguration getMenuWhistle() {
	    if (this.guiwhistle == null) {
	        this.ReloadMenuWhistle();
	    }
	    return this.guiwhistle;
	}

	/**
	 * Rereads guiwhistle.yml and sets the bundled copy as defaults.
	 */
	public void ReloadMenuWhistle() {
	    if (this.guiwhistle == null) {
	        this.guiwhistlefile = new File(this.getDataFolder(), "guiwhistle.yml");
	    }

	    this.guiwhistle = YamlConfiguration.loadConfiguration(this.guiwhistlefile);
	    
	    try (Reader defConfigStream = new InputStreamReader(this.getResource("guiwhistle.yml"), "UTF8")) {
	        if (defConfigStream != null) {
	            YamlConfiguration defConfig = YamlConfiguration.loadConfiguration(defConfigStream);
	            this.guiwhistle.setDefaults(defConfig);
	            }
	        } catch (IOException e) {
	        	System.err.print("Error 139 Whistle: Please inform the administrator or creator of the plugin" + e);
	            }
	    }

	public void saveMenuWhistle() {
	    try {
	        this.guiwhistle.save(this.guiwhistlefile);
	        } catch (IOException e) {
	        e.printStackTrace();
	    }
	}

	/**
	 * Writes guiwhistle.yml from the defaults only when the file does not exist yet.
	 */
	public void registerMenuWhistle() {
	    this.guiwhistlefile = new File(this.getDataFolder(), "guiwhistle.yml");
	    if (!this.guiwhistlefile.exists()) {
	        this.getMenuWhistle().options().copyDefaults(true);
	        this.saveMenuWhistle();
	        }
	    }
	
	/**
	 * Same lazy-load pattern for guijobs.yml.
	 */
	public FileConfiguration getMenuJobs() {
	    if (this.guijobs == null) {
	        this.ReloadMenuJobs();
	    }
	    return this.guijobs;
	}

	/**
	 * Rereads guijobs.yml and sets the bundled copy as defaults.
	 */
	public void ReloadMenuJobs() {
	    if (this.guijobs == null) {
	        this.guijobsfile = new File(this.getDataFolder(), "guijobs.yml");
	    }

	    this.guijobs = YamlConfiguration.loadConfiguration(this.guijobsfile);
	    
	    try (Reader defConfigStream = new InputStreamReader(this.getResource("guijobs.yml"), "UTF8")) {
	        if (defConfigStream != null) {
	            YamlConfiguration defConfig = YamlConfiguration.loadConfiguration(defConfigStream);
	            this.guijobs.setDefaults(defConfig);
	            }
	        } catch (IOException e) {
	        	System.err.print("Error 149 Jobs: Please inform the administrator or creator of the plugin" + e);
	            }
	    }

	public void saveMenuJobs() {
	    try {
	        this.guijobs.save(this.guijobsfile);
	        } catch (IOException e) {
	        e.printStackTrace();
	    }
	}

	/**
	 * Writes guijobs.yml from the defaults only when the file does not exist yet.
	 */
	public void registerMenuJobs() {
	    this.guijobsfile = new File(this.getDataFolder(), "guijobs.yml");
	    if (!this.guijobsfile.exists()) {
	        this.getMenuJobs().options().copyDefaults(true);
	        this.saveMenuJobs();
	        }
	    }
	
    /**
     * Same lazy-load pattern for the NPC data file, which lives in the data subfolder.
     */
    public FileConfiguration getDataNPC() {
	    if (this.datanpc == null) {
	        this.ReloadDataNPC();
	    }
	    return this.datanpc;
	}

	/**
	 * Both the disk file and the bundled default resource use the data/datanpc.yml path.
	 */
	public void ReloadDataNPC() {
	    if (this.datanpc == null) {
	        this.datanpcfile = new File(this.getDataFolder(), "data/datanpc.yml");
	    }

	    this.datanpc = YamlConfiguration.loadConfiguration(this.datanpcfile);
	    
	    try (Reader defConfigStream = new InputStreamReader(this.getResource("data/datanpc.yml"), "UTF8")) {
	        if (defConfigStream != null) {
	            YamlConfiguration defConfig = YamlConfiguration.loadConfiguration(defConfigStream);
	            this.datanpc.setDefaults(defConfig);
	            }
	        } catch (IOException e) {
	        	System.err.print("Error 140: Please inform the administrator or creator of the plugin" + e);
	            }
	    }

	public void saveDataNPC() {
	    try {
	        this.datanpc.save(this.datanpcfile);
	        } catch (IOException e) {
	        e.printStackTrace();
	    }
	}

	/**
	 * The first call in iniciar. Saving here creates the data folder that registerDataBaseSQLite
	 * relies on.
	 */
	public void registerDataNPC() {
	    this.datanpcfile = new File(this.getDataFolder(), "data/datanpc.yml");
	    if (!this.datanpcfile.exists()) {
	        this.getDataNPC().options().copyDefaults(true);
	        this.saveDataNPC();
	        }
	    }
	
	/**
	 * The locale key plus .yml is compared case-insensitively, so locale values messages_es and
	 * messages_ES both pick Spanish. isError picks ErrorMessagePrefix over MessagePrefix. With
	 * useLocale false, or a locale matching neither file, the English text is returned without any
	 * prefix. A missing locale key gives null.yml, which also falls through to English.
	 */
	public String getMessageConfig(Player player, String key, Boolean useLocale, Boolean isError)
	{
		
		if(useLocale) {
			
			String locale = getConfig().getString("locale") + ".yml";
			
			if(locale.equalsIgnoreCase("messages_es.yml"))
			{
				   return ChatColor.translateAlternateColorCodes('&', isError ? (messagescfg.messages_es.getString("ErrorMessagePrefix")+ messagescfg.messages_es.getString(key)) : (messagescfg.messages_es.getString("MessagePrefix") + messagescfg.messages_es.getString(key))); 
			}
			else if(locale.equalsIgnoreCase("messages_en.yml"))
			{
				   return ChatColor.translateAlternateColorCodes('&', isError ? (messagescfg.messages_en.getString("ErrorMessagePrefix")+ messagescfg.messages_en.getString(key)) : (messagescfg.messages_en.getString("MessagePrefix") + messagescfg.messages_en.getString(key))); 
			}
			
		}
		
	      return ChatColor.translateAlternateColorCodes('&', messagescfg.messages_en.getString(key));		
	}
	
	/**
	 * Uses the same locale choice as getMessageConfig but never adds a prefix. Any other locale
	 * falls back to English.
	 */
	public String getMessageConfigNotPrefix(String key)
	{
		String locale = getConfig().getString("locale") + ".yml";
			
		if(locale.equalsIgnoreCase("messages_es.yml"))
		{
			return ChatColor.translateAlternateColorCodes('&', messagescfg.messages_es.getString(key) ); 
		}
		else if(locale.equalsIgnoreCase("messages_en.yml"))
		{
			return ChatColor.translateAlternateColorCodes('&', messagescfg.messages_en.getString(key) ); 
		}
			
		return ChatColor.translateAlternateColorCodes('&', messagescfg.messages_en.getString(key));
	}
	
	/**
	 * Uses the same rules as getMessageConfigNotPrefix, except that useLocale false skips the
	 * config lookup and returns English directly.
	 */
	public String getMessageConfigNPC(String key, Boolean useLocale)
	{
		
	      if(useLocale) {
				
				String locale = getConfig().getString("locale") + ".yml";
				
				if(locale.equalsIgnoreCase("messages_es.yml"))
				{
					   return ChatColor.translateAlternateColorCodes('&', messagescfg.messages_es.getString(key)); 
				}
				else if(locale.equalsIgnoreCase("messages_en.yml"))
				{
					   return ChatColor.translateAlternateColorCodes('&', messagescfg.messages_en.getString(key)); 
				}
				
			}
			
		      return ChatColor.translateAlternateColorCodes('&', messagescfg.messages_en.getString(key));
	}
	
	/**
	 * Reads from the interactions files instead of the messages files. The locale is still matched
	 * against the messages_es and messages_en names.
	 */
	public String getMessageInteractions(String key, Boolean useLocale)
	{
		
	      if(useLocale) {
				
				String locale = getConfig().getString("locale") + ".yml";
				
				if(locale.equalsIgnoreCase("messages_es.yml"))
				{
					   return ChatColor.translateAlternateColorCodes('&', messagescfg.interactions_es.getString(key)); 
				}
				else if(locale.equalsIgnoreCase("messages_en.yml"))
				{
					   return ChatColor.translateAlternateColorCodes('&', messagescfg.interactions_en.getString(key)); 
				}
				
			}
			
		      return ChatColor.translateAlternateColorCodes('&', messagescfg.interactions_en.getString(key));
	}
	
	/**
	 * Returns null, not an empty list, when the locale matches neither file. A missing list key
	 * gives an empty list from getStringList.
	 */
	public ArrayList<String> getStringListConfig(String key)
	{
		
		ArrayList<String> listSend = null;
		
		String locale = getConfig().getString("locale") + ".yml";
			
		if(locale.equalsIgnoreCase("messages_es.yml"))
		{		
		  listSend = new ArrayList<String>();
		  for(String message : messagescfg.messages_es.getStringList(key)) {
			  
			   // The pattern matches "#" followed by six hex digits, for example "#1a2B3c", which
			   // becomes the hex colour "§x§1§a§2§B§3§c". The matcher is rebuilt after each replace
			   // because the string it was scanning has changed.
			   Matcher matcher = pattern.matcher(message);
		       while (matcher.find()) {
		            String color = message.substring(matcher.start(), matcher.end());
		            // replace swaps every occurrence of that code in the line, so a code used
		            // twice is converted in one pass.
		            message = message.replace(color, ChatColor.COLOR_CHAR + "x" + color.substring(1).replaceAll(".", ChatColor.COLOR_CHAR + "$0"));
		            matcher = pattern.matcher(message);
		        }
			  
			  // Hex codes are converted before the & codes are translated, so a line can mix both
			  // colour styles.
			  listSend.add(ChatColor.translateAlternateColorCodes('&', message));
		  }
		  
		  return listSend;
		}
		else if(locale.equalsIgnoreCase("messages_en.yml"))
		{
		  listSend = new ArrayList<String>();
		  for(String message : messagescfg.messages_en.getStringList(key)) {
			  
			  // Same hex conversion as the Spanish branch, applied to each English line.
			  Matcher matcher = pattern.matcher(message);
		      while (matcher.find()) {
		            String color = message.substring(matcher.start(), matcher.end());
		            message = message.replace(color, ChatColor.COLOR_CHAR + "x" + color.substring(1).replaceAll(".", ChatColor.COLOR_CHAR + "$0"));
		            matcher = pattern.matcher(message);
		        }
			  
			  listSend.add(ChatColor.translateAlternateColorCodes('&', message));
		  }
		  
		  return listSend;
		}		
		
	      return listSend;
	}
	
	/**
	 * Always reads the English prefix, whatever the configured locale.
	 */
	public String getMessagePrefix() {
		return ChatColor.translateAlternateColorCodes('&', messagescfg.messages_en.getString("MessagePrefix")); 
	}
	
	/**
	 * Always reads the English hearts entry, whatever the configured locale.
	 */
	public String getMessageHearts() {
		return ChatColor.translateAlternateColorCodes('&', messagescfg.messages_en.getString("hearts"));  
	}
	
	/**
	 * Always reads the English namenpc entry, whatever the configured locale.
	 */
	public String getMessageNameNPC() {
		return ChatColor.translateAlternateColorCodes('&', messagescfg.messages_en.getString("namenpc")); 
	}
	
	/**
	 * Returns the field set in onEnable, which is the same object as this.
	 */
	public Main getInstance() {
		return instance;
	}
}
