/*
 * Builds and refreshes chest menus from YAML configuration: a job-upgrade menu, a jobs list, a
 * whistle list of player heads, an NPC info pane and an interactions menu. Each public method
 * first compares the player's open inventory title against the configured title, with colour codes
 * stripped from both. On a match it writes items into the top inventory, reading each item's
 * material, name, lore and slot from config paths. Database, JobsDB, CooldownManagerNPCJobs and
 * Relacion supply hearts, relationship, job level, job state and cooldown text.
 * inventoryJobsUpgrades draws the upgrade menu once, then starts a repeating task that calls
 * updateInventory until the player leaves that menu.
 */
package me.DraveVex.avc;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import me.DraveVex.events.InventarioEvent;
import me.DraveVex.events.NpcEvents;
import me.DraveVex.extra.CooldownManagerNPCJobs;
import me.DraveVex.model.DBConnection;
import me.DraveVex.model.Database;
import me.DraveVex.model.JobsDB;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * Holds the plugin and database connection that every menu builder uses, plus the NPC id and
 * scheduler task id written by those builders.
 */
public class ActualizaInventario {

	private Main plugin;
	private DBConnection connection;
	/**
	 * Overwritten by each public method with the id of the NPC stored for the player in
	 * NpcEvents.map, so it reflects the most recent call.
	 */
	private int idnpc = 0;
	/**
	 * Set by actualizar so that the repeating runnable can cancel its own task.
	 */
	private int taskID;
	/**
	 * Shared by every instance and used only by updateInventory as a scratch list. Each block
	 * fills it, passes it to setLore, then clears it so the next item starts empty.
	 */
	static List<String> lore = new ArrayList<>();
	/**
	 * Keeps the plugin and connection; each builder creates its own Database, JobsDB or other
	 * helper from them.
	 */
	public ActualizaInventario(Main main, DBConnection db) {
		plugin = main;
		connection = db;
	}

	/**
	 * Schedules a synchronous repeating task with no delay and a period of 20 ticks, so inventory
	 * edits happen on the server thread. The returned id goes into taskID before the first run can
	 * read it, because scheduling returns before the task executes.
	 */
	private void actualizar(FileConfiguration config, Player jugador, String pathjob, int idnpc) {

		BukkitScheduler sh = Bukkit.getServer().getScheduler();
		taskID = sh.scheduleSyncRepeatingTask(plugin, new Runnable() {
			public void run() {

				// A false result means the upgrade menu is no longer open, so the loop cancels
				// itself. While it returns true, the job-state button is redrawn on every run.
				if (!updateInventory(config, jugador, pathjob, idnpc)) {
					Bukkit.getScheduler().cancelTask(taskID);
					return;
				}
			}

		}, 0L, 20L);
	}

