/*
 * Exercises the menu a right-click on an NPC opens: first-contact rows, the world and NPC
 * blocklists, the interaction buttons the hearts unlock and their random replies, follow, gifts,
 * skin and the heart thresholds of the relationship label. Replies are matched after the colour
 * codes are stripped from the prefix, and menus through the view that inv prints.
 */
package me.DraveVex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.ChatColor;
import org.junit.jupiter.api.Test;

class MenuTest extends HostTest {

	@Test
	void firstContactStoresPlayerAndNpcAndOpensTheMenu() throws Exception {
		meetAnna(null);
		// First contact stores Anna's name in lower case with no hearts, stores Steve, and turns
		// on the Citizens lookclose.
		assertEquals("0|anna|Unknown|0", sql("SELECT idnpc, nombre, relacion, corazones FROM npc"));
		assertEquals("Steve", sql("SELECT nombre FROM jugador"));
		assertTrue(npc(0).lookClose);
		String menu = run("inv Steve");
		assertTrue(menu.contains("view: [DraveVex]"), menu);
		assertTrue(menu.contains("Hearts: 0 | Relationship: Unknown | Info: Citizen"), menu);
	}

	@Test
	void rightClickIsRefusedInANotAllowedWorldAndForANotAllowedNpc() throws Exception {
		// Blocks the world "nether" and NPC id 0, which is given as a string.
		start("world-not-allowed:\n  enable: true\n  list:\n  - nether\nnpc-not-allowed:\n  enable: true\n  list: ['0']\n");
		run("join Steve op", "Steve /npc create Anna", "Steve /npc create Bob", "move Steve nether 0 64 0");
		// Bob in the nether is refused with a message.
		assertEquals("[Steve] " + prefix() + "Interaction with npc is not allowed in this world!\n",
				run("rightclick Steve npc 1"));
		run("move Steve world 0 64 0");
		// Anna is refused without a word: no menu opens and no npc row is written.
		assertEquals("", run("rightclick Steve npc 0"));
		assertTrue(run("inv Steve").startsWith("view: Crafting"));
		assertEquals("", sql("SELECT idnpc FROM npc"));
		run("rightclick Steve npc 1");
		assertTrue(run("inv Steve").startsWith("view: [DraveVex]"));
		assertEquals("1", sql("SELECT idnpc FROM npc"));
	}

	@Test
	void interactionsMenuShowsTheButtonsTheHeartsUnlock() throws Exception {
		meetAnna(null);
		// At 0 hearts only Chat is offered; 20 hearts add three buttons and 30 add Flirt and Kiss,
		// each time after a new right-click opens the menu.
		assertEquals("view: [DraveVex-Interaction]\n  10: PAPER x1 \"Chat\"\n", menuSlots(run("click Steve 20", "inv Steve")));
		String menu = run("Steve /dravevex set Steve 0 20", "rightclick Steve npc 0", "click Steve 20", "inv Steve");
		assertEquals("view: [DraveVex-Interaction]\n  10: PAPER x1 \"Chat\"\n  11: BOOK x1 \"Tell a story\"\n"
				+ "  12: POPPY x1 \"Hug\"\n  13: SLIME_BALL x1 \"Tell a joke\"\n", menuSlots(menu));
		menu = run("Steve /dravevex set Steve 0 30", "rightclick Steve npc 0", "click Steve 20", "inv Steve");
		assertTrue(menuSlots(menu).endsWith("  13: SLIME_BALL x1 \"Tell a joke\"\n  14: ROSE_BUSH x1 \"Flirt\"\n"
				+ "  15: CAKE x1 \"Kiss\"\n"), menu);
	}

	@Test
	void interactionsReplyAndMoveHeartsAndRelationship() throws Exception {
		meetAnna(null);
		// set writes the hearts without relabelling, so the click's relabel is seen on "Unknown".
		run("Steve /dravevex set Steve 0 35", "click Steve 20");
		// Config keys of the six buttons, in slot order 10 to 15.
		String[] keys = { "chat", "tell-a-story", "give-hug", "tell-a-joke", "flirt", "kiss" };
		for (int slot = 10; slot <= 15; slot++) {
			if (slot > 10) {
				// Each click closes the view and moves the hearts, so every round resets to 35 and
				// reopens the interactions.
				run("Steve /dravevex set Steve 0 35", "rightclick Steve npc 0", "click Steve 20");
			}
			String reply = run("click Steve " + slot);
			// A reply is the NPC's answer followed by a signed change.
			Matcher m = Pattern.compile("\\[Steve\\] " + Pattern.quote(prefix()) + " Anna:(.*) ([+-])(\\d+)\n").matcher(reply);
			assertTrue(m.matches(), reply);
			boolean good = m.group(2).equals("+");
			int change = Integer.parseInt(m.group(3));
			// A change is 1 to 10, and it is a gain exactly when it is 5 or more.
			assertTrue(change >= 1 && change <= 10 && good == change >= 5, reply);
			String answers = plugin().getMessageInteractions(keys[slot - 10] + (good ? ".good-answers" : ".bad-answers"), true);
			assertTrue(ChatColor.stripColor(answers).contains(m.group(1)), reply);
			// For example +7 gives 42, Committed, and -3 gives 32, Partner.
			int hearts = 35 + (good ? change : -change);
			assertEquals(hearts + "|" + relationship(hearts), sql("SELECT corazones, relacion FROM npc"));
			assertTrue(run("inv Steve").startsWith("view: Crafting"));
		}
	}

