// Stand-in for the game server (CraftBukkit), not the real one: a plain host that lets the plug-in run.
package org.bukkit.craftbukkit.v1_16_R3;

import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;

/**
 * A world holds no blocks of its own: a block is its place. Particles are only counted.
 */
public class CraftWorld implements World {
	private final String name;
	public int particlesSpawned;

	public CraftWorld(String name) {
		this.name = name;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public Block getBlockAt(int x, int y, int z) {
		return new CraftBlock(x, y, z);
	}

	@Override
	public void spawnParticle(Particle particle, Location location, int count) {
		particlesSpawned++;
	}

	private class CraftBlock implements Block {
		private final int x, y, z;

		CraftBlock(int x, int y, int z) {
			this.x = x;
			this.y = y;
			this.z = z;
		}

		@Override
		public Location getLocation() {
			return new Location(CraftWorld.this, x, y, z);
		}

		@Override
		public Block getRelative(BlockFace face) {
			return new CraftBlock(x + face.getModX(), y + face.getModY(), z + face.getModZ());
		}
	}
}
