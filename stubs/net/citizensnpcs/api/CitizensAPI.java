// Stand-in for the Citizens API, not the real one: only the members that the plug-in and the stand-in console call.
package net.citizensnpcs.api;

import net.citizensnpcs.api.npc.NPCRegistry;

public final class CitizensAPI {
	private static NPCRegistry registry;

	private CitizensAPI() {
	}

	public static NPCRegistry getNPCRegistry() {
		return registry;
	}

	public static void setImplementation(NPCRegistry implementation) {
		registry = implementation;
	}
}
