/*
 * Dispatches the in-game dravevex command to subcommands that open menus, reload configuration,
 * wipe database tables, change per-NPC heart counts, name or reskin an NPC, store an NPC home and
 * toggle particle trails. The setname, setskin and cancel subcommands act on the NPC that
 * NpcEvents.map holds for the player, so an entry must already exist there. cancel and setskin
 * reset that NPC's inventory state to 0 through Database and then drop the entry; setname leaves
 * it in place. Each command builds a fresh Database, and the subcommands that need them build
 * ActualizaInventario, Hearts, Procrear or LocationNPCDB, all over the one shared DBConnection.
 * skin saves a skin name on a Citizens NPC and applies it at once when the NPC is spawned.
 */
package me.DraveVex.commands;

import java.util.logging.Level;

import me.DraveVex.avc.ActualizaInventario;
import me.DraveVex.avc.Hearts;
import me.DraveVex.avc.Main;
import me.DraveVex.avc.Procrear;
import me.DraveVex.events.NpcEvents;
import me.DraveVex.extra.Effects;
import me.DraveVex.extra.ParticlesData;
import me.DraveVex.model.DBConnection;
import me.DraveVex.model.Database;
import me.DraveVex.model.LocationNPCDB;
import me.DraveVex.versions.NpcUtilities;

import net.citizensnpcs.api.npc.NPC;
import net.citizensnpcs.api.util.Messaging;
import net.citizensnpcs.npc.skin.SkinnableEntity;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

/**
 * Handles the "dravevex" command for players only. Every branch returns true, even on bad input,
 * so Bukkit never prints the usage text. Only an exception that escapes to the final catch returns
 * false.
 */
public class Commands implements CommandExecutor {
    /**
     * Supplies the menu configurations, the config string lists and every reply text through
     * getMessageConfig.
     */
    private Main plugin;
    /**
     * Shared by every Database and helper object built during a command; this class never opens or
     * closes it.
     */
    private DBConnection connection;
    /**
     * Only ever passed on to Procrear in the setname branch.
     */
    private NpcUtilities npcutilities;

