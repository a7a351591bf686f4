/*
 * Opens and holds one SQLite JDBC connection for the plugin, creates the five tables when
 * constructed, and hands that connection to the data-access classes. The constructor connects to
 * the given path and runs createTable. getSQLConnection returns the connection while it is open
 * and otherwise opens a new one on the data-folder file. Failures are logged through the plugin
 * logger rather than thrown.
 */
package me.DraveVex.model;

import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.logging.Level;

import me.DraveVex.avc.Main;

public class DBConnection {
	
	/**
	 * Shared by every caller of getSQLConnection. It is null before a successful connect and after
	 * closeConnection.
	 */
	private Connection connection;
	private Main plugin;
	public DBConnection(String path, Main plugin){
		try {
			// Stored before connecting so that getSQLConnection and closeConnection can log even
			// if this constructor fails.
			this.plugin=plugin;
			// The constructor connects to the caller's path. getSQLConnection reconnects to
			// data/DraveVex.db under the plugin data folder, so both must name the same file.
			connection=DriverManager.getConnection("jdbc:sqlite:"+path);
			Class.forName("org.sqlite.JDBC");
			// Runs only here, so tables are created once per DBConnection. If connecting above
			// throws, this step is skipped and connection stays null until getSQLConnection opens
			// one.
			createTable();
		} catch (SQLException e) {
			// 500
			plugin.getLogger().log(Level.SEVERE, "Error 500: Please inform the administrator or creator of the plugin"+e);
		} catch (ClassNotFoundException e) {
			// 501
			plugin.getLogger().log(Level.SEVERE, "Error 501: Please inform the administrator or creator of the plugin"+e);
		} 
	}
	
	/**
	 * First creates the database file if it is absent, then returns the cached connection if it is
	 * non-null and open. Otherwise it opens a new connection on that file and caches it. Returns
	 * null, after logging, when connecting fails or the SQLite driver class cannot be loaded.
	 */
	public Connection getSQLConnection() {
	      File dbFile = new File(plugin.getDataFolder(), "data/DraveVex.db");
	      if (!dbFile.exists()){
	          try {
	              dbFile.createNewFile();
	          } catch (IOException e) {
	        	  plugin.getLogger().log(Level.SEVERE, "File write error: DraveVex.db");
	          }
	      }
	      try {
	          if(connection!=null&&!connection.isClosed()){
	              return connection;
	          }
	          Class.forName("org.sqlite.JDBC");
	          connection = DriverManager.getConnection("jdbc:sqlite:" + dbFile);
	          return connection;
	      } catch (SQLException ex) {
	    	  plugin.getLogger().log(Level.SEVERE,"SQLite exception on initialize", ex);
	      } catch (ClassNotFoundException ex) {
	    	  plugin.getLogger().log(Level.SEVERE, "You need the SQLite JBDC library. Google it. Put it in /lib folder.");
	      }
		return null;
	}
	
	/**
	 * Does nothing when no connection is held. Setting the field to null afterwards makes the next
	 * getSQLConnection open a new connection.
	 */
	public void closeConnection(){
		if(connection==null)return;
		try {
			connection.close();
		} catch (SQLException e) {
			// 502
			plugin.getLogger().log(Level.SEVERE, "Error 502: Please inform the administrator or creator of the plugin"+e);
		}
		connection=null;
	}
	
	/**
	 * Every statement uses IF NOT EXISTS, so running this on an existing database leaves its
	 * tables and rows unchanged.
	 */
	private void createTable() throws SQLException{
		try(Statement st=connection.createStatement()){
			String tablejugador="CREATE TABLE IF NOT EXISTS jugador ("
					+ "uuid VARCHAR(200) PRIMARY KEY NOT NULL,"
					+ "nombre VARCHAR(40) NOT NULL"
			+ ");";
			String tablenpc="CREATE TABLE IF NOT EXISTS npc ("
					+ "idnpc int(11) PRIMARY KEY NOT NULL,"
					+ "nombre VARCHAR(40) NOT NULL,"
					+ "relacion VARCHAR(40) NOT NULL,"
					+ "corazones int(11) NOT NULL,"
					+ "currentinventory int(11) NOT NULL,"
					+ "currentfollow int(11) NOT NULL,"
					+ "isSon int(11) NOT NULL,"
					+ "currentprocreate int(11) NOT NULL,"
					+ "namemother VARCHAR(200) NOT NULL,"
					+ "namefather VARCHAR(200) NOT NULL,"
					+ "uuidjugador VARCHAR(200) NOT NULL,"
					+ "currentLook INT NOT NULL,"
					+ "currentJob INT NOT NULL,"
					+ "FOREIGN KEY(uuidjugador) REFERENCES jugador(uuid)"
			+ ");";
			String tablewhistle="CREATE TABLE IF NOT EXISTS whistle ("
					+ "idwhistle int(11) PRIMARY KEY NOT NULL,"
					+ "idnpc INT NOT NULL,"
					+ "FOREIGN KEY(idnpc) REFERENCES npc(idnpc)"
			+ ");";
			String tablejob="CREATE TABLE IF NOT EXISTS job ("
					+ "idjob int(11) PRIMARY KEY NOT NULL,"
					+ "nombre VARCHAR(40) NOT NULL,"
					+ "joblevel INT NOT NULL,"
					+ "estado INT NOT NULL,"
					+ "idnpc INT NOT NULL,"
					+ "FOREIGN KEY(idnpc) REFERENCES npc(idnpc)"
			+ ");";
			String locationnpc="CREATE TABLE IF NOT EXISTS locationnpc ("
					+ "idlocation int(11) PRIMARY KEY NOT NULL,"
					+ "x VARCHAR(50) NOT NULL,"
					+ "y VARCHAR(50) NOT NULL,"
					+ "z VARCHAR(50) NOT NULL,"
					+ "world VARCHAR(50) NOT NULL,"
					+ "idnpc INT NOT NULL,"
					+ "FOREIGN KEY(idnpc) REFERENCES npc(idnpc)"
			+ ");";
			// The order follows the references: jugador comes before npc, and npc comes before
			// whistle, job and locationnpc, which each point at npc(idnpc). If one statement
			// fails, the ones after it are skipped and the error is logged.
			st.execute(tablejugador);
			st.execute(tablenpc);
			st.execute(tablewhistle);
			st.execute(tablejob);
			st.execute(locationnpc);
		}catch(SQLException e){
			// 503
			plugin.getLogger().log(Level.SEVERE, "Error 503: Please inform the administrator or creator of the plugin"+e);
		}
	}
	
}
