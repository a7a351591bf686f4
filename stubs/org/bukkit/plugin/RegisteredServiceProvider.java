// Stand-in for the Bukkit API, not the real one: only the members that the plug-in and the stand-in console call.
package org.bukkit.plugin;

public class RegisteredServiceProvider<T> {
	private final Class<T> service;
	private final Plugin plugin;
	private final T provider;

	public RegisteredServiceProvider(Class<T> service, T provider, Plugin plugin) {
		this.service = service;
		this.provider = provider;
		this.plugin = plugin;
	}

	public Class<T> getService() {
		return service;
	}

	public Plugin getPlugin() {
		return plugin;
	}

	public T getProvider() {
		return provider;
	}
}
