package me.DraveVex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class MenuTest extends HostTest {

	@Test
	void firstContactStoresPlayerAndNpcAndOpensTheMenu() throws Exception {
		meetAnna(null);
		assertEquals("0|anna|Unknown|0", sql("SELECT idnpc, nombre, relacion, corazones FROM npc"));
		assertEquals("Steve", sql("SELECT nombre FROM jugador"));
		assertTrue(npc(0).lookClose);
		String menu = run("inv Steve");
		assertTrue(menu.contains("view: [DraveVex]"), menu);
		assertTrue(menu.contains("Hearts: 0 | Relationship: Unknown | Info: Citizen"), menu);
	}
}
