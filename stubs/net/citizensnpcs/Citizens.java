// Stand-in for the Citizens API, not the real one: only the members that the plug-in and the stand-in console call.
package net.citizensnpcs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.citizensnpcs.api.CitizensAPI;
import net.citizensnpcs.api.npc.NPC;
import net.citizensnpcs.api.npc.NPCRegistry;
import net.citizensnpcs.npc.CitizensNPC;
import net.citizensnpcs.util.Util;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The Citizens plug-in: its NPC registry (ids from 0) and the npc command's create, select,
 * lookclose, follow and list.
 */
public class Citizens extends JavaPlugin implements NPCRegistry, CommandExecutor {
	private final List<CitizensNPC> npcs = new ArrayList<>();
	private final Map<String, CitizensNPC> selected = new HashMap<>();

	@Override
	public void onEnable() {
		CitizensAPI.setImplementation(this);
		getCommand("npc").setExecutor(this);
	}

	@Override
	public NPC getById(int id) {
		return id >= 0 && id < npcs.size() ? npcs.get(id) : null;
	}

	@Override
	public NPC createNPC(EntityType type, String name) {
		CitizensNPC npc = new CitizensNPC(npcs.size(), name);
		npcs.add(npc);
		return npc;
	}

	/**
	 * Only create, select, list, lookclose and follow are handled. Any other subcommand, or create
	 * without a name or from a non-player, gets the usage line, whereas the Citizens npc command
	 * offers many more subcommands.
	 */
	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		String sub = args.length == 0 ? "" : args[0].toLowerCase();
		CitizensNPC npc = selected.get(sender.getName());
		if (sub.equals("create") && args.length > 1 && sender instanceof Player) {
			npc = (CitizensNPC) createNPC(EntityType.PLAYER, String.join(" ", java.util.Arrays.copyOfRange(args, 1, args.length)));
			npc.spawn(((Player) sender).getLocation());
			selected.put(sender.getName(), npc);
			sender.sendMessage("You created " + npc.getName() + " (ID " + npc.getId() + ").");
		} else if (sub.equals("select") && args.length > 1) {
			npc = (CitizensNPC) getById(Integer.parseInt(args[1]));
			if (npc == null) {
				sender.sendMessage("No NPC with the ID " + args[1] + ".");
				return true;
			}
			selected.put(sender.getName(), npc);
			sender.sendMessage("Selected " + npc.getName() + " (ID " + npc.getId() + ").");
		} else if (sub.equals("list")) {
			for (CitizensNPC each : npcs) {
				sender.sendMessage(each.getId() + " " + each.getName() + " " + (each.isSpawned() ? "spawned "
						+ Util.prettyPrintLocation(each.getStoredLocation()) : "despawned") + " skin=" + each.data().get("player-skin-name")
						+ " lookclose=" + each.lookClose + " follow=" + each.following);
			}
		} else if (npc == null && (sub.equals("lookclose") || sub.equals("follow"))) {
			sender.sendMessage("You must have an NPC selected to execute that command.");
		} else if (sub.equals("lookclose")) {
			npc.lookClose = !npc.lookClose;
			sender.sendMessage(npc.getName() + (npc.lookClose ? " will now" : " will no longer") + " look at nearby players.");
		} else if (sub.equals("follow") && args.length > 1) {
			npc.following = args[1].equals(npc.following) ? null : args[1];
			sender.sendMessage(npc.getName() + (npc.following == null ? " is no longer following " : " is now following ") + args[1] + ".");
		} else {
			sender.sendMessage("Usage: /npc create NAME | select ID | lookclose | follow PLAYER | list");
		}
		return true;
	}
}
