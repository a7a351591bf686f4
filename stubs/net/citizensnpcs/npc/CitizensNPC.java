// Stand-in for the Citizens API, not the real one: only the members that the plug-in and the stand-in console call.
package net.citizensnpcs.npc;

import java.util.HashMap;
import java.util.Map;

import net.citizensnpcs.api.event.SpawnReason;
import net.citizensnpcs.api.npc.MetadataStore;
import net.citizensnpcs.api.npc.NPC;
import net.citizensnpcs.npc.skin.SkinnableEntity;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.event.player.PlayerTeleportEvent.TeleportCause;

/**
 * A player-type NPC: spawned, it stands at its location as an entity whose skin can be set; the
 * look-close and follow toggles of the npc command are kept here.
 */
public class CitizensNPC implements NPC, MetadataStore {
	private final int id;
	private final String name;
	private final Map<String, Object> data = new HashMap<>();
	private Location location;
	private Entity entity;
	public boolean lookClose;
	public String following;

	public CitizensNPC(int id, String name) {
		this.id = id;
		this.name = name;
	}

	@Override
	public int getId() {
		return id;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public String getFullName() {
		return name;
	}

	@Override
	public MetadataStore data() {
		return this;
	}

	@Override
	@SuppressWarnings("unchecked")
	public <T> T get(String key) {
		return (T) data.get(key);
	}

	@Override
	public void setPersistent(String key, Object value) {
		data.put(key, value);
	}

	@Override
	public boolean isSpawned() {
		return entity != null;
	}

	@Override
	public Entity getEntity() {
		return entity;
	}

	@Override
	public Location getStoredLocation() {
		return location == null ? null : location.clone();
	}

	@Override
	public boolean spawn(Location at) {
		return spawn(at, SpawnReason.PLUGIN);
	}

	@Override
	public boolean spawn(Location at, SpawnReason reason) {
		if (at == null) {
			throw new NullPointerException("location cannot be null");
		}
		if (entity != null) {
			return false;
		}
		location = at.clone();
		entity = new NPCEntity();
		return true;
	}

	@Override
	public boolean despawn() {
		boolean wasSpawned = entity != null;
		entity = null;
		return wasSpawned;
	}

	@Override
	public void teleport(Location to, TeleportCause cause) {
		if (entity != null) {
			location = to.clone();
		}
	}

	/**
	 * Spawning creates only this in-memory entity with no presence in any world, unlike Citizens,
	 * which spawns a real entity. Teleporting it just replaces the stored location.
	 */
	private class NPCEntity implements Entity, SkinnableEntity {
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
		public void setSkinName(String skinName, boolean forceUpdate) {
			data.put("player-skin-name", skinName);
		}
	}
}
