/*
 * Tests a family NPC's miner job from the jobs menu: raising and lowering its level for money,
 * sending it to work, the cooldown while it is away and the coal it brings back. family leaves who
 * married with a child Tim as NPC 1, and miner reopens his upgrade menu, so every step starts from
 * a fresh menu.
 */
package me.DraveVex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.DraveVex.avc.Main;
import me.DraveVex.extra.CooldownManagerNPCJobs;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

/**
 * The family's wedding starts heart particles under the player's UUID (from the name), which
 * outlive the server: each test has a player name of its own.
 */
class JobsTest extends HostTest {
	/**
	 * Work lasts 1 second, the level tops out at 2 and the miner brings COAL;3 with amount 2; with
	 * these values the full run ends with 12 coal at level 2.
	 */
	static final String CONFIG = "work-time: 1\nmaxJobLevel: 2\nminer:\n  amount: 2\n  items:\n  - COAL;3\n";
	String tim;

	/**
	 * The player marries Anna (NPC 0) and has a child, Tim (NPC 1); tim is the slot of his head in
	 * the family list.
	 */
	String family(String name, String config) throws Exception {
		wed(name, config);
		act("rightclick @ npc 0", "click @ 20", "click @ 16", "@ /dravevex setname Tim", "place @");
		String list = act("@ /dravevex jobs", "inv @");
		// The family view names heads in lower case; the slot found here is reused for later
		// clicks.
		Matcher head = Pattern.compile("(\\d+): PLAYER_HEAD x1 \"tim\"").matcher(list);
		assertTrue(head.find(), list);
		tim = head.group(1);
		return list;
	}

	/**
	 * Picks Tim in the family list and then the miner job, which opens the upgrade menu.
	 */
	String miner(String... then) {
		String out = act("@ /dravevex jobs", "click @ " + tim, "click @ 1");
		return out + act(then);
	}

	String level() throws Exception {
		// Empty until the NPC has a miner row.
		return sql("SELECT joblevel FROM job WHERE idnpc = 1 AND nombre = 'miner'");
	}

	@Test
	void aFamilyNpcLevelsUpWorksAndBringsTheItems() throws Exception {
		String out = family("JobBoss", CONFIG);
		assertTrue(out.contains("view: [DraveVex-Family]"), out);
		out = act("click @ " + tim, "inv @");
		assertTrue(out.contains("view: [DraveVex-Jobs]\n  1: IRON_PICKAXE x1 \"Miner\""), out);
		assertTrue(out.contains("  2: FISHING_ROD") && out.contains("  3: BOW") && out.contains("  4: IRON_HOE"), out);
		// Slot 3 raises the level: 1000 drops to 900 and the level becomes 1.
		out = act("click @ 1", "inv @", "money @ 1000", "click @ 3", "money @");
		assertTrue(out.contains("view: [DraveVex-Upgrades]"), out);
		assertTrue(out.contains("You raised the level of work successfully"), out);
		assertTrue(out.contains("JobBoss has 900.0"), out);
		assertEquals("1", level());
		miner("click @ 3");
		assertEquals("2", level());
		// Slot 6 sends Tim to work; two clicks leave 750 of the 900.
		out = miner("click @ 6", "click @ 6", "money @");
		assertTrue(out.contains("JobBoss has 750.0"), out);
		// Clicking slot 6 again while he works charges nothing; Tim is despawned, currentJob is 1
		// and the start time sits under the player's UUID in datanpc.yml.
		out = miner("wait 0.2", "click @ 6", "money @", "inv @");
		assertTrue(out.contains("JobBoss has 750.0"), out);
		assertFalse(npc(1).isSpawned());
		assertEquals("1", sql("SELECT currentJob FROM npc WHERE idnpc = 1"));
		String uuid = server.getPlayerExact(who).getUniqueId().toString();
		String data = new String(Files.readAllBytes(dir.resolve("plugins/DraveVex/data/datanpc.yml")), "UTF-8");
		assertTrue(data.matches("(?s).*" + uuid + ":\\s+cooldown-npcjob: \\d+.*"), data);
		assertTrue(out.contains("  6: CLOCK x1 \"Working...\" lore=[Back in: 1s]"), out);
		// After the 1-second work time, slot 6 turns into Collect.
		out = act("wait 2", "inv @");
		assertTrue(out.contains("  6: CRAFTING_TABLE x1 \"Collect\""), out);
		// Collecting hands over the coal and spawns Tim again where the player stands.
		out = act("move @ world 7 64 7", "click @ 6", "inv @");
		assertTrue(out.contains("I'm done for today"), out);
		assertTrue(out.contains("inventory:\n  0: COAL x12"), out);
		assertTrue(npc(1).isSpawned());
		assertEquals("world 7.0 64.0 7.0", npc(1).getStoredLocation().toString());
	}

	@Test
	void levelAndWorkRefusals() throws Exception {
		family("JobRefused", "maxJobLevel: 1\n");
		String out = miner("click @ 3");
		assertTrue(out.contains("You don't have enough money to improve this skill"), out);
		// A right-click on slot 3 lowers the level, which is refused at 0.
		out = miner("click @ 3 right");
		assertTrue(out.contains("You can no longer lower the level of work"), out);
		miner("money @ 100", "click @ 3");
		out = miner("click @ 3");
		assertTrue(out.contains("You have reached the maximum work level"), out);
		// The 100 spent on the raise leaves nothing to pay for work, so Tim stays spawned at level
		// 1.
		out = miner("click @ 6");
		assertTrue(out.contains("You don't have enough money to send the npc to work"), out);
		assertTrue(npc(1).isSpawned());
		assertEquals("1", level());
	}

	@Test
	void workCooldownReadsAsHoursMinutesSeconds() throws Exception {
		start(null);
		run("join JobClock");
		Player player = server.getPlayerExact("JobClock");
		CooldownManagerNPCJobs cooldown = new CooldownManagerNPCJobs(plugin(), Main.db);
		// With no stored start time the answer is -1.
		assertEquals("-1", cooldown.getCooldown(player, "miner", 1));
		// 3723 seconds is 1 h, 2 min and 3 s; a start time of now leaves that much, or 2 s if a
		// second passes before the read.
		plugin().getConfig().set("work-time", 3723);
		String path = "Players." + player.getUniqueId() + ".cooldown-npcjob";
		plugin().getDataNPC().set(path, System.currentTimeMillis());
		String left = cooldown.getCooldown(player, "miner", 1);
		assertTrue(left.matches("1h 2min [23]s"), left);
		// A start 3723000 ms ago leaves no time, so -1 again.
		plugin().getDataNPC().set(path, System.currentTimeMillis() - 3723000);
		assertEquals("-1", cooldown.getCooldown(player, "miner", 1));
	}

	@Test
	void spanishLocaleLowersTheLevelInSpanish() throws Exception {
		family("JobEs", "locale: messages_es\n");
		// Raises to 1 with the 100, then lowers back to 0 with a right-click, answered in Spanish.
		String out = miner("money @ 100", "click @ 3") + miner("click @ 3 right");
		assertTrue(out.contains("Bajaste el nivel de trabajo con éxito"), out);
		assertEquals("0", level());
	}
}
