/*
 * Starts a repeating sync task, every 20 ticks, that spawns two heart particles circling the
 * player on opposite sides. The task ID is stored in ParticlesData under the player's UUID so Quit
 * can end the task.
 */
package me.DraveVex.extra;

import me.DraveVex.avc.Main;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.entity.Player;

public class Effects {
private int taskID;
private final Player player;
	
	public Effects(Player player) {

		this.player = player;
	}
	
	
	public void startHearts() {

   taskID = Bukkit.getScheduler().scheduleSyncRepeatingTask(Main.getPlugin(Main.class), new Runnable(){

	    double angle = 0;
	    Location loc, first, second;
	    ParticlesData particle = new ParticlesData(player.getUniqueId());
	    @Override
	    public void run() {
	    	if(!particle.hasID()) {
	    	// The ID is recorded from inside the task, on its first run, and only if none is
	    	// stored yet.
	    	particle.setID(taskID);
	    	}
	    	
	        // Each run advances the angle by π/16, so one full circle takes 32 runs, about 32
	        // seconds at 20 ticks.
	        angle += Math.PI/16;
	        loc = player.getLocation();
	        first = loc.clone().add(Math.cos(angle), Math.sin(angle) + 1, Math.sin(angle));
	        // Adding π to the angle on x and z puts the second heart opposite the first. Both
	        // hearts share the height sin(angle)+1.
	        second = loc.clone().add(Math.cos(angle + Math.PI), Math.sin(angle) + 1, Math.sin(angle + Math.PI));

	        player.getWorld().spawnParticle(Particle.HEART, first, 0);
	        player.getWorld().spawnParticle(Particle.HEART, second, 0);
	    }
	}, 0, 20);
	}

	
}
