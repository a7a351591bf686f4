package me.DraveVex.extra;

import java.util.HashMap;
import java.util.UUID;

import org.bukkit.Bukkit;

/**
 * Remembers the heart particle task of each player. The map is static, so every instance made for
 * the same UUID sees the same task id.
 */
public class ParticlesData {

	private static HashMap<UUID, Integer> trails = new HashMap<UUID, Integer>();
	private final UUID uuid;

	public ParticlesData(UUID uuid) {
		this.uuid = uuid;
	}

	public boolean hasID() {
		return trails.containsKey(uuid);
	}

	public void setID(int id) {
		trails.put(uuid, id);
	}

	public void endTask() {
		Bukkit.getScheduler().cancelTask(trails.get(uuid));
	}

	public void removeID() {
		trails.remove(uuid);
	}
}
