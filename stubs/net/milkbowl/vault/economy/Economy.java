// Stand-in for the Vault API, not the real one: only the members that the plug-in and the stand-in console call.
package net.milkbowl.vault.economy;

import org.bukkit.OfflinePlayer;

public interface Economy {
	double getBalance(OfflinePlayer player);

	EconomyResponse withdrawPlayer(String playerName, double amount);
}
