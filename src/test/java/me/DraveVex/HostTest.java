package me.DraveVex;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Arrays;

import me.DraveVex.avc.Main;

import net.citizensnpcs.api.CitizensAPI;
import net.citizensnpcs.npc.CitizensNPC;

import org.bukkit.craftbukkit.v1_16_R3.CraftServer;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.io.TempDir;

/**
 * Starts the stand-in server with the plug-in in a temporary folder and acts as its console does.
 */
abstract class HostTest {
	@TempDir
	Path dir;
	CraftServer server;
	String who;
	final ByteArrayOutputStream startOutput = new ByteArrayOutputStream();

	/**
	 * config holds config.yml lines written before the start; the bundled file fills the rest.
	 */
	String start(String config, String... without) throws Exception {
		if (config != null) {
			File file = new File(dir.toFile(), "plugins/DraveVex/config.yml");
			file.getParentFile().mkdirs();
			Files.write(file.toPath(), config.getBytes(StandardCharsets.UTF_8));
		}
		server = new CraftServer(dir.toFile(), new PrintStream(startOutput, true, "UTF-8"));
		server.start(Arrays.asList(without));
		return startOutput.toString("UTF-8");
	}

	/**
	 * Runs console lines and returns all they printed.
	 */
	String run(String... lines) {
		StringBuilder printed = new StringBuilder();
		for (String line : lines) {
			printed.append(server.line(line));
		}
		return printed.toString();
	}

	/**
	 * A started server with op Steve, who has met NPC 0, Anna, and sees her menu.
	 */
	String meetAnna(String config) throws Exception {
		start(config);
		return run("join Steve op", "Steve /npc create Anna", "rightclick Steve npc 0");
	}

	/**
	 * Runs console lines with @ standing for the test's player, who.
	 */
	String act(String... lines) {
		String[] named = new String[lines.length];
		for (int i = 0; i < lines.length; i++) {
			named[i] = lines[i].replace("@", who);
		}
		return run(named);
	}

	/**
	 * The player marries NPC 0, Anna, and the next heart change gives her a whistle row.
	 */
	String wed(String name, String config) throws Exception {
		start(config);
		who = name;
		return act("join @ op", "@ /npc create Anna", "rightclick @ npc 0", "@ /dravevex set @ 0 50", "click @ 23",
				"craft @ nether_star", "rightclick @ npc 0", "@ /dravevex add @ 0 1");
	}

	Main plugin() {
		return JavaPlugin.getPlugin(Main.class);
	}

	CitizensNPC npc(int id) {
		return (CitizensNPC) CitizensAPI.getNPCRegistry().getById(id);
	}

	/**
	 * The rows the query gives from the plug-in's database, one line each, columns joined by '|'.
	 */
	String sql(String query) throws Exception {
		StringBuilder rows = new StringBuilder();
		try (Statement statement = Main.db.getSQLConnection().createStatement(); ResultSet rs = statement.executeQuery(query)) {
			while (rs.next()) {
				for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
					rows.append(i > 1 ? "|" : "").append(rs.getString(i));
				}
				rows.append('\n');
			}
		}
		return rows.toString().trim();
	}

	@AfterEach
	void stop() {
		if (server != null && server.isRunning()) {
			server.line("stop");
		}
	}
}
