package me.DraveVex.commands;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;

/**
 * Completes the first argument of /dravevex with the subcommands Commands handles. Later
 * arguments return null, so the server completes player names.
 */
public class CommandsTab implements TabCompleter {

	private static final List<String> subcommands = Arrays.asList("reload", "open", "cancel", "reset", "setname",
			"add", "remove", "set", "setskin", "toggle", "jobs", "sethome");

	@Override
	public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
		if (args.length == 1) {
			List<String> list = new ArrayList<String>();
			for (String sub : subcommands) {
				if (sub.startsWith(args[0].toLowerCase())) {
					list.add(sub);
				}
			}
			return list;
		}
		return null;
	}
}
