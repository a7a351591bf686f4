// Stand-in for the Citizens API, not the real one: only the members that the plug-in and the stand-in console call.
package net.citizensnpcs.npc.skin;

public interface SkinnableEntity {
	void setSkinName(String name, boolean forceUpdate);
}