	/**
	 * Redraws the single job-state button of the upgrade menu from the stored job state and
	 * cooldown. It returns true while the menu is still open and false once the title no longer
	 * matches, which is the signal actualizar uses to stop.
	 */
	protected boolean updateInventory(FileConfiguration menu, Player jugador, String pathjob, int idnpcselect) {
		// Both titles are compared without colour codes. For example, a configured "&6Jobs"
		// becomes "§6Jobs" and then "Jobs", which matches an open title shown as "§6Jobs".
		String pathinventory = menu.getString("GUI.upgrade-abilities.title").replace("&", "§");
		String pathinventorym = ChatColor.stripColor(pathinventory);
		String invname = ChatColor.stripColor(jugador.getOpenInventory().getTitle());
		Database db = new Database(connection, plugin);
		// The title check only runs when the open view has a top inventory; otherwise the method
		// falls through to false.
		if (jugador.getOpenInventory().getTopInventory() != null) {
			if (invname.equals(pathinventorym)) {

				CooldownManagerNPCJobs c = new CooldownManagerNPCJobs(plugin, connection);
				// The cooldown text is fetched for every job state, although only state 1 reads
				// it.
				String cooldown = c.getCooldown(jugador, pathjob, idnpcselect);
				
				// The job state chooses the button: 2 shows endWork, 1 shows endWork or onWork
				// depending on the cooldown, and 0 shows toWork.
				int estadojob = db.getEstadoJob(idnpcselect);
				
				if(estadojob == 2) {
					
					ItemStack item = new ItemStack(Material.getMaterial(menu.getString("GUI.upgrade-abilities.items."+"endWork"+".type")), 1);
					ItemMeta meta = item.getItemMeta();
					meta.setDisplayName(menu.getString("GUI.upgrade-abilities.items."+"endWork"+".name").replace("&", "§"));
					

	                 for (String str : menu.getStringList("GUI.upgrade-abilities.items."+"endWork"+".description")) {
	                     lore.add(str.replace("&", "§"));
	                 }
	                 meta.setLore(lore);
	                 item.setItemMeta(meta);
	                 // The slot is stored in config as a string and parsed here, so it must hold a
	                 // whole number.
	                 jugador.getOpenInventory().getTopInventory().setItem(Integer.valueOf(menu.getString("GUI.upgrade-abilities.items."+"endWork"+".slot")), item);
	                 lore.clear();
					
				}
				
				
				if(estadojob == 1) {
					
					// A cooldown of "-1" selects the endWork item; any other value selects the
					// onWork item, with that value written into its lore.
					if (cooldown.equals("-1")) {
		                 
						ItemStack item = new ItemStack(Material.getMaterial(menu.getString("GUI.upgrade-abilities.items."+"endWork"+".type")), 1);
						ItemMeta meta = item.getItemMeta();
						meta.setDisplayName(menu.getString("GUI.upgrade-abilities.items."+"endWork"+".name").replace("&", "§"));
						

		                 for (String str : menu.getStringList("GUI.upgrade-abilities.items."+"endWork"+".description")) {
		                     lore.add(str.replace("&", "§"));
		                 }
		                 meta.setLore(lore);
		                 item.setItemMeta(meta);
		                 jugador.getOpenInventory().getTopInventory().setItem(Integer.valueOf(menu.getString("GUI.upgrade-abilities.items."+"endWork"+".slot")), item);
		                 lore.clear();
		                 
					} else {
						
						ItemStack item = new ItemStack(Material.getMaterial(menu.getString("GUI.upgrade-abilities.items."+"onWork"+".type")), 1);
						ItemMeta meta = item.getItemMeta();
						meta.setDisplayName(menu.getString("GUI.upgrade-abilities.items."+"onWork"+".name").replace("&", "§"));

		                 for (String str : menu.getStringList("GUI.upgrade-abilities.items."+"onWork"+".description")) {
		                     // Every lore line gets %cooldown% replaced. For example, "Ready in
		                     // %cooldown%" with a cooldown of "5" becomes "Ready in 5".
		                     lore.add(str.replace("&", "§").replace("%cooldown%", cooldown));
		                 }
		                 meta.setLore(lore);
		                 item.setItemMeta(meta);
		                 // The onWork item goes into the toWork slot, so it takes the place of the
		                 // start button in the same position.
		                 jugador.getOpenInventory().getTopInventory().setItem(Integer.valueOf(menu.getString("GUI.upgrade-abilities.items."+"toWork"+".slot")), item);
		                 lore.clear();
						
					}
					
				}
				

				// Draws the toWork button again, as the menu first showed it.
				if (estadojob == 0) {
					

					ItemStack item = new ItemStack(Material.getMaterial(menu.getString("GUI.upgrade-abilities.items."+"toWork"+".type")), 1);
					ItemMeta meta = item.getItemMeta();
					meta.setDisplayName(menu.getString("GUI.upgrade-abilities.items."+"toWork"+".name").replace("&", "§"));

	                 for (String str : menu.getStringList("GUI.upgrade-abilities.items."+"toWork"+".description")) {
	                     lore.add(str.replace("&", "§"));
	                 }
	                 meta.setLore(lore);
	                 item.setItemMeta(meta);
	                 jugador.getOpenInventory().getTopInventory().setItem(Integer.valueOf(menu.getString("GUI.upgrade-abilities.items."+"toWork"+".slot")), item);
	                 lore.clear();
					
	                 // The method returns true for any state, including values other than 0, 1 or
	                 // 2, which draw nothing but keep the loop alive.
	                 return true;
					
				}
				

				return true;
			}

		}

	    // Reached when the top inventory is null or the title differs, which ends the refresh
	    // loop.
	    return false;
	}