	@Test
	void followAndUnfollow() throws Exception {
		meetAnna(null);
		// Slot 22 makes Anna follow through Citizens and sets currentfollow; slot 21 undoes it,
		// and each repeat gets its own answer.
		assertTrue(run("click Steve 22").contains("[Steve] " + prefix() + "I follow you wherever you want\n"));
		assertEquals("Steve", npc(0).following);
		assertEquals("1", sql("SELECT currentfollow FROM npc"));
		assertEquals("[Steve] " + prefix() + "Im already following you\n", run("rightclick Steve npc 0", "click Steve 22"));
		assertTrue(run("rightclick Steve npc 0", "click Steve 21").contains("[Steve] " + prefix() + " Ok i will stay here\n"));
		assertNull(npc(0).following);
		assertEquals("0", sql("SELECT currentfollow FROM npc"));
		assertEquals("[Steve] " + prefix() + "Im not following you anymore\n", run("rightclick Steve npc 0", "click Steve 21"));
	}

	@Test
	void giftsRaiseOrLowerHearts() throws Exception {
		meetAnna(null);
		assertEquals("[Steve] " + prefix() + "Click the item in hand to npc, or use /dravevex cancel to cancel the gift\n",
				run("click Steve 23"));
		assertEquals("1", sql("SELECT currentinventory FROM npc"));
		// Two diamonds in hand give at least 2 hearts, end gift mode and empty the hand.
		String reply = run("hold Steve DIAMOND 2", "rightclick Steve npc 0");
		Matcher m = Pattern.compile("\\[Steve\\] " + Pattern.quote(prefix()) + " Anna:.* \\+(\\d+)\n").matcher(reply);
		assertTrue(m.matches(), reply);
		int hearts = Integer.parseInt(m.group(1));
		assertTrue(hearts >= 2, reply);
		assertEquals(hearts + "|0", sql("SELECT corazones, currentinventory FROM npc"));
		assertTrue(run("inv Steve").contains("hand: AIR"));
		// A bad gift's roll may print -N or, when below the stack size, a signed value: either way it lowers by N.
		for (int i = 0; i < 3; i++) {
			reply = run("rightclick Steve npc 0", "click Steve 23", "hold Steve DIRT", "rightclick Steve npc 0");
			m = Pattern.compile("(?s).*\\[Steve\\] " + Pattern.quote(prefix()) + " Anna:.* -?(\\d+)\n").matcher(reply);
			assertTrue(m.matches(), reply);
			hearts -= Integer.parseInt(m.group(1));
			assertEquals(hearts + "", sql("SELECT corazones FROM npc"));
			assertTrue(run("inv Steve").contains("hand: AIR"));
		}
	}

	@Test
	void skinIsSetAfterTheSkinButton() throws Exception {
		meetAnna(null);
		// Slot 24 only explains the command; setskin then stores the name in the Citizens data and
		// currentinventory stays 0.
		assertTrue(run("click Steve 24").contains("/dravevex setskin (name) to set a skin to npc"));
		assertTrue(run("Steve /dravevex setskin Notch").endsWith("[Steve] " + prefix() + "Npc skin successfully changed!\n"));
		assertEquals("Notch", npc(0).data().get("player-skin-name"));
		assertEquals("0", sql("SELECT currentinventory FROM npc"));
	}

	@Test
	void heartsAreAddedAndRemovedAndRelabelledByThresholds() throws Exception {
		meetAnna(null);
		// Running totals 9, 10, 20, 30, 40 and 50 land just below, on each threshold and one past
		// the last.
		int[] adds = { 9, 1, 10, 10, 10, 10 };
		String[] labels = { "Unknown", "Acquaintances", "Friends", "Partner", "Committed", "Committed" };
		int hearts = 0;
		for (int i = 0; i < adds.length; i++) {
			run("Steve /dravevex add Steve 0 " + adds[i]);
			hearts += adds[i];
			assertEquals(hearts + "|" + labels[i], sql("SELECT corazones, relacion FROM npc"));
		}
		// A negative count still lowers the hearts: 50 becomes 47.
		run("Steve /dravevex remove Steve 0 -3");
		assertEquals("47|Committed", sql("SELECT corazones, relacion FROM npc"));
		// 47 minus 8 is 39, below 40, so the label falls to Partner.
		run("Steve /dravevex remove Steve 0 8");
		assertEquals("39|Partner", sql("SELECT corazones, relacion FROM npc"));
	}

	@Test
	void clickInOwnInventoryUnderAMenuIsAnsweredWithTheMessage() throws Exception {
		meetAnna(null);
		// Clicking slot 0 of the player's own inventory while the menu is open is answered with
		// this message.
		assertEquals("[Steve] " + prefix() + "Interaction with npc is not allowed in this world!\n",
				run("hold Steve STONE", "click Steve 0 bottom"));
	}

	private String prefix() {
		// The configured prefix without colour codes, as the chat lines arrive here.
		return ChatColor.stripColor(plugin().getMessagePrefix());
	}

	private static String relationship(int hearts) {
		// Mirrors the thresholds in 10-heart bands, 40 and above Committed; 25 gives Friends.
		return hearts < 10 ? "Unknown" : hearts < 20 ? "Acquaintances" : hearts < 30 ? "Friends" : hearts < 40 ? "Partner" : "Committed";
	}

	/**
	 * The title and slots of the open view that inv prints, without the player's own items.
	 */
	private static String menuSlots(String inv) {
		// Cuts the dump from the view title up to the hand line.
		return inv.substring(inv.indexOf("view: "), inv.indexOf("hand: "));
	}
}
