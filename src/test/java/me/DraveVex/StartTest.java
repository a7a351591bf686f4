/*
 * Tests the plug-in's start-up and shutdown through a console-driven host. The tests check that
 * enabling writes its config, language and database files and registers its command and two
 * crafting recipes, and that it disables itself when Vault or Citizens is absent. They also check
 * that the update check reads a version from a local HTTP server, and that stopping returns NPCs
 * with a saved home there and clears their jobs. Each test starts the plug-in with start, passes
 * console lines to run and checks the text those calls return.
 */
package me.DraveVex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import me.DraveVex.avc.Main;

import com.sun.net.httpserver.HttpServer;

import org.bukkit.Location;
import org.junit.jupiter.api.Test;

class StartTest extends HostTest {

	/**
	 * The plug-in's data folder under the host's dir; every file check in these tests resolves
	 * against it.
	 */
	File folder() {
		return new File(dir.toFile(), "plugins/DraveVex");
	}

	@Test
	void startWritesItsFilesAndRegistersCommandAndRecipes() throws Exception {
		String banner = start(null);
		assertTrue(banner.contains("Plugin enabled correctly, version: 1.0"), banner);
		assertTrue(banner.contains("v1_16_R3"), banner);
		for (String file : new String[] { "config.yml", "gui.yml", "guiinteractions.yml", "guiwhistle.yml", "guijobs.yml",
				"data/datanpc.yml", "language/messagescfg_en.yml", "language/messagescfg_es.yml",
				"language/interactions_en.yml", "language/interactions_es.yml", "data/DraveVex.db" }) {
			assertTrue(new File(folder(), file).isFile(), file);
		}
		// Joins Steve as op and runs /dravevex with no arguments, which prints the help list that
		// must include the reload entry.
		String printed = run("join Steve op", "Steve /dravevex");
		assertTrue(printed.contains("/dravevex reload : Reloads the plugin."), printed);
		// The plug-in's recipes change the crafted result: the nether star's inventory listing
		// must name it Ring, and the tripwire hook's must name it Whistle.
		printed = run("craft Steve nether_star", "inv Steve");
		assertTrue(printed.contains("hand: NETHER_STAR x1") && printed.contains("Ring"), printed);
		printed = run("craft Steve tripwire_hook", "inv Steve");
		assertTrue(printed.contains("hand: TRIPWIRE_HOOK x1") && printed.contains("Whistle"), printed);
	}

	@Test
	void withoutVaultOrCitizensThePluginDisablesItself() throws Exception {
		List<String> log = new ArrayList<>();
		// Collects the message of every record logged while attached, so the disable messages can
		// be matched exactly.
		Handler handler = new Handler() {
			@Override
			public void publish(LogRecord record) {
				log.add(record.getMessage());
			}

			@Override
			public void flush() {
			}

			@Override
			public void close() {
			}
		};
		// Attached only for this test and removed in finally, so later tests do not keep
		// collecting records.
		Logger logger = Logger.getLogger("DraveVex");
		logger.addHandler(handler);
		try {
			// Each pair names the dependency that start leaves out and the log message expected
			// because it is missing.
			for (String[] without : new String[][] { { "Vault", "Disabled due to no Vault dependency found" },
					{ "Citizens", "Citizens 2.0 not found or not enabled" } }) {
				log.clear();
				start(null, without[0]);
				assertFalse(plugin().isEnabled(), without[0]);
				assertTrue(log.contains("[DraveVex] " + without[1]) && log.contains("[DraveVex] Plugin disabled"), log.toString());
				// Once disabled, /dravevex prints nothing after the join line, because the command
				// no longer runs.
				assertEquals("Steve joined the game\n", run("join Steve op", "Steve /dravevex"), without[0]);
				// The plug-in disables itself before it creates the database or the language
				// folder.
				assertFalse(new File(folder(), "data/DraveVex.db").exists(), without[0]);
				assertFalse(new File(folder(), "language").exists(), without[0]);
				// Stops the host so the next pass starts from scratch.
				run("stop");
			}
		} finally {
			logger.removeHandler(handler);
		}
	}

