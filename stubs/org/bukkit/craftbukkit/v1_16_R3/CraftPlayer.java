// Stand-in for the game server (CraftBukkit), not the real one: a plain host that lets the plug-in run.
package org.bukkit.craftbukkit.v1_16_R3;

import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_16_R3.inventory.CraftInventory;
import org.bukkit.craftbukkit.v1_16_R3.inventory.CraftInventory.CraftInventoryPlayer;
import org.bukkit.craftbukkit.v1_16_R3.inventory.CraftInventory.CraftInventoryView;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.PlayerInventory;

/**
 * A player in offline mode: the UUID comes from the name. An op has every permission, others none.
 * With no menu open, the view is the player's own crafting grid.
 */
public class CraftPlayer implements Player {
	private final CraftServer server;
	private final String name;
	private final UUID uuid;
	private final boolean op;
	private final CraftInventoryPlayer inventory = new CraftInventoryPlayer();
	private Location location;
	private InventoryView view;
	boolean online = true;

	public CraftPlayer(CraftServer server, String name, boolean op, Location location) {
		this.server = server;
		this.name = name;
		this.op = op;
		this.location = location;
		this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
		closeInventory();
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public UUID getUniqueId() {
		return uuid;
	}

	@Override
	public boolean isOnline() {
		return online;
	}

	@Override
	public Player getPlayer() {
		return online ? this : null;
	}

	@Override
	public void sendMessage(String message) {
		// The message goes to the console output with the player's name in front, not to a game
		// client.
		server.print("[" + name + "] " + message);
	}

	@Override
	public boolean hasPermission(String permission) {
		return op;
	}

	@Override
	public boolean isOp() {
		return op;
	}

	@Override
	public boolean performCommand(String command) {
		return server.dispatchCommand(this, command);
	}

	@Override
	public Location getLocation() {
		return location.clone();
	}

	@Override
	public World getWorld() {
		return location.getWorld();
	}

	@Override
	public boolean teleport(Location to) {
		location = to.clone();
		return true;
	}

	@Override
	public Block getTargetBlock(Set<Material> transparent, int maxDistance) {
		// Both arguments are ignored and the block at the player's own position comes back; a
		// server traces the line of sight up to maxDistance blocks.
		return location.getBlock();
	}

	@Override
	public PlayerInventory getInventory() {
		return inventory;
	}

	@Override
	public InventoryView getOpenInventory() {
		return view;
	}

	@Override
	public InventoryView openInventory(Inventory top) {
		view = new CraftInventoryView(this, (CraftInventory) top);
		return view;
	}

	@Override
	public void closeInventory() {
		view = new CraftInventoryView(this, new CraftInventory(5, "Crafting"));
	}
}
