package me.DraveVex.events;

import org.bukkit.event.Listener;

public class Movement implements Listener {

	// No line of the code gives this listener an event to handle; the NPC movement the plugin asks
	// for (lookclose, follow) goes to Citizens through its npc commands.
	public Movement() {
	}
}