	/**
	 * Draws the upgrade menu for the NPC held in InventarioEvent.mapjobs, then hands ongoing
	 * updates of the job-state button to actualizar. Every path returns false, including success
	 * and failure.
	 */
	public boolean inventoryJobsUpgrades(Player jugador, FileConfiguration menu, String pathjob, int idnpcselect) {
		try {
			// Records the NPC id from NpcEvents.map when one is present; the queries below use
			// idnpcselect instead.
			if (NpcEvents.map.get(jugador) != null) {
				idnpc = NpcEvents.map.get(jugador).getId();
			}
			// Nothing is drawn unless the player has an entry here; that entry's name fills
			// %npc_name%.
			if (InventarioEvent.mapjobs.get(jugador) != null) {

				
				
				String pathinventory = menu.getString("GUI.upgrade-abilities.title").replace("&", "§");
				String pathinventorym = ChatColor.stripColor(pathinventory);
				String invname = ChatColor.stripColor(jugador.getOpenInventory().getTitle());

				JobsDB job = new JobsDB(plugin, connection);

				
				if (invname != null) {
					if (invname.equals(pathinventorym)) {
						Inventory inv = jugador.getOpenInventory().getTopInventory();
						// This local list hides the static field. It is reused for each item and
						// cleared after each one.
						List<String> lore = new ArrayList<>();
						for (String key : menu.getConfigurationSection("GUI.upgrade-abilities.items").getKeys(false)) {

							// onWork and toWork are left out because they depend on job state.
							// toWork is placed just below, and updateInventory takes over that
							// slot afterwards. Every other key, including endWork, is drawn at its
							// configured slot here.
							if (!key.equals("onWork") && !key.equals("toWork")) {
								ItemStack item = new ItemStack(
										Material.getMaterial(menu.getString("GUI.upgrade-abilities.items." + key + ".type")), 1);
								ItemMeta meta = item.getItemMeta();
								meta.setDisplayName(
										menu.getString("GUI.upgrade-abilities.items." + key + ".name").replace("&", "§"));

								for (String str : menu.getStringList("GUI.upgrade-abilities.items." + key + ".description")) {
									// translateAlternateColorCodes converts an & only when a valid
									// colour code follows it. The job level is queried once per
									// lore line to fill %npc_level%.
									lore.add(ChatColor.translateAlternateColorCodes('&', str
											.replace("%npc_name%", InventarioEvent.mapjobs.get(jugador).getName())
											.replace("%npc_level%",
													String.valueOf(job.getLevelJob(idnpcselect, pathjob)))));
								}
								meta.setLore(lore);
								item.setItemMeta(meta);
								inv.setItem(Integer.valueOf(menu.getString("GUI.upgrade-abilities.items." + key + ".slot")), item);
								lore.clear();
							}

						}
						ItemStack item = new ItemStack(
								Material.getMaterial(menu.getString("GUI.upgrade-abilities.items." + "toWork" + ".type")), 1);
						ItemMeta meta = item.getItemMeta();
						meta.setDisplayName(
								menu.getString("GUI.upgrade-abilities.items." + "toWork" + ".name").replace("&", "§"));
						// The toWork description is read with getString, as a single line. Because
						// lore was cleared at the end of each loop pass, this line is the only one
						// on the item.
						lore.add(menu.getString("GUI.upgrade-abilities.items." + "toWork" + ".description").replace("&", "§"));
						meta.setLore(lore);
						item.setItemMeta(meta);
						inv.setItem(Integer.valueOf(menu.getString("GUI.upgrade-abilities.items." + "toWork" + ".slot")),
								item);

						// The refresh loop starts only after the first full draw, so the job-state
						// button is corrected on the first run and then every 20 ticks.
						actualizar(menu, jugador, pathjob, idnpcselect);
						return false;
					}
				}
			}

			return false;
		} catch (Exception ex) {
			plugin.getLogger().log(Level.SEVERE,
					"Error 402M: Please inform the administrator or creator of the plugin" + ex);
			return false;
		}

	}

	/**
	 * Fills the jobs menu from GUI.open-jobs.items when its title is open, and returns false on
	 * every path.
	 */
	public boolean inventoryJobs(Player jugador, FileConfiguration menu) {
		try {
			if (NpcEvents.map.get(jugador) != null) {
				idnpc = NpcEvents.map.get(jugador).getId();
			}

			String pathinventory = menu.getString("GUI.open-jobs.title").replace("&", "§");
			String pathinventorym = ChatColor.stripColor(pathinventory);
			String invname = ChatColor.stripColor(jugador.getOpenInventory().getTitle());
			
			if (invname != null) {
				if (invname.equals(pathinventorym)) {
					Inventory inv = jugador.getOpenInventory().getTopInventory();
					// Items are drawn only when the configuration has a top-level Pane key, even
					// though they are read from GUI.open-jobs.items.
					if (menu.contains("Pane")) {
						List<String> lore = new ArrayList<>();
						for (String key : menu.getConfigurationSection("GUI.open-jobs.items").getKeys(false)) {

							ItemStack item = new ItemStack(
									Material.getMaterial(menu.getString("GUI.open-jobs.items." + key + ".type")), 1);
							ItemMeta meta = item.getItemMeta();
							meta.setDisplayName(
									menu.getString("GUI.open-jobs.items." + key + ".name").replace("&", "§"));
							for (String str : menu.getStringList("GUI.open-jobs.items." + key + ".description")) {
								// Each description line has &-codes translated; the shared lore
								// list is cleared after each item so descriptions do not pile up.
								lore.add(ChatColor.translateAlternateColorCodes('&', str));
							}
							meta.setLore(lore);
							item.setItemMeta(meta);
							inv.setItem(Integer.valueOf(menu.getString("GUI.open-jobs.items." + key + ".slot")), item);
							lore.clear();
						}

						return false;
					}
				}
			}

			return false;
		} catch (Exception ex) {
			plugin.getLogger().log(Level.SEVERE,
					"Error 402InventoryJobs: Please inform the administrator or creator of the plugin" + ex);
			return false;
		}

	}

