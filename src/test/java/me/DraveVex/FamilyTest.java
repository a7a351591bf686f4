/*
 * Plays marriage, children, the heart toggle, the whistle and sethome through the server's console
 * and checks chat, inventory dumps, NPC state and the npc, whistle and locationnpc rows. Most
 * tests start from wed, which leaves who married to Anna (NPC 0); children placed from heads take
 * the next NPC ids, 1 and up.
 */
package me.DraveVex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_16_R3.CraftWorld;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

/**
 * Marriage starts heart particles registered under the player's UUID, which comes from the name
 * and outlives the server: each test that marries or toggles particles has a player name of its
 * own.
 */
class FamilyTest extends HostTest {
	/**
	 * Empty when no npc row has that id.
	 */
	String relation(int id) throws Exception {
		return sql("SELECT relacion FROM npc WHERE idnpc = " + id);
	}

	@Test
	void theRingMarriesOnceTheHeartsAreEnough() throws Exception {
		start("ring-name: Band\n");
		who = "FamGroom";
		// The crafted nether star is the ring, named by ring-name; given through the gift button
		// at 0 hearts it is refused, the relation stays Unknown and the ring stays in hand for the
		// second try.
		String out = act("join @ op", "@ /npc create Anna", "rightclick @ npc 0", "craft @ nether_star", "inv @",
				"click @ 23", "rightclick @ npc 0");
		assertTrue(out.contains("hand: NETHER_STAR x1 \"Band\" enchantments={DURABILITY=10}"), out);
		assertTrue(out.contains("Im not ready yet to get married"), out);
		assertEquals("Unknown", relation(0));
		// At 50 hearts the same gift marries them and the ring leaves the hand.
		out = act("@ /dravevex set @ 0 50", "rightclick @ npc 0", "click @ 23", "rightclick @ npc 0", "inv @");
		assertTrue(out.contains("This is the best day of my life"), out);
		assertTrue(out.contains("Congratulations to FamGroom for marrying with Anna"), out);
		assertTrue(out.contains("hand: AIR"), out);
		assertEquals("Married", relation(0));
		// The marriage itself writes no whistle row; the next heart change, here adding 1, writes
		// one for Anna.
		assertEquals("", sql("SELECT idnpc FROM whistle"));
		act("@ /dravevex add @ 0 1");
		assertEquals("0", sql("SELECT idnpc FROM whistle"));
	}

	@Test
	void marriageRefusesAChildAWifeAndAnUnknownRing() throws Exception {
		wed("FamRefused", "children-allowed-per-player: 40\n");
		// Each birth is a son or a daughter at random: children are born until a son comes.
		int son = 0;
		for (int id = 1; son == 0; id++) {
			if (id > 40) {
				fail("no son born");
			}
			// Slot 20 opens the interactions and slot 16 there asks for a child's name; setname
			// hands over the head and place turns it into the next NPC id.
			act("rightclick @ npc 0", "click @ 20", "click @ 16", "@ /dravevex setname Kid", "place @");
			son = relation(id).equals("Son") ? id : 0;
		}
		// Each refusal uses a fresh item: a child refuses the ring, Anna is already married, and
		// the tripwire hook, the whistle item, is not a known gift.
		String out = act("rightclick @ npc " + son, "click @ 23", "craft @ nether_star", "rightclick @ npc " + son);
		assertTrue(out.contains("You cannot marry your child"), out);
		out = act("rightclick @ npc 0", "click @ 23", "craft @ nether_star", "rightclick @ npc 0");
		assertTrue(out.contains("were already married"), out);
		out = act("rightclick @ npc 0", "click @ 23", "craft @ tripwire_hook", "rightclick @ npc 0");
		assertTrue(out.contains("I dont recognize this gift"), out);
		assertEquals("Son", relation(son));
	}

