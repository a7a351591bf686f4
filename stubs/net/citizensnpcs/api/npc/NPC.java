// Stand-in for the Citizens API, not the real one: only the members that the plug-in and the stand-in console call.
package net.citizensnpcs.api.npc;

import net.citizensnpcs.api.event.SpawnReason;

import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.event.player.PlayerTeleportEvent.TeleportCause;

public interface NPC {
	int getId();

	String getName();

	String getFullName();

	MetadataStore data();

	boolean isSpawned();

	Entity getEntity();

	Location getStoredLocation();

	boolean spawn(Location at);

	boolean spawn(Location at, SpawnReason reason);

	boolean despawn();

	void teleport(Location location, TeleportCause cause);
}
