// Stand-in for the Bukkit API, not the real one: only the members that the plug-in and the stand-in console call.
package org.bukkit;

public enum Particle {
	HEART
}