	@Test
	void procreatingGivesAHeadThatIsBornAsAChild() throws Exception {
		wed("FamParent", null);
		String out = act("rightclick @ npc 0", "click @ 20", "click @ 16", "@ /dravevex setname Tim", "inv @");
		assertTrue(out.contains("Set a name for your child"), out);
		assertTrue(out.contains("hand: PLAYER_HEAD x1 \"Tim\" lore=[Child of FamParent and Anna] enchantments={DURABILITY=10}"
				+ " head=05d74e92-13ad-4b11-bc1b-fc187185add5 textures=eyJ0ZXh0dXJlcyI6"), out);
		// With two heads in hand, placing uses up exactly one.
		server.getPlayerExact(who).getInventory().getItemInMainHand().setAmount(2);
		assertTrue(act("place @", "inv @").contains("hand: PLAYER_HEAD x1 \"Tim\""));
		assertEquals("Tim", npc(1).getName());
		assertTrue(npc(1).isSpawned());
		String row = sql("SELECT isSon, relacion, namemother, namefather FROM npc WHERE idnpc = 1");
		// isSon is 1 for a daughter too; only relacion tells them apart.
		assertTrue(row.matches("1\\|(Son|Daughter)\\|Anna\\|FamParent"), row);
		// Unlike the wedding, a birth writes the child's whistle row at once.
		assertEquals("1", sql("SELECT idnpc FROM whistle WHERE idnpc = 1"));
	}

	@Test
	void noChildWithAFullInventoryOrOverTheLimit() throws Exception {
		wed("FamCrowded", null);
		// Slots 0 to 35 are the hotbar and main storage, so no free slot is left for the head.
		for (int i = 0; i < 36; i++) {
			server.getPlayerExact(who).getInventory().setItem(i, new ItemStack(Material.DIRT));
		}
		String out = act("rightclick @ npc 0", "click @ 20", "click @ 16", "@ /dravevex setname Tim", "inv @");
		assertTrue(out.contains("You have the complete inventory"), out);
		assertFalse(out.contains("PLAYER_HEAD x1 \"Tim\""), out);
		server.getPlayerExact(who).getInventory().setItem(0, null);
		act("rightclick @ npc 0", "click @ 20", "click @ 16", "@ /dravevex setname Tim", "place @");
		// Freeing slot 0 lets one child be born, so the limit lowered to 1 is already reached and
		// the button refuses before asking for a name.
		plugin().getConfig().set("children-allowed-per-player", 1);
		out = act("rightclick @ npc 0", "click @ 20", "click @ 16");
		assertTrue(out.contains("You cannot have more children"), out);
		assertFalse(out.contains("Set a name for your child"), out);
	}

	@Test
	void toggleStartsAndStopsHeartsAndQuittingStopsThem() throws Exception {
		start(null);
		CraftWorld world = (CraftWorld) server.getWorld("world");
		// wait 1 lets the repeating particle task run; particlesSpawned counts what the world has
		// drawn.
		run("join FamSparkle op", "FamSparkle /dravevex toggle", "wait 1");
		int count = world.particlesSpawned;
		assertTrue(count > 0);
		String out = run("FamSparkle /dravevex toggle", "wait 1");
		assertTrue(out.contains("Particles disabled!"), out);
		// The second toggle stopped the task, so nothing was drawn during the pause.
		assertEquals(count, world.particlesSpawned);
		run("FamSparkle /dravevex toggle", "wait 1");
		assertTrue(world.particlesSpawned > count);
		count = world.particlesSpawned;
		// Quitting cancels the task as well.
		run("quit FamSparkle", "wait 1");
		assertEquals(count, world.particlesSpawned);
	}

	@Test
	void theWhistleBringsAFamilyNpc() throws Exception {
		wed("FamWhistler", null);
		// Right-clicking air with the hook opens the whistle menu, one head per family NPC, named
		// in lower case.
		String out = act("craft @ tripwire_hook", "rightclick @ air", "inv @");
		assertTrue(out.contains("view: [DraveVex-Whistle]"), out);
		assertTrue(out.contains("  10: PLAYER_HEAD x1 \"anna\""), out);
		// Clicking Anna's head after moving runs the Citizens tphere command, whose message key is
		// printed as it is, and she is stored at the player's spot.
		out = act("move @ world 5 70 5", "click @ 10");
		assertTrue(out.contains("citizens.commands.npc.tphere.teleported"), out);
		assertEquals("world 5.0 70.0 5.0", npc(0).getStoredLocation().toString());
	}

	@Test
	void sethomeStoresThePlayersBlockForTheNpc() throws Exception {
		meetAnna(null);
		// Standing at 3.5, 65, -2.5 in farm stores the block: x floors to 3 and z to -3.
		String out = run("Steve /npc create Bob", "rightclick Steve npc 1", "move Steve farm 3.5 65 -2.5", "Steve /dravevex sethome Bob");
		assertTrue(out.contains("NPC home successfully established"), out);
		assertEquals("3|65|-3|farm", sql("SELECT x, y, z, world FROM locationnpc WHERE idnpc = 1"));
	}
}
