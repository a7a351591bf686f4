/*
 * Runs /dravevex subcommands as console lines on a freshly started server and checks what they
 * print and the rows they leave in the plug-in's database. Each test starts its own server in its
 * own temporary folder, most through meetAnna, so op Steve has already met Anna (NPC 0) and owns
 * her npc row.
 */
package me.DraveVex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import me.DraveVex.avc.Main;

import org.junit.jupiter.api.Test;

class CommandsTest extends HostTest {
	/**
	 * The reload entry of the command list in each language; each check expects exactly one of the
	 * two.
	 */
	static final String ENGLISH = "/dravevex reload : Reloads the plugin.";
	static final String SPANISH = "/dravevex reload : Recarga la configuracion del plugin.";

	@Test
	void commandListIsInTheConfiguredLanguage() throws Exception {
		start(null);
		String printed = run("join Steve op", "Steve /dravevex");
		assertTrue(printed.contains(ENGLISH) && !printed.contains(SPANISH), printed);
		run("stop");
		// A second start in the same folder overwrites config.yml with only the locale line, while
		// the language files written by the first start stay.
		start("locale: messages_es\n");
		printed = run("join Steve op", "Steve /dravevex");
		assertTrue(printed.contains(SPANISH) && !printed.contains(ENGLISH), printed);
		run("stop");
		Path english = dir.resolve("plugins/DraveVex/language/messagescfg_en.yml");
		// Swaps the &b colour code before the reload entry for a hex colour text; the English line
		// is still expected afterwards.
		Files.writeString(english, Files.readString(english).replace("&b/dravevex reload", "#1a2B3c/dravevex reload"));
		start("locale: messages_en\n");
		printed = run("join Steve op", "Steve /dravevex");
		assertTrue(printed.contains(ENGLISH), printed);
	}

	@Test
	void reloadReadsTheEditedConfig() throws Exception {
		start(null);
		run("join Steve op");
		assertTrue(run("Steve /dravevex reload").contains("Reloaded configuration"));
		Path config = dir.resolve("plugins/DraveVex/config.yml");
		// The replace depends on the config written at start holding the text "locale:
		// messages_en"; without it the file stays English and the Spanish checks fail.
		Files.writeString(config, Files.readString(config).replace("locale: messages_en", "locale: messages_es"));
		assertTrue(run("Steve /dravevex reload").contains("Configuracion recargada"));
		assertTrue(run("Steve /dravevex").contains(SPANISH));
	}

	@Test
	void cancelEndsGiftModeOfTheClickedNpc() throws Exception {
		meetAnna(null);
		// Slot 23 of the menu opened by meetAnna is the gift button, which marks Anna's row with
		// currentinventory 1.
		run("click Steve 23");
		assertEquals("1", sql("SELECT currentinventory FROM npc"));
		// Before a new right-click on the NPC, cancel answers with an error and the flag stays 1.
		assertTrue(run("Steve /dravevex cancel").contains("Error, click on an NPC"));
		assertEquals("1", sql("SELECT currentinventory FROM npc"));
		run("rightclick Steve npc 0");
		assertTrue(run("Steve /dravevex cancel").contains("Action canceled"));
		assertEquals("0", sql("SELECT currentinventory FROM npc"));
		// With the flag back at 0, a right-click opens the ordinary menu instead of waiting for a
		// gift.
		String menu = run("rightclick Steve npc 0", "inv Steve");
		assertTrue(menu.contains("view: [DraveVex]"), menu);
	}

	@Test
	void addRemoveAndSetHeartsWithTheirErrors() throws Exception {
		meetAnna(null);
		// Adding 15 to 0 crosses the 10-heart threshold, so the label changes; removing 10 leaves
		// 5 and the label drops back.
		assertTrue(run("Steve /dravevex add Steve 0 15").contains("Hearts added successfully!"));
		assertEquals("15|Acquaintances", sql("SELECT corazones, relacion FROM npc"));
		assertTrue(run("Steve /dravevex remove Steve 0 10").contains("Hearts removed successfully!"));
		assertEquals("5|Unknown", sql("SELECT corazones, relacion FROM npc"));
		assertTrue(run("Steve /dravevex set Steve 0 25").contains("Hearts set successfully!"));
		assertEquals("25", sql("SELECT corazones FROM npc"));
		// Each subcommand checks, in this order, the player name, the NPC id, the heart count,
		// that the id is numeric, that the count is numeric, and that the player is online.
		for (String sub : new String[] { "add", "remove", "set" }) {
			String command = "Steve /dravevex " + sub;
			assertTrue(run(command).contains("not entered the name of player! use: /dravevex " + sub), sub);
			assertTrue(run(command + " Steve").contains("not entered the id of the npc!"), sub);
			assertTrue(run(command + " Steve 0").contains("not entered the number of hearts"), sub);
			assertTrue(run(command + " Steve x 5").contains("the id of the npc entered must be a numeric value!"), sub);
			assertTrue(run(command + " Steve 0 x").contains("the number of hearts to set must be a numeric value!"), sub);
			assertTrue(run(command + " Nobody 0 5").contains("The player is not online!"), sub);
		}
		assertEquals("25", sql("SELECT corazones FROM npc"));
	}

	@Test
	void resetEmptiesEveryTable() throws Exception {
		meetAnna(null);
		run("Steve /npc create Bob", "rightclick Steve npc 1", "Steve /dravevex sethome bob");
		Main.db.getSQLConnection().createStatement().executeUpdate("INSERT INTO whistle VALUES (1, 1)");
		Main.db.getSQLConnection().createStatement().executeUpdate("INSERT INTO job VALUES (1, 'miner', 0, 0, 1)");
		String tables = "SELECT (SELECT COUNT(*) FROM jugador), (SELECT COUNT(*) FROM npc), (SELECT COUNT(*) FROM whistle),"
				+ " (SELECT COUNT(*) FROM job), (SELECT COUNT(*) FROM locationnpc)";
		// One player, Anna and Bob as two NPCs, and one row each in whistle, job and locationnpc.
		assertEquals("1|2|1|1|1", sql(tables));
		assertTrue(run("Steve /dravevex reset").contains("You have successfully removed all data from the database!"));
		assertEquals("0|0|0|0|0", sql(tables));
	}

	@Test
	void tabCompletesSubcommandsThenPlayers() throws Exception {
		start(null);
		run("join Steve op", "join Alex");
		// The four subcommands starting with "se" come back in the completer's list order.
		assertEquals("completions: setname set setskin sethome\n", run("tab Steve /dravevex se"));
		// From the second argument on, the completer returns null, so the server offers player
		// names, here only Alex.
		assertEquals("completions: Alex\n", run("tab Steve /dravevex add A"));
	}

	@Test
	void playerWithoutPermissionIsRefused() throws Exception {
		meetAnna(null);
		run("join Alex");
		assertEquals("", run("Alex /dravevex"));
		for (String sub : new String[] { "reload", "reset", "cancel", "add Steve 0 5" }) {
			assertTrue(run("Alex /dravevex " + sub).contains("You do not have permission to perform this action!"), sub);
		}
		assertEquals("1|0", sql("SELECT COUNT(*), SUM(corazones) FROM npc"));
		String view = run("rightclick Alex npc 0", "inv Alex");
		// A right-click by Alex opens no DraveVex menu and adds no player row for him.
		assertFalse(view.contains("[DraveVex]"), view);
		assertEquals("Steve", sql("SELECT nombre FROM jugador"));
	}
}