	/**
	 * Fills the whistle menu with decorative panes and one head per name returned by
	 * getWhistleNPC. It returns false on every path.
	 */
	public boolean inventoryWhistle(Player jugador, FileConfiguration menu) {
		try {

			if (NpcEvents.map.get(jugador) != null) {
				idnpc = NpcEvents.map.get(jugador).getId();
			}

			// This menu's title comes from the top-level namegui key rather than a GUI section.
			String pathinventory = menu.getString("namegui").replace("&", "§");
			String pathinventorym = ChatColor.stripColor(pathinventory);
			String invname = ChatColor.stripColor(jugador.getOpenInventory().getTitle());
			Database db = new Database(connection, plugin);

			
			if (invname != null) {
				if (invname.equals(pathinventorym)) {

					Inventory inv = jugador.getOpenInventory().getTopInventory();

					if (menu.contains("Pane")) {
						for (String key : menu.getConfigurationSection("Pane").getKeys(false)) {

							ItemStack item = new ItemStack(
									Material.getMaterial(menu.getString("Pane." + key + ".Material")), 1);
							ItemMeta meta = item.getItemMeta();
							// Panes get an empty display name, so they act as filler with no
							// visible label.
							meta.setDisplayName("");
							item.setItemMeta(meta);
							inv.setItem(Integer.valueOf(menu.getString("Pane." + key + ".Position")), item);

						}
					}

					// Heads are placed in consecutive slots starting at 10, in the order
					// getWhistleNPC returns the names. For example, three names fill slots 10, 11
					// and 12.
					int post = 10;
					for (String namenpc : db.getWhistleNPC(jugador)) {

						ItemStack playerHead = new ItemStack(Material.PLAYER_HEAD, 1);
						SkullMeta playerHeadMeta = (SkullMeta) playerHead.getItemMeta();
						@SuppressWarnings("deprecation")
						Player player = this.plugin.getServer().getPlayer(namenpc);

						playerHeadMeta.setOwningPlayer(player);
						playerHeadMeta.setDisplayName(namenpc);

						playerHead.setItemMeta(playerHeadMeta);
						inv.setItem(post, playerHead);

						post++;

					}

					return false;
				}

			}

			return false;
		} catch (Exception ex) {

			plugin.getLogger().log(Level.SEVERE,
					"Error 302M: Please inform the administrator or creator of the plugin" + ex);
			return false;
		}

	}

