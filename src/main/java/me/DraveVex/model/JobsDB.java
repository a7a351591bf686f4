/*
 * Reads and writes the job table, and also reads NPC positions from locationnpc, through the one
 * connection held by the shared DBConnection. The code looks up each job by the pair (idnpc,
 * nombre). New ids come from getMAXIDJob plus one. The two estado updates form a pair: one sets
 * every other job of an NPC and the other sets the named job. SQL errors are logged and the method
 * returns its default value.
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

public class JobsDB {
	private DBConnection connection;
	private Main plugin;
	
	public JobsDB(Main plugin,DBConnection connection){
		this.plugin = plugin;
		this.connection = connection;
		
	}
	
	/**
	 * Does nothing when the NPC already has a job of this name. Otherwise it inserts the job with
	 * level 0 and estado 0, using MAX(idjob)+1 read in a separate query, so an empty table gives
	 * id 1.
	 */
	public void InsertarDatosJob(Player p,int idnpc,String namejob){
		if(siExisteTrabajo(idnpc,namejob,p)){
		}else{
			String sql = "INSERT INTO job (idjob,nombre,joblevel,estado,idnpc) VALUES(?,?,?,?,?)";
			try(PreparedStatement ps = connection.getSQLConnection().prepareStatement(sql)) {
				ps.setInt(1, getMAXIDJob()+1);
				ps.setString(2, namejob);
				ps.setInt(3, 0);
				ps.setInt(4, 0);
				ps.setInt(5, idnpc);
				ps.executeUpdate();
			} catch (SQLException e) {
				// 504
				plugin.getLogger().log(Level.SEVERE, "Error 504JobDB: Please inform the administrator or creator of the plugin"+e);
			}
		}		
	}
	/**
	 * Returns false both when no row matches and when the query fails.
	 */
	public boolean siExisteTrabajo(int idnpc,String namejob,Player jugador){
		boolean existe = false;
		try (PreparedStatement ps=connection.getSQLConnection().prepareStatement("SELECT nombre FROM job WHERE idnpc = ? AND nombre = ?")) {
			ps.setInt(1, idnpc);
			ps.setString(2, namejob);
			ResultSet rs=ps.executeQuery();
			if(rs.next()){
				existe = true;
			}else{
				existe = false;
			}
		} catch (SQLException e) {
			// 505
			plugin.getLogger().log(Level.SEVERE, "Error 505JobDB: Please inform the administrator or creator of the plugin"+e);
		}
		
		return existe;
		
	}
	
	/**
	 * Returns 0 when the NPC has no job of that name, which a caller cannot tell apart from a
	 * stored level of 0.
	 */
	public int getLevelJob(int id,String pathjob){
		int level = 0;
		try (PreparedStatement ps=connection.getSQLConnection().prepareStatement("SELECT joblevel FROM job WHERE idnpc = ? AND nombre = ?")) {
			ps.setInt(1, id);
			ps.setString(2, pathjob);
			ResultSet rs=ps.executeQuery();
			if(rs.next()){
				level = rs.getInt("joblevel");
			}
		}catch(SQLException e){
			// 506
			plugin.getLogger().log(Level.SEVERE, "Error 506JobDB: Please inform the administrator or creator of the plugin"+e);
		}
		return level;
	}
	
	/**
	 * If no row matches idnpc and name, nothing is inserted and no error is raised.
	 */
	public void updateJobLevel(int idnpc,int level,String namejob){
		String sql = "UPDATE job SET joblevel = ? WHERE idnpc = ? AND nombre = ?";
		try(PreparedStatement ps = connection.getSQLConnection().prepareStatement(sql)){
			ps.setInt(1, level);
			ps.setInt(2, idnpc);
			ps.setString(3, namejob);
			ps.executeUpdate();
		}catch (SQLException e){
			// 507
			plugin.getLogger().log(Level.SEVERE, "Error 507JobDB: Please inform the administrator or creator of the plugin"+e);
		}
	}
	
	/**
	 * MAX over an empty table yields NULL and getInt reads NULL as 0. With ids 1, 2 and 7 stored,
	 * the result is 7.
	 */
	public int getMAXIDJob(){
		int id=0;
		try (PreparedStatement ps=connection.getSQLConnection().prepareStatement("SELECT MAX(idjob) as id from job")) {
			ResultSet rs=ps.executeQuery();
			if(rs.next()){
				id=rs.getInt("id");
			}
		} catch (SQLException ex) {
			// 508
			plugin.getLogger().log(Level.SEVERE, "Error 508JobDB: Please inform the administrator or creator of the plugin"+ex);
		}
		return id;
	}
	
	/**
	 * The join with npc means a job whose NPC has no npc row is not found, and 0 is returned. When
	 * the NPC has several jobs, only the first row is read, and the query sets no order.
	 */
	public int getIDJob(int idnpc){
		int idjob=0;
		try (PreparedStatement ps=connection.getSQLConnection().prepareStatement("select j.idjob as id from job j, npc n where j.idnpc=n.idnpc AND n.idnpc = ?")) {
			ps.setInt(1, idnpc);
			ResultSet rs=ps.executeQuery();
			if(rs.next()){
				idjob = rs.getInt("id");
			}
		}catch(SQLException ex){
			// 509
			plugin.getLogger().log(Level.SEVERE, "Error 509JobDB: Please inform the administrator or creator of the plugin"+ex);
		}
		return idjob;
	}
	
	/**
	 * Reads every row of locationnpc and builds one LocationNPC per row. x, y and z are read with
	 * getInt from columns declared VARCHAR.
	 */
	public ArrayList<LocationNPC> getIDNPCJobs(){
		ArrayList<LocationNPC> npcregistry=new ArrayList<>();
		try (PreparedStatement ps=connection.getSQLConnection().prepareStatement("SELECT x,y,z,world,idnpc FROM locationnpc")) {
			ResultSet rs=ps.executeQuery();
			while(rs.next()){
				LocationNPC locationnpc = new LocationNPC();
				locationnpc.setMundo(rs.getString("world"));
				locationnpc.setX(rs.getInt("x"));
				locationnpc.setY(rs.getInt("y"));
				locationnpc.setZ(rs.getInt("z"));
				locationnpc.setIdnpc(rs.getInt("idnpc"));
				npcregistry.add(locationnpc);
			}
		} catch (SQLException ex) {
			// 510
			plugin.getLogger().log(Level.SEVERE, "Error 510JobDB: Please inform the administrator or creator of the plugin"+ex);
		}
		return npcregistry;
	}
	public void updateJobEstado(int idnpc,String namejob,int estado){
		// NOT IN with a single parameter matches every job name other than namejob. Calling
		// updateJobEstado(5, "farmer", 0) and then updateJobEstadoSelect(5, "farmer", 1) leaves
		// farmer as the only job of NPC 5 with estado 1.
		String sql = "UPDATE job SET estado = ? WHERE idnpc = ? AND nombre NOT IN (?) ";
		try(PreparedStatement ps = connection.getSQLConnection().prepareStatement(sql)){
			ps.setInt(1, estado);
			ps.setInt(2, idnpc);
			ps.setString(3, namejob);
			ps.executeUpdate();
		}catch (SQLException e){
			// 511
			plugin.getLogger().log(Level.SEVERE, "Error 511JobDB: Please inform the administrator or creator of the plugin"+e);
		}
	}
	public void updateJobEstadoSelect(int idnpc,String namejob,int estado){
		String sql = "UPDATE job SET estado = ? WHERE idnpc = ? AND nombre = ?";
		try(PreparedStatement ps = connection.getSQLConnection().prepareStatement(sql)){
			ps.setInt(1, estado);
			ps.setInt(2, idnpc);
			ps.setString(3, namejob);
			ps.executeUpdate();
		}catch (SQLException e){
			// 511
			plugin.getLogger().log(Level.SEVERE, "Error 511JobDB: Please inform the administrator or creator of the plugin"+e);
		}
	}
	/**
	 * Keeps the estado of the last row read from all of the NPC's jobs. With no jobs, or no npc
	 * row, it returns 0.
	 */
	public int getEstadoJob(int idnpc){
		int estado=0;
		try (PreparedStatement ps=connection.getSQLConnection().prepareStatement("select j.estado as estado from job j, npc n where j.idnpc=n.idnpc AND n.idnpc = ?")) {
			ps.setInt(1, idnpc);
			ResultSet rs=ps.executeQuery();
			while(rs.next()){
				estado = rs.getInt("estado");
			}
		}catch(SQLException ex){
			// 512
			plugin.getLogger().log(Level.SEVERE, "Error 512JobDB: Please inform the administrator or creator of the plugin"+ex);
		}
		return estado;
	}
}
