/*
 * When a player quits, ends the particle task recorded for their UUID in ParticlesData, if there
 * is one, so the repeating heart effect started by Effects does not keep running.
 */
package me.DraveVex.events;

import me.DraveVex.extra.ParticlesData;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

public class Quit implements Listener{

@EventHandler
public void alSalir(PlayerQuitEvent event) {
	ParticlesData particle = new ParticlesData(event.getPlayer().getUniqueId());
	if(particle.hasID()) {
	particle.endTask();
	}
	

}
}