	/**
	 * Redraws the NPC info panes from the menu file, filling hearts, relationship and info text
	 * for the NPC stored for the player. It returns true when the menu is open and false when it
	 * is not or an exception was logged.
	 */
	public boolean updateinv(Player jugador) {

		try {
			FileConfiguration menu = plugin.getMenu();

			// There is no null check here: a player with no entry makes this throw, and the catch
			// below logs it and returns false.
			idnpc = NpcEvents.map.get(jugador).getId();
			String pathinventory = menu.getString("namegui").replace("&", "§");
			String pathinventorym = ChatColor.stripColor(pathinventory);
			String invname = ChatColor.stripColor(jugador.getOpenInventory().getTitle());
			Database db = new Database(connection, plugin);
			// The heart count is read before the title check, so it is queried even when the menu
			// is not open.
			int corazones = db.getCorazonesNPC(idnpc);
			if (invname != null) {
				if (invname.equals(pathinventorym)) {

					Inventory inv = jugador.getOpenInventory().getTopInventory();
					
					if (menu.contains("Pane")) {

						for (String key : menu.getConfigurationSection("Pane").getKeys(false)) {

							ItemStack item = new ItemStack(
									Material.getMaterial(menu.getString("Pane." + key + ".Material")), 1);
							ItemMeta meta = item.getItemMeta();
							// Panes with a Name get placeholders filled; panes without one get a
							// blank name.
							if (menu.getString("Pane." + key + ".Name") != null) {

								// When siEsHijo returns 0, the default info text is used. In this
								// branch %hearts% becomes the count plus a trailing space; for
								// example, 7 becomes "7 ".
								if (db.siEsHijo(idnpc) == 0) {
									meta.setDisplayName(menu.getString("Pane." + key + ".Name").replace("&", "§")
											.replace("%hearts%",
													corazones + " ")
											.replace("%relationship%", db.getRelacion(jugador, idnpc))
											.replace("%info%", this.plugin.getMessageConfig(jugador, "info.default",
													false, false)));
								} else {

									// Both parent names are fetched up front and placed into
									// %namemother% and %namefather% of the son or daughter info
									// text.
									String mother = db.getNameMother(jugador, idnpc);
									String padre = db.getNameFather(jugador, idnpc);

									// The stored relationship is compared, ignoring case, with the
									// son and daughter messages. When it matches neither, no
									// display name is set for this pane.
									if (db.getRelacion(jugador, idnpc).equalsIgnoreCase(
											this.plugin.getMessageConfigNotPrefix("relationship.son"))) {
										meta.setDisplayName(menu.getString("Pane." + key + ".Name").replace("&", "§")
												.replace("%hearts%", String.valueOf(corazones))
												.replace("%relationship%", db.getRelacion(jugador, idnpc))
												.replace("%info%",
														this.plugin.getMessageConfig(jugador, "info.son", false, false)
																.replace("%namemother%", mother)
																.replace("%namefather%", padre)));
									}

									if (db.getRelacion(jugador, idnpc).equalsIgnoreCase(
											this.plugin.getMessageConfigNotPrefix("relationship.daughter"))) {
										meta.setDisplayName(menu.getString("Pane." + key + ".Name").replace("&", "§")
												.replace("%hearts%", String.valueOf(corazones))
												.replace("%relationship%", db.getRelacion(jugador, idnpc))
												.replace("%info%",
														this.plugin.getMessageConfig(jugador, "info.daughter", false,
																false)
																.replace("%namemother%", mother)
																.replace("%namefather%", padre)));
									}

								}

							} else {
								meta.setDisplayName("");
							}
							item.setItemMeta(meta);
							inv.setItem(Integer.valueOf(menu.getString("Pane." + key + ".Position")), item);
						}

						// The method returns true whenever the title matches, whether or not a
						// Pane section exists.
						return true;
					}
					return true;

				}
			}

			return false;
		} catch (Exception ex) {
			plugin.getLogger().log(Level.SEVERE,
					"Error 300M: Please inform the administrator or creator of the plugin" + ex);
			return false;
		}

	}

