// Stand-in for the Citizens API, not the real one: only the members that the plug-in and the stand-in console call.
package net.citizensnpcs.api.util;

import java.util.Arrays;
import java.util.stream.Collectors;

import org.bukkit.command.CommandSender;

/**
 * Sends the translation key and its arguments, as no translation files come with the stand-in.
 */
public final class Messaging {
	private Messaging() {
	}

	public static void sendTr(CommandSender sender, String key, Object... msg) {
		sender.sendMessage(key + " " + Arrays.stream(msg).map(String::valueOf).collect(Collectors.joining(", ")));
	}
}
