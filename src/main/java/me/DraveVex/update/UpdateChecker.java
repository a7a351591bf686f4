package me.DraveVex.update;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

import me.DraveVex.avc.Main;

/**
 * Asks the "update-url" from config.yml, followed by the resource id, for the latest version text.
 */
public class UpdateChecker {

	private Main plugin;
	private int resourceId;

	public UpdateChecker(Main plugin, int resourceId) {
		this.plugin = plugin;
		this.resourceId = resourceId;
	}

	/**
	 * True when the first line of the answer, trimmed, differs from the running version. A failed
	 * request throws to the caller.
	 */
	public boolean checkForUpdates() throws Exception {
		URLConnection con = new URL(plugin.getConfig().getString("update-url") + resourceId).openConnection();
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(con.getInputStream(), "UTF-8"))) {
			String latest = reader.readLine().trim();
			return !latest.equals(plugin.getDescription().getVersion());
		}
	}
}
