// Stand-in for the Citizens API, not the real one: only the members that the plug-in and the stand-in console call.
package net.citizensnpcs.api.npc;

public interface MetadataStore {
	<T> T get(String key);

	void setPersistent(String key, Object data);
}
