// Stand-in for the Citizens API, not the real one: only the members that the plug-in and the stand-in console call.
package net.citizensnpcs.util;

import org.bukkit.Location;

public final class Util {
	private Util() {
	}

	public static String prettyPrintLocation(Location to) {
		return String.format("%s at %d, %d, %d", to.getWorld() == null ? "?" : to.getWorld().getName(), to.getBlockX(),
				to.getBlockY(), to.getBlockZ());
	}
}
