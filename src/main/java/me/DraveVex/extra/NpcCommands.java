/*
 * Moves a Citizens NPC to the player. It spawns the NPC there if it is not spawned and teleports
 * it otherwise, then sends the Citizens message with the final location. With "cursor" the target
 * is the block above the one the player looks at, and with "c" the spot is centred in its block.
 * Command exceptions are printed rather than reported to the player.
 */
package me.DraveVex.extra;

import me.DraveVex.avc.Main;

import net.citizensnpcs.api.command.exception.ServerCommandException;
import net.citizensnpcs.api.event.SpawnReason;
import net.citizensnpcs.api.npc.NPC;
import net.citizensnpcs.api.util.Messaging;
import net.citizensnpcs.util.Util;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.command.CommandException;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerTeleportEvent;

public class NpcCommands {
	private Main plugin;
	public NpcCommands(Main m) {
		this.plugin = m;
	}
public void tphere(String args,NPC npc,Player player) {	
	
	
	try {
	
	Location to = player.getLocation();
	
	if (to == null)
		throw new ServerCommandException();
	if ((args.length() > 1) && (args.equalsIgnoreCase("cursor"))) {
		// A null set means only air counts as transparent, and the search reaches 64 blocks.
		Block target = player.getTargetBlock(null, 64);
		if (target == null) {
			throw new CommandException("citizens.commands.npc.tphere.missing-cursor-block");
		}
		
		
		to = target.getRelative(BlockFace.UP).getLocation();
	}
	
	
	if (args.equalsIgnoreCase("c")) {
		// A block's location is its corner, so adding 0.5 centres it. For example, x 10.7 becomes
		// block 10 and then 10.5.
		to = to.getBlock().getLocation();
		to.setX(to.getX() + 0.5D);
		to.setZ(to.getZ() + 0.5D);

	}
	

	if (!npc.isSpawned()) {
		npc.spawn(to, SpawnReason.COMMAND);

	}
	else {

		npc.teleport(to, PlayerTeleportEvent.TeleportCause.COMMAND);

	}
	
	// The message shows where the NPC was put.
	Messaging.sendTr(player, "citizens.commands.npc.tphere.teleported", npc.getName(), Util.prettyPrintLocation(to));
	} catch (net.citizensnpcs.api.command.exception.CommandException e) {
		e.printStackTrace();
	} catch (CommandException e) {
		e.printStackTrace();
	}
	
	


}
	
	
}