    /**
     * Stores the three references as given, with no null checks, so a null here only fails later
     * inside onCommand, where the catch logs it.
     */
    public Commands(Main main, DBConnection db, NpcUtilities npcutilities) {
        this.plugin = main;
        this.connection = db;
        this.npcutilities = npcutilities;
    }
    /**
     * True only when the text parses as a 32-bit int, for example "12" or "-4". "1.5", "" and
     * "3000000000" (too large) give false. Negative ids and heart amounts pass this check and
     * reach Hearts and Database unchanged.
     */
    private boolean isNumeric(String cadena) {
        try {
            Integer.parseInt(cadena);
            return true;
        } catch (NumberFormatException nfe){
            return false;
        }
    }
    /**
     * Saves the skin name under the persistent key player-skin-name before anything else, so a
     * despawned NPC still keeps it. The Citizens skin message goes to the sender every time. The
     * live entity is only updated when the NPC is spawned.
     */
    public void skin(String skinname, CommandSender sender, NPC npc) {

        npc.data().setPersistent("player-skin-name", skinname);

        Messaging.sendTr(sender, "citizens.commands.npc.skin.set", npc.getName(), skinname);


        if (npc.isSpawned()) {
            // The instanceof test guards the cast: a spawned entity that is not a SkinnableEntity
            // keeps only the saved name and is left unchanged.
            SkinnableEntity skinnable = npc.getEntity() instanceof SkinnableEntity ? (SkinnableEntity) npc.getEntity() : null;
            if (skinnable != null) {
                skinnable.setSkinName(skinname, true);
            }
        }
    }
    /**
     * Both menu configurations are read before the sender is checked, so they are fetched even for
     * console senders. Any exception, including one from a database call, reaches the final catch,
     * is logged, and makes this return false.
     */
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        try {
            FileConfiguration menu = plugin.getMenu();
            FileConfiguration menujobs = plugin.getMenuJobs();

            // A console sender gets no reply; the refusal is only written to the server log at
            // SEVERE level.
            if (sender instanceof Player) {
                Player player = (Player) sender;

                if(cmd.getName().equals("dravevex")) {
                    // Built on every dravevex call, even for branches such as open or toggle that
                    // never use it.
                    Database db = new Database(this.connection, this.plugin);
                    // With no arguments, each CommandList line is sent with & color codes
                    // translated. Without dravevex.main the command ends silently, unlike other
                    // subcommands that reply noPermission.
                    if(args.length == 0) {
                        if (sender.hasPermission("dravevex.main")) {
                            for (String str : this.plugin.getStringListConfig("CommandList")) {
                                sender.sendMessage(ChatColor.translateAlternateColorCodes('&', str));
                            }
                            return true;
                        } else { return true;}
                    } else {
                        if(args.length > 0) {
                            // Reload order matters: the main config is reread and the default
                            // written if absent, and only then are the menu and menu-interaction
                            // files reloaded. The reply is looked up after the reload, so it
                            // already uses the new text.
                            if(args[0].equalsIgnoreCase("reload")) {
                                if(sender.hasPermission("dravevex.reload")) {
                                    plugin.reloadConfig();
                                    plugin.saveDefaultConfig();
                                    plugin.ReloadMenu();
                                    plugin.ReloadMenuInteractions();
                                    sender.sendMessage(plugin.getMessageConfig(player, "reload", true, false));
                                    return true;
                                } else {
                                    sender.sendMessage(plugin.getMessageConfig(player, "noPermission", true, false));
                                    return true;
                                }

                            } else if(args[0].equalsIgnoreCase("open")) {
                                // open checks no permission. It builds a 45-slot (five-row)
                                // inventory titled by the menu's namegui with & codes translated,
                                // opens it, and only then calls updateinv, which is given the
                                // player and not this inventory.
                                Inventory inv = Bukkit.createInventory(null, 45, ChatColor.translateAlternateColorCodes('&', menu.getString("namegui")));
                                player.openInventory(inv);
                                ActualizaInventario ac = new ActualizaInventario(plugin, connection);
                                ac.updateinv(player);
                                return true;
                            } else if (args[0].equalsIgnoreCase("cancel")) {
                                if(sender.hasPermission("dravevex.cancel")) {
                                    // Requires an NPC selected through NpcEvents.map. Its id is
                                    // read before the entry is removed, so the inventory state of
                                    // the right NPC is reset to 0 first.
                                    if(NpcEvents.map.get(player) != null) {
                                        int idnpc = NpcEvents.map.get(player).getId();
                                        db.setEstadoInventario(player, idnpc, 0);
                                        sender.sendMessage(plugin.getMessageConfig(player, "action-canceled", true, false));
                                        NpcEvents.map.remove(player);
                                        return true;
                                    } else {
                                        sender.sendMessage(plugin.getMessageConfig(player, "clickonnpc", true, false));
                                        return true;
                                    }
                                } else {
                                    sender.sendMessage(plugin.getMessageConfig(player, "noPermission", true, false));
                                    return true;
                                }

                            } else if(args[0].equalsIgnoreCase("reset")) {
                                // Wipes five tables in a fixed order: job, location, whistle, NPC,
                                // jugador. There is no confirmation step. If one reset throws, the
                                // tables after it stay untouched and the catch returns false
                                // without the resetDB message.
                                if(sender.hasPermission("dravevex.admin.resetdb")) {
                                    db.resetTableJob();
                                    db.resetTableLocation();
                                    db.resetTableWhistle();
                                    db.resetTableNPC();
                                    db.resetTableJugador();
                                    sender.sendMessage(plugin.getMessageConfig(player, "resetDB", true, false));
                                    return true;
                                } else {
                                    sender.sendMessage(plugin.getMessageConfig(player, "noPermission", true, false));
                                    return true;
                                }
                            } else if(args[0].equalsIgnoreCase("setname")) {
                                if(sender.hasPermission("dravevex.setname")) {
                                    String nick = "";
                                    // Only exactly two arguments do anything. With no selected NPC
                                    // the command ends without a message. Three or more arguments
                                    // fall through to the silent return below. The map entry stays
                                    // after ObtenerHijo.
                                    switch (args.length) {
                                        case 1:
                                            sender.sendMessage(plugin.getMessageConfig(player, "notnull-npcson-name", true, false));
                                            return true;
                                        case 2:
                                            nick = args[1];
                                            if(NpcEvents.map.get(player) != null) {
                                                Procrear procrear = new Procrear(plugin, connection, npcutilities);
                                                procrear.ObtenerHijo(player, nick, NpcEvents.map.get(player));
                                            }
                                            return true;
                                    }
                                    return true;
                                } else {
                                    sender.sendMessage(plugin.getMessageConfig(player, "noPermission", true, false));
                                    return true;
                                }

                            }else if(args[0].equalsIgnoreCase("add")) { // add <nick> idnpc hearts
                                // The switch reports the first missing argument. For example,
                                // "/dravevex add Steve 5" has three args and gets
                                // add-notnullhearts. Five or more args fall through to the silent
                                // return true.
                                if(sender.hasPermission("dravevex.admin.addhearts")) {
                                    String nick = "";
                                    String id = "";
                                    String hearts = "";
                                    switch (args.length) {
                                        case 1:
                                            sender.sendMessage(plugin.getMessageConfig(player, "add-notnullnick", true, false));
                                            return true;
                                        case 2:
                                            sender.sendMessage(plugin.getMessageConfig(player, "add-notnullidnpc", true, false));
                                            return true;
                                        case 3:
                                            sender.sendMessage(plugin.getMessageConfig(player, "add-notnullhearts", true, false));
                                            return true;
                                        case 4:
                                            nick = args[1];
                                            id = args[2];
                                            hearts = args[3];
                                            // id is checked before hearts, so when both are
                                            // non-numeric only notnumericid is sent.
                                            if(isNumeric(id)) {
                                                if(isNumeric(hearts)) {
                                                    // Bukkit.getPlayer matches an online player by name;
                                                    // null or offline sends notonlineplayer and changes
                                                    // nothing.
                                                    Player pname = Bukkit.getPlayer(nick);
                                                    if(pname != null && pname.isOnline()) {
                                                        Hearts heart = new Hearts(plugin, connection);
                                                        // Both values already passed isNumeric, so
                                                        // Integer.valueOf cannot throw here. SumarCorazones
                                                        // takes the heart amount before the NPC id, the
                                                        // reverse of the command's argument order.
                                                        heart.SumarCorazones(pname, Integer.valueOf(hearts), Integer.valueOf(id));
                                                        sender.sendMessage(plugin.getMessageConfig(player, "success-add-hearts", true, false));
                                                        return true;
                                                    } else {
                                                        sender.sendMessage(plugin.getMessageConfig(player, "notonlineplayer", true, false));
                                                        return true;
                                                    }
                                                } else {
                                                    sender.sendMessage(plugin.getMessageConfig(player, "notnumerichearts", true, false));
                                                    return true;
                                                }
                                            } else {
                                                sender.sendMessage(plugin.getMessageConfig(player, "notnumericid", true, false));
                                                return true;
                                            }
                                    }
                                    return true;
                                } else {
                                    sender.sendMessage(plugin.getMessageConfig(player, "noPermission", true, false));
                                    return true;
                                }
                            }else if(args[0].equalsIgnoreCase("remove")) { // remove <nick> idnpc hearts
                                // Same argument checks and replies as add, under its own
                                // permission and remove-prefixed missing-argument keys.
                                if(sender.hasPermission("dravevex.admin.removehearts")) {
                                    String nick = "";
                                    String id = "";
                                    String hearts = "";
                                    switch (args.length) {
                                        case 1:
                                            sender.sendMessage(plugin.getMessageConfig(player, "remove-notnullnick", true, false));
                                            return true;
                                        case 2:
                                            sender.sendMessage(plugin.getMessageConfig(player, "remove-notnullidnpc", true, false));
                                            return true;
                                        case 3:
                                            sender.sendMessage(plugin.getMessageConfig(player, "remove-notnullhearts", true, false));
                                            return true;
                                        case 4:
                                            nick = args[1];
                                            id = args[2];
                                            hearts = args[3];
                                            if(isNumeric(id)) {
                                                if(isNumeric(hearts)) {
                                                    Player pname = Bukkit.getPlayer(nick);
                                                    if(pname != null && pname.isOnline()) {
                                                        Hearts heart = new Hearts(plugin, connection);
                                                        // RestarCorazones also takes the heart amount before
                                                        // the NPC id, so "/dravevex remove Steve 7 3"
                                                        // removes 3 hearts from NPC 7.
                                                        heart.RestarCorazones(pname, Integer.valueOf(hearts), Integer.valueOf(id));
                                                        sender.sendMessage(plugin.getMessageConfig(player, "success-remove-hearts", true, false));
                                                        return true;
                                                    } else {
                                                        sender.sendMessage(plugin.getMessageConfig(player, "notonlineplayer", true, false));
                                                        return true;
                                                    }
                                                } else {
                                                    sender.sendMessage(plugin.getMessageConfig(player, "notnumerichearts", true, false));
                                                    return true;
                                                }
                                            } else {
                                                sender.sendMessage(plugin.getMessageConfig(player, "notnumericid", true, false));
                                                return true;
                                            }
                                    }
                                    return true;
                                } else {
                                    sender.sendMessage(plugin.getMessageConfig(player, "noPermission", true, false));
                                    return true;
                                }
                            } else if(args[0].equalsIgnoreCase("set")) { // set <nick> idnpc hearts

                                // Same argument layout as add and remove, but it writes the value
                                // directly instead of adding or subtracting.
                                if(sender.hasPermission("dravevex.admin.sethearts")) {
                                    String nick = "";
                                    String id = "";
                                    String hearts = "";
                                    switch (args.length) {
                                        case 1:
                                            sender.sendMessage(plugin.getMessageConfig(player, "set-notnullnick", true, false));
                                            return true;
                                        case 2:
                                            sender.sendMessage(plugin.getMessageConfig(player, "set-notnullidnpc", true, false));
                                            return true;
                                        case 3:
                                            sender.sendMessage(plugin.getMessageConfig(player, "set-notnullhearts", true, false));
                                            return true;
                                        case 4:
                                            nick = args[1];
                                            id = args[2];
                                            hearts = args[3];
                                            if(isNumeric(id)) {
                                                if(isNumeric(hearts)) {
                                                    Player pname = Bukkit.getPlayer(nick);
                                                    // The named player must be online, yet setCorazonNPC
                                                    // receives only the NPC id and the heart value. The
                                                    // nick therefore only gates the call and never picks
                                                    // whose record changes.
                                                    if(pname != null && pname.isOnline()) {
                                                        // Here the id comes first: "/dravevex set Steve 7 3"
                                                        // calls setCorazonNPC(7, 3).
                                                        db.setCorazonNPC(Integer.valueOf(id), Integer.valueOf(hearts));
                                                        sender.sendMessage(plugin.getMessageConfig(player, "success-set-hearts", true, false));
                                                        return true;
                                                    } else {
                                                        sender.sendMessage(plugin.getMessageConfig(player, "notonlineplayer", true, false));
                                                        return true;
                                                    }
                                                } else {
                                                    sender.sendMessage(plugin.getMessageConfig(player, "notnumerichearts", true, false));
                                                    return true;
                                                }
                                            } else {
                                                sender.sendMessage(plugin.getMessageConfig(player, "notnumericid", true, false));
                                                return true;
                                            }
                                    }
                                    return true;
                                } else {
                                    sender.sendMessage(plugin.getMessageConfig(player, "noPermission", true, false));
                                    return true;
                                }
                            } else if(args[0].equalsIgnoreCase("setskin")) {
                                if(sender.hasPermission("dravevex.setskin")) {
                                    String skin = "";
                                    switch (args.length) {
                                        case 1:
                                            sender.sendMessage(plugin.getMessageConfig(player, "notnull-npc-skin", true, false));
                                            return true;
                                        case 2:
                                            skin = args[1];
                                            if(NpcEvents.map.get(player) != null) {
                                                // The id is captured before the map entry is
                                                // removed. The sender gets the Citizens skin message
                                                // from skin and then set-npc-skin. Afterwards the
                                                // NPC's inventory state is reset to 0 and the
                                                // selection is dropped, so a second setskin needs a
                                                // new selection. With no selection nothing is sent.
                                                int id = NpcEvents.map.get(player).getId();
                                                skin(skin, sender, NpcEvents.map.get(player));
                                                sender.sendMessage(plugin.getMessageConfig(player, "set-npc-skin", true, false));
                                                db.setEstadoInventario(player, id, 0);
                                                NpcEvents.map.remove(player);
                                            }
                                            return true;
                                    }
                                    return true;
                                } else {
                                    sender.sendMessage(plugin.getMessageConfig(player, "noPermission", true, false));
                                    return true;
                                }
                            } else if(args[0].equalsIgnoreCase("toggle")) {
                                if (sender.hasPermission("dravevex.particles.toggle")) {
                                    // ParticlesData is keyed by the player's UUID. When it already
                                    // has an id, the running task is ended before the id is
                                    // removed, and particle-toggle is sent. Otherwise a heart
                                    // trail starts with no reply, so each call switches the trail
                                    // on or off.
                                    final ParticlesData particle = new ParticlesData(player.getUniqueId());
                                    if (particle.hasID()) {
                                        particle.endTask();
                                        particle.removeID();
                                        sender.sendMessage(plugin.getMessageConfig(player, "particle-toggle", true, false));
                                        return true;
                                    }
                                    Effects trails = new Effects(player);
                                    trails.startHearts();
                                    return true;
                                } else { sender.sendMessage(plugin.getMessageConfig(player, "noPermission", true, false)); return true;}

                            }else if(args[0].equalsIgnoreCase("jobs")) {
                                if (sender.hasPermission("dravevex.jobs")) {
                                    // Opens a 27-slot (three-row) inventory titled by the jobs
                                    // menu's namegui, then passes that menu configuration to
                                    // inventoryWhistle, which is given the player and not this
                                    // inventory.
                                    Inventory inv = Bukkit.createInventory(null, 27, ChatColor.translateAlternateColorCodes('&', menujobs.getString("namegui")));
                                    player.openInventory(inv);
                                    ActualizaInventario ac = new ActualizaInventario(plugin, connection);
                                    ac.inventoryWhistle(player, menujobs);
                                    return true;
                                } else { sender.sendMessage(plugin.getMessageConfig(player, "noPermission", true, false)); return true;}

                            } else if(args[0].equalsIgnoreCase("sethome")) {
                                if (sender.hasPermission("dravevex.sethome")) {
                                    String npcname;
                                    switch (args.length) {
                                        case 1:
                                            sender.sendMessage(plugin.getMessageConfig(player, "sethome-notnullnpcname", true, false));
                                            return true;
                                        case 2:
                                            npcname = args[1];
                                            // The name is lowercased before the lookup. Only an id
                                            // above 0 counts as found; 0 or a negative result ends
                                            // the command with no message.
                                            int idnpc = db.getIDNPCPorNombre(npcname.toLowerCase());
                                            if(idnpc > 0) {
                                                LocationNPCDB locdb = new LocationNPCDB(plugin, connection);
                                                // InsertarLocationNPC receives the player rather
                                                // than an explicit location, together with the NPC
                                                // id found above.
                                                locdb.InsertarLocationNPC(player, idnpc);
                                                sender.sendMessage(plugin.getMessageConfig(player, "setHome-npc", true, false));
                                            }
                                            return true;
                                    }
                                    return true;
                                } else { sender.sendMessage(plugin.getMessageConfig(player, "noPermission", true, false)); return true;}

                            } else { return true;}
                        }else { return true;}
                    }
                }
                // Reached when the command name is not dravevex.
                return true;
            }else{ plugin.getLogger().log(Level.SEVERE, ChatColor.YELLOW + "You cannot execute commands from console");return true;}
        } catch (Exception ex) {plugin.getLogger().log(Level.SEVERE, "Error 300C: Please inform the administrator or creator of the plugin" + ex);return false;}
    }
}