	@Test
	void updateCheckAsksTheUpdateUrlForTheLatestVersion() throws Exception {
		// A one-element array, so the handler lambda sees the value each start sets.
		String[] latest = new String[1];
		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		http.createContext("/version", exchange -> {
			byte[] body = String.valueOf(latest[0]).getBytes(StandardCharsets.UTF_8);
			// Answers 200 only when a version is set and the request ends with the resource id, so
			// the plug-in must append 87435 to update-url. Otherwise it answers 404, and with a
			// null version the body is the text null.
			boolean found = latest[0] != null && exchange.getRequestURI().toString().endsWith("?resource=87435");
			exchange.sendResponseHeaders(found ? 200 : 404, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		http.start();
		// Port 0 at create lets the system choose a free port, which is read back here to build
		// update-url.
		String config = "update-check: true\nupdate-url: 'http://127.0.0.1:" + http.getAddress().getPort()
				+ "/version?resource='\n";
		try {
			// 1.1 is newer than the plug-in's 1.0, so start must report it as outdated but stay
			// enabled.
			latest[0] = "1.1\n";
			String printed = start(config);
			assertTrue(printed.contains("Plugin enabled correctly but outdated"), printed);
			assertTrue(printed.contains("Recommend updating the plugin immediately"), printed);
			assertTrue(plugin().isEnabled());
			run("stop");

			// The spaces and newline around 1.0 must not count, so this reply is treated as the
			// current version.
			latest[0] = " 1.0 \n";
			// Clears the captured start output so the next checks only see this start's text.
			startOutput.reset();
			printed = start(config);
			assertTrue(printed.contains("No update was found, you are running the latest version"), printed);
			assertTrue(printed.contains("Plugin enabled correctly, version: 1.0"), printed);
			assertFalse(printed.contains("outdated"), printed);
			run("stop");

			// With no version the server answers 404, and the plug-in must disable itself.
			latest[0] = null;
			startOutput.reset();
			printed = start(config);
			assertTrue(printed.contains("Error.. could not proceed update-checking, plugin disabled!"), printed);
			assertFalse(plugin().isEnabled());
		} finally {
			http.stop(0);
		}
	}

	@Test
	void stopPutsNpcsWithAHomeBackAndEndsTheirJobs() throws Exception {
		start(null);
		// The first home belongs to an NPC that Citizens no longer has.
		Main.db.getSQLConnection().createStatement().executeUpdate("INSERT INTO locationnpc VALUES (0, 1, 64, 1, 'world', 9)");
		// Citizens gives ids in creation order, so Anna is 0, Bob 1 and Cara 2. Only Bob and Cara
		// are right-clicked, and they are the only rows in the npc table read at the end.
		run("join Steve op", "Steve /npc create Anna", "Steve /npc create Bob", "Steve /npc create Cara",
				"rightclick Steve npc 1", "rightclick Steve npc 2", "move Steve world 10 65 -3");
		assertTrue(run("Steve /dravevex sethome Bob").contains("NPC home successfully established"));
		// The home is set from the lower-case name cara and at a fractional nether position, to
		// check the rounding later.
		run("move Steve world_nether 4.5 70 -7.5", "Steve /dravevex sethome cara", "move Steve world 0 64 0");
		// Every NPC is given job 1, so stop has to reset each one to 0.
		Main.db.getSQLConnection().createStatement().executeUpdate("UPDATE npc SET currentJob = 1");
		// Bob is despawned, so stop has to spawn him again at his home.
		npc(1).despawn();
		File db = new File(folder(), "data/DraveVex.db");

		run("stop");
		Location bob = npc(1).getStoredLocation();
		assertTrue(npc(1).isSpawned());
		assertEquals("world 10 65 -3", bob.getWorld().getName() + " " + bob.getBlockX() + " " + bob.getBlockY() + " " + bob.getBlockZ());
		Location cara = npc(2).getStoredLocation();
		// Block coordinates floor, so 4.5 becomes 4 and -7.5 becomes -8.
		assertEquals("world_nether 4 70 -8", cara.getWorld().getName() + " " + cara.getBlockX() + " " + cara.getBlockY() + " " + cara.getBlockZ());
		// Reads the database file directly through the SQLite JDBC driver after stop, rather than
		// through the plug-in.
		try (Connection connection = DriverManager.getConnection("jdbc:sqlite:" + db);
				ResultSet rs = connection.createStatement().executeQuery("SELECT idnpc, currentJob FROM npc ORDER BY idnpc")) {
			StringBuilder rows = new StringBuilder();
			while (rs.next()) {
				rows.append(rs.getInt(1)).append('|').append(rs.getInt(2)).append(' ');
			}
			// Each clicked NPC's currentJob must be back at 0.
			assertEquals("1|0 2|0 ", rows.toString());
		}
	}
}
