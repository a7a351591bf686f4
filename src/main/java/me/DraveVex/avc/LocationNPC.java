/*
 * Plain data holder with no logic of its own: the private fields are read and written only through
 * their getters and setters, and a new instance starts with a null world and every number at zero.
 */
package me.DraveVex.avc;

/**
 * One stored NPC home: world name, block coordinates and the NPC id.
 */
public class LocationNPC {

	private String mundo;
	private int x;
	private int y;
	private int z;
	private int idnpc;

	public LocationNPC() {
	}

	public String getMundo() {
		return mundo;
	}

	public void setMundo(String mundo) {
		this.mundo = mundo;
	}

	public int getX() {
		return x;
	}

	public void setX(int x) {
		this.x = x;
	}

	public int getY() {
		return y;
	}

	public void setY(int y) {
		this.y = y;
	}

	public int getZ() {
		return z;
	}

	public void setZ(int z) {
		this.z = z;
	}

	public int getIdnpc() {
		return idnpc;
	}

	public void setIdnpc(int idnpc) {
		this.idnpc = idnpc;
	}
}
