/*
 * Stores one saved position per NPC in locationnpc, taken from a player's current block position
 * and world. InsertarLocationNPC updates the row if the NPC already has one; otherwise it inserts
 * a new row with id MAX(idlocation)+1. getLocation reads the position back. It uses the shared
 * DBConnection and logs SQL errors instead of throwing them.
 */
package me.DraveVex.model;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.logging.Level;

import me.DraveVex.avc.LocationNPC;
import me.DraveVex.avc.Main;

import org.bukkit.entity.Player;

public class LocationNPCDB {
	
	private DBConnection connection;
	private Main plugin;
	
	public LocationNPCDB(Main plugin,DBConnection connection){
		this.plugin = plugin;
		this.connection = connection;
		
	}
	
	/**
	 * Coordinates are whole block coordinates from getBlockX/Y/Z. A player at x = 12.7 is stored
	 * as 12, and one at x = -0.3 as -1.
	 */
	public void InsertarLocationNPC(Player p,int idnpc){
		if(siExisteLocation(idnpc,p)){
			updateLocation(p,idnpc);
		}else{
			String sql = "INSERT INTO locationnpc (idlocation,x,y,z,world,idnpc) VALUES(?,?,?,?,?,?)";
			try(PreparedStatement ps = connection.getSQLConnection().prepareStatement(sql)) {
				// On an empty table MAX gives NULL, which reads as 0, so the first row gets id 1.
				ps.setInt(1, getMAXIDLoc()+1);
				ps.setInt(2, p.getLocation().getBlockX());
				ps.setInt(3, p.getLocation().getBlockY());
				ps.setInt(4, p.getLocation().getBlockZ());
				ps.setString(5, p.getWorld().getName());
				ps.setInt(6, idnpc);
				ps.executeUpdate();
			} catch (SQLException e) {
				// 604
				plugin.getLogger().log(Level.SEVERE, "Error 604LocNPC: Please inform the administrator or creator of the plugin"+e);
			}
		}
	}
	
	/**
	 * A failed query also returns false. In that case InsertarLocationNPC inserts a new row
	 * instead of updating the existing one.
	 */
	public boolean siExisteLocation(int idnpc,Player jugador){
		boolean existe = false;
		try (PreparedStatement ps=connection.getSQLConnection().prepareStatement("SELECT idlocation FROM locationnpc WHERE idnpc = ?")) {
			ps.setInt(1, idnpc);
			ResultSet rs=ps.executeQuery();
			if(rs.next()){
				existe = true;
			}else{
				existe = false;
			}
		} catch (SQLException e) {
			// 605
			plugin.getLogger().log(Level.SEVERE, "Error 605LocNPC: Please inform the administrator or creator of the plugin"+e);
		}
		
		return existe;
		
	}
	
	public void updateLocation(Player jugador,int idnpc){
		// Updates every row with this idnpc, so any duplicate rows for the NPC all move together.
		String sql = "UPDATE locationnpc SET x = ?,y = ?,z = ?,world = ? WHERE idnpc = ?";
		try(PreparedStatement ps = connection.getSQLConnection().prepareStatement(sql)){
			ps.setInt(1, jugador.getLocation().getBlockX());
			ps.setInt(2, jugador.getLocation().getBlockY());
			ps.setInt(3, jugador.getLocation().getBlockZ());
			ps.setString(4, jugador.getWorld().getName());
			ps.setInt(5, idnpc);
			ps.executeUpdate();
		}catch (SQLException e){
			// 606
			plugin.getLogger().log(Level.SEVERE, "Error 606LocNPC: Please inform the administrator or creator of the plugin"+e);
		}
	}
	
	public int getMAXIDLoc(){
		int id=0;
		try (PreparedStatement ps=connection.getSQLConnection().prepareStatement("SELECT MAX(idlocation) as id from locationnpc")) {
			ResultSet rs=ps.executeQuery();
			if(rs.next()){
				id=rs.getInt("id");
			}
		} catch (SQLException ex) {
			// 607
			plugin.getLogger().log(Level.SEVERE, "Error 607LocNPC: Please inform the administrator or creator of the plugin"+ex);
		}
		return id;
	}
	
	/**
	 * The list holds at most one entry, since only the first matching row is read, and it is empty
	 * when no row exists. The idnpc field of the returned LocationNPC is left unset.
	 */
	public ArrayList<LocationNPC> getLocation(int idnpc){
		ArrayList<LocationNPC> locationinfo=new ArrayList<LocationNPC>();
		try (PreparedStatement ps=connection.getSQLConnection().prepareStatement("SELECT x,y,z,world FROM locationnpc WHERE idnpc = ?")) {
			ps.setInt(1, idnpc);
			ResultSet rs=ps.executeQuery();
			if(rs.next()){
				LocationNPC locationnpc = new LocationNPC();
				locationnpc.setMundo(rs.getString("world"));
				locationnpc.setX(rs.getInt("x"));
				locationnpc.setY(rs.getInt("y"));
				locationnpc.setZ(rs.getInt("z"));
				locationinfo.add(locationnpc);
			}
		}catch(SQLException ex){
			// 608
			plugin.getLogger().log(Level.SEVERE, "Error 608LocNPC: Please inform the administrator or creator of the plugin"+ex);
		}
		return locationinfo;
	}
	
}