	/**
	 * Builds the interactions menu, showing only the Pane entries whose interaction fits the NPC's
	 * heart count and relationship. It returns true when the menu is open and false when it is not
	 * or an exception was logged.
	 */
	public boolean InventarioInteracciones(Player jugador) {
		try {
			FileConfiguration menu = plugin.getMenuInteractions();

			// As in updateinv, a player missing from NpcEvents.map causes a throw that the catch
			// handles.
			idnpc = NpcEvents.map.get(jugador).getId();
			String pathinventory = menu.getString("namegui").replace("&", "§");
			String pathinventorym = ChatColor.stripColor(pathinventory);
			String invname = ChatColor.stripColor(jugador.getOpenInventory().getTitle());
			
			FileConfiguration config = plugin.getConfig();
			Database db = new Database(connection, plugin);
            // The heart and relationship queries below use this id, which getIDNPCExistente
            // resolves from the stored NPC id.
            int id = db.getIDNPCExistente(idnpc);
            // Each interaction label is loaded once, then used both to fill placeholders and as
            // the value a Pane Name must produce to match.
            String chat = this.plugin.getMessageConfig(jugador, "interactions.chat", false, false);
            String tellajoke = this.plugin.getMessageConfig(jugador, "interactions.tell-a-joke", false, false);
            String tellahistory = this.plugin.getMessageConfig(jugador, "interactions.tell-a-story", false, false);
            String givehug = this.plugin.getMessageConfig(jugador, "interactions.give-hug", false, false);
            String kiss = this.plugin.getMessageConfig(jugador, "interactions.kiss", false, false);
            String flirt = this.plugin.getMessageConfig(jugador, "interactions.flirt", false, false);
            String procreate = this.plugin.getMessageConfig(jugador, "interactions.procreate", false, false);
            
            // Relacion is used only for the married check, through getRelacionData.
            Relacion r = new Relacion(plugin, connection);
            
			if (invname != null) {
				if (invname.equals(pathinventorym)) {

					Inventory inv = jugador.getOpenInventory().getTopInventory();
					if (menu.contains("Pane")) {

						// Each Pane entry is tested against every interaction its heart tier
						// allows. A match requires the raw Name, after its placeholder is replaced
						// by the label, to equal that label ignoring case. For example, a Name of
						// "%kiss%" becomes the kiss label, equals it, and the item is placed. A
						// Name like "&a%kiss%" stays prefixed and does not match.
						for (String key : menu.getConfigurationSection("Pane").getKeys(false)) {

							ItemStack item = new ItemStack(
									Material.getMaterial(menu.getString("Pane." + key + ".Material")), 1);
							ItemMeta meta = item.getItemMeta();
							
							
							
                            // The chat entry is handled at this first tier; the item is placed
                            // only when the Name resolves to the chat label.
                            if (db.getCorazonesNPC(id) >= config.getInt("relationship.unknown") || db.getCorazonesNPC(id) <= config.getInt("relationship.unknown")) {
                                //Verificar si esta el patron "%chat%", si es asi, colocar el item del "Pane".
                                if(menu.getString("Pane." + key + ".Name").replace("%chat%", chat).equalsIgnoreCase(this.plugin.getMessageConfig(jugador,"interactions.chat", false, false))) {
                                    meta.setDisplayName(menu.getString("Pane." + key + ".Name").replace("&", "§").replace("%chat%",chat));
                                    item.setItemMeta(meta);
                                    inv.setItem(Integer.valueOf(menu.getString("Pane." + key + ".Position")), item);
                                }
                                
                            }
                            // From the acquaintances threshold up, the joke and story entries
                            // become available. Each threshold check re-reads the heart count
                            // through db.
                            if (db.getCorazonesNPC(id) >= config.getInt("relationship.acquaintances")) {
                                //Verificar si esta el patron "%tell-a-joke%", si es asi, colocar el item del "Pane".
                                if(menu.getString("Pane." + key + ".Name").replace("%tell-a-joke%", tellajoke).equalsIgnoreCase(this.plugin.getMessageConfig(jugador,"interactions.tell-a-joke", false, false))) {
                                    meta.setDisplayName(menu.getString("Pane." + key + ".Name").replace("&", "§").replace("%tell-a-joke%",tellajoke));
                                    item.setItemMeta(meta);
                                    inv.setItem(Integer.valueOf(menu.getString("Pane." + key + ".Position")), item);
                                }

                                
                                //Verificar si esta el patron "%tell-a-story%", si es asi, colocar el item del "Pane".
                                if(menu.getString("Pane." + key + ".Name").replace("%tell-a-story%", tellahistory).equalsIgnoreCase(this.plugin.getMessageConfig(jugador,"interactions.tell-a-story", false, false))) {
                                    meta.setDisplayName(menu.getString("Pane." + key + ".Name").replace("%tell-a-story%",tellahistory));
                                    item.setItemMeta(meta);
                                    inv.setItem(Integer.valueOf(menu.getString("Pane." + key + ".Position")), item);
                                }

                            }
                            // From the friends threshold up, the hug entry is added.
                            if (db.getCorazonesNPC(id) >= config.getInt("relationship.friends")) {
                                //Verificar si esta el patron "%give-hug%", si es asi, colocar el item del "Pane".
                                if(menu.getString("Pane." + key + ".Name").replace("%give-hug%", givehug).equalsIgnoreCase(this.plugin.getMessageConfig(jugador,"interactions.give-hug", false, false))) {
                                    meta.setDisplayName(menu.getString("Pane." + key + ".Name").replace("&", "§").replace("%give-hug%",givehug));
                                    item.setItemMeta(meta);
                                    inv.setItem(Integer.valueOf(menu.getString("Pane." + key + ".Position")), item);
                                }

                        }
                            // From the partner threshold up, flirt and kiss are added, but only
                            // when the stored relationship is not the son message.
                            if (db.getCorazonesNPC(id) >= config.getInt("relationship.partner")) {
                                if(!db.getRelacion(jugador, id).equalsIgnoreCase(this.plugin.getMessageConfigNotPrefix("relationship.son"))) {
                                    //Verificar si esta el patron "%flirt%", si es asi, colocar el item del "Pane".
                                    if(menu.getString("Pane." + key + ".Name").replace("%flirt%", flirt).equalsIgnoreCase(this.plugin.getMessageConfig(jugador,"interactions.flirt", false, false))) {
                                        meta.setDisplayName(menu.getString("Pane." + key + ".Name").replace("&", "§").replace("%flirt%",flirt));
                                        item.setItemMeta(meta);
                                        inv.setItem(Integer.valueOf(menu.getString("Pane." + key + ".Position")), item);
                                    }
                                    
                                    //Verificar si esta el patron "%kiss%", si es asi, colocar el item del "Pane".
                                    if(menu.getString("Pane." + key + ".Name").replace("%kiss%", kiss).equalsIgnoreCase(this.plugin.getMessageConfig(jugador,"interactions.kiss", false, false))) {
                                        meta.setDisplayName(menu.getString("Pane." + key + ".Name").replace("&", "§").replace("%kiss%",kiss));
                                        item.setItemMeta(meta);
                                        inv.setItem(Integer.valueOf(menu.getString("Pane." + key + ".Position")), item);
                                    }
                                    
                                }

                        }
                            // At the committed threshold, flirt and kiss keep the son exclusion,
                            // while hug, story, joke and chat are checked again for every
                            // relationship. When several tiers match the same key, the item is
                            // placed again at the same slot.
                            if (db.getCorazonesNPC(id) >= config.getInt("relationship.committed")) {
                                if(!db.getRelacion(jugador, id).equalsIgnoreCase(this.plugin.getMessageConfigNotPrefix("relationship.son"))) {
                                //Verificar si esta el patron "%flirt%", si es asi, colocar el item del "Pane".
                                if(menu.getString("Pane." + key + ".Name").replace("%flirt%", flirt).equalsIgnoreCase(this.plugin.getMessageConfig(jugador,"interactions.flirt", false, false))) {
                                    meta.setDisplayName(menu.getString("Pane." + key + ".Name").replace("&", "§").replace("%flirt%",flirt));
                                    item.setItemMeta(meta);
                                    inv.setItem(Integer.valueOf(menu.getString("Pane." + key + ".Position")), item);
                                }
                                
                                //Verificar si esta el patron "%kiss%", si es asi, colocar el item del "Pane".
                                if(menu.getString("Pane." + key + ".Name").replace("%kiss%", kiss).equalsIgnoreCase(this.plugin.getMessageConfig(jugador,"interactions.kiss", false, false))) {
                                    meta.setDisplayName(menu.getString("Pane." + key + ".Name").replace("&", "§").replace("%kiss%",kiss));
                                    item.setItemMeta(meta);
                                    inv.setItem(Integer.valueOf(menu.getString("Pane." + key + ".Position")), item);
                                }
                                
                                }
                                //Verificar si esta el patron "%give-hug%", si es asi, colocar el item del "Pane".
                                if(menu.getString("Pane." + key + ".Name").replace("%give-hug%", givehug).equalsIgnoreCase(this.plugin.getMessageConfig(jugador,"interactions.give-hug", false, false))) {
                                    meta.setDisplayName(menu.getString("Pane." + key + ".Name").replace("&", "§").replace("%give-hug%",givehug));
                                    item.setItemMeta(meta);
                                    inv.setItem(Integer.valueOf(menu.getString("Pane." + key + ".Position")), item);
                                }
                                //Verificar si esta el patron "%tell-a-story%", si es asi, colocar el item del "Pane".
                                if(menu.getString("Pane." + key + ".Name").replace("%tell-a-story%", tellahistory).equalsIgnoreCase(this.plugin.getMessageConfig(jugador,"interactions.tell-a-story", false, false))) {
                                    meta.setDisplayName(menu.getString("Pane." + key + ".Name").replace("%tell-a-story%",tellahistory));
                                    item.setItemMeta(meta);
                                    inv.setItem(Integer.valueOf(menu.getString("Pane." + key + ".Position")), item);
                                }
                                
                                //Verificar si esta el patron "%tell-a-joke%", si es asi, colocar el item del "Pane".
                                if(menu.getString("Pane." + key + ".Name").replace("%tell-a-joke%", tellajoke).equalsIgnoreCase(this.plugin.getMessageConfig(jugador,"interactions.tell-a-joke", false, false))) {
                                    meta.setDisplayName(menu.getString("Pane." + key + ".Name").replace("&", "§").replace("%tell-a-joke%",tellajoke));
                                    item.setItemMeta(meta);
                                    inv.setItem(Integer.valueOf(menu.getString("Pane." + key + ".Position")), item);
                                }
                                
                                //Verificar si esta el patron "%chat%", si es asi, colocar el item del "Pane" y sobreescribir el patron "%chat%".
                                if(menu.getString("Pane." + key + ".Name").replace("&", "§").replace("%chat%", "").equalsIgnoreCase(this.plugin.getMessageConfig(jugador,"interactions.chat", false, false))) {
                                    // This chat check strips %chat% instead of substituting it. It
                                    // therefore matches a Name whose remaining text, after &
                                    // becomes §, equals the chat label, and it then writes the
                                    // label into the placeholder.
                                    meta.setDisplayName(menu.getString("Pane." + key + ".Name").replace("&", "§").replace("%chat%",chat));
                                    item.setItemMeta(meta);
                                    inv.setItem(Integer.valueOf(menu.getString("Pane." + key + ".Position")), item);
                                }
                        }
                            // The married tier is chosen by the relationship from Relacion rather
                            // than by hearts. It alone adds procreate, and it repeats the other
                            // interactions under the same son rule.
                            if (r.getRelacionData(jugador, id).equalsIgnoreCase(this.plugin.getMessageConfigNotPrefix("relationship.married"))) {
                                if(!db.getRelacion(jugador, id).equalsIgnoreCase(this.plugin.getMessageConfigNotPrefix("relationship.son"))) {
                                //Verificar si esta el patron "%flirt%", si es asi, colocar el item del "Pane".
                                if(menu.getString("Pane." + key + ".Name").replace("%flirt%", flirt).equalsIgnoreCase(this.plugin.getMessageConfig(jugador,"interactions.flirt", false, false))) {
                                    meta.setDisplayName(menu.getString("Pane." + key + ".Name").replace("&", "§").replace("%flirt%",flirt));
                                    item.setItemMeta(meta);
                                    inv.setItem(Integer.valueOf(menu.getString("Pane." + key + ".Position")), item);
                                }
                                
                                //Verificar si esta el patron "%procreate%", si es asi, colocar el item del "Pane".
                                if(menu.getString("Pane." + key + ".Name").replace("%procreate%", procreate).equalsIgnoreCase(this.plugin.getMessageConfig(jugador,"interactions.procreate", false, false))) {
                                    meta.setDisplayName(menu.getString("Pane." + key + ".Name").replace("&", "§").replace("%procreate%",procreate));
                                    item.setItemMeta(meta);
                                    inv.setItem(Integer.valueOf(menu.getString("Pane." + key + ".Position")), item);
                                }
                                
                                //Verificar si esta el patron "%kiss%", si es asi, colocar el item del "Pane".
                                if(menu.getString("Pane." + key + ".Name").replace("%kiss%", kiss).equalsIgnoreCase(this.plugin.getMessageConfig(jugador,"interactions.kiss", false, false))) {
                                    meta.setDisplayName(menu.getString("Pane." + key + ".Name").replace("&", "§").replace("%kiss%",kiss));
                                    item.setItemMeta(meta);
                                    inv.setItem(Integer.valueOf(menu.getString("Pane." + key + ".Position")), item);
                                }
                                
                                }
                                //Verificar si esta el patron "%give-hug%", si es asi, colocar el item del "Pane".
                                if(menu.getString("Pane." + key + ".Name").replace("%give-hug%", givehug).equalsIgnoreCase(this.plugin.getMessageConfig(jugador,"interactions.give-hug", false, false))) {
                                    meta.setDisplayName(menu.getString("Pane." + key + ".Name").replace("&", "§").replace("%give-hug%",givehug));
                                    item.setItemMeta(meta);
                                    inv.setItem(Integer.valueOf(menu.getString("Pane." + key + ".Position")), item);
                                }
                                //Verificar si esta el patron "%tell-a-story%", si es asi, colocar el item del "Pane".
                                if(menu.getString("Pane." + key + ".Name").replace("%tell-a-story%", tellahistory).equalsIgnoreCase(this.plugin.getMessageConfig(jugador,"interactions.tell-a-story", false, false))) {
                                    meta.setDisplayName(menu.getString("Pane." + key + ".Name").replace("%tell-a-story%",tellahistory));
                                    item.setItemMeta(meta);
                                    inv.setItem(Integer.valueOf(menu.getString("Pane." + key + ".Position")), item);
                                }
                                
                                //Verificar si esta el patron "%tell-a-joke%", si es asi, colocar el item del "Pane".
                                if(menu.getString("Pane." + key + ".Name").replace("%tell-a-joke%", tellajoke).equalsIgnoreCase(this.plugin.getMessageConfig(jugador,"interactions.tell-a-joke", false, false))) {
                                    meta.setDisplayName(menu.getString("Pane." + key + ".Name").replace("&", "§").replace("%tell-a-joke%",tellajoke));
                                    item.setItemMeta(meta);
                                    inv.setItem(Integer.valueOf(menu.getString("Pane." + key + ".Position")), item);
                                }
                                
                                //Verificar si esta el patron "%chat%", si es asi, colocar el item del "Pane" y sobreescribir el patron "%chat%".
                                if(menu.getString("Pane." + key + ".Name").replace("&", "§").replace("%chat%", "").equalsIgnoreCase(this.plugin.getMessageConfig(jugador,"interactions.chat", false, false))) {
                                    meta.setDisplayName(menu.getString("Pane." + key + ".Name").replace("&", "§").replace("%chat%",chat));
                                    item.setItemMeta(meta);
                                    inv.setItem(Integer.valueOf(menu.getString("Pane." + key + ".Position")), item);
                                }
                        }

					}
						// The method returns true once the title matches, whether or not any Pane
						// entry was placed.
						return true;
					}
					return true;

				}
			}

			// Reached only when the open title differs from the configured one.
			return false;
		} catch (Exception ex) {
			// Any failure, such as a Pane entry without a Name or Position, is logged with this
			// code and the method returns false.
			plugin.getLogger().log(Level.SEVERE,
					"Error 301M: Please inform the administrator or creator of the plugin" + ex);
			return false;
		}

	}

}
