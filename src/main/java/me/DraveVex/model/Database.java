package me.DraveVex.model;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import me.DraveVex.avc.Main;

import net.citizensnpcs.api.npc.NPC;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

/**
 * Every public method catches SQLException, logs it with its own code and returns a default (false,
 * 0, "" or an empty collection), so callers cannot tell a missing row from a failed query.
 */
public class Database {  
 
    /**
     * Taken once in the constructor and reused by most queries. Methods that call
     * db.getSQLConnection() themselves do not use it.
     */
    private Connection connection;
    private Main plugin;
    /**
     * Kept so later calls can request a connection again, and so InsertarDatosJob can build a
     * JobsDB on the same source.
     */
    private DBConnection db;
    
    /**
     * The connection field is set only here, so db must already be able to supply a connection
     * when this object is built.
     */
    public Database(DBConnection db, Main plugin){
        this.plugin = plugin;
        this.db = db;
        connection = db.getSQLConnection();
   
    }

    /**
     * Adds a jugador row with the player's UUID and name unless one already exists. If
     * siExisteJugador hits an SQLException it returns false, so the insert is still attempted.
     */
    public void InsertarDatosJugador(Player p){
      if(siExisteJugador(p)){
        return;
      }
      String sql = "INSERT INTO jugador (uuid,nombre) VALUES(?,?)"; 

      try(PreparedStatement ps = connection.prepareStatement(sql)){
          ps.setString(1, p.getUniqueId().toString());
          ps.setString(2, p.getName());
          ps.executeUpdate();
          
      }catch(SQLException e){
        plugin.getLogger().log(Level.SEVERE, "Error 504: Please inform the administrator or creator of the plugin" + e);
      }
}

    /**
     * Creates a job row that links the player's name to the NPC, with joblevel and estado starting
     * at 0. The check and the id both come from a JobsDB built on each call.
     */
    public void InsertarDatosJob(Player p, int idnpc){
        JobsDB jobs = new JobsDB(plugin, db);
        if(jobs.siExisteTrabajo(idnpc, p.getName(), p)){
          return;
        }
        String sql = "INSERT INTO job (idjob,nombre,joblevel,estado,idnpc) VALUES(?,?,?,?,?)"; 
  
        try(PreparedStatement ps = connection.prepareStatement(sql)){
            // The id is JobsDB's current maximum plus one. With job ids up to 3 already stored,
            // the new row gets 4.
            ps.setInt(1, jobs.getMAXIDJob() + 1);
            ps.setString(2, p.getName());
            ps.setInt(3, 0);
            ps.setInt(4, 0);
            ps.setInt(5, idnpc);
            ps.executeUpdate();
            
        }catch(SQLException e){
          plugin.getLogger().log(Level.SEVERE, "Error 504: Please inform the administrator or creator of the plugin" + e);
        }
  }



    /**
     * Inserts an npc row under the Citizens id and owned by the player's UUID. Hearts and the
     * inventory, follow, procreate, look and job columns all start at 0. Only relacion, isSon and
     * the parent names come from the arguments.
     */
    public void InsertarDatosNPC(Player p, NPC npc, int corazones, String relacion, int isSon, String namemother, String namefather){
        if(siExisteNPC(npc, p)){
          return;
        }
        String sql = "INSERT INTO npc (idnpc,nombre,relacion,corazones,currentinventory,currentfollow,isSon,currentprocreate,namemother,namefather,uuidjugador,currentLook,currentJob) VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?)"; 
  
        try(PreparedStatement ps = connection.prepareStatement(sql)){
            ps.setInt(1, npc.getId());
            // The name is stored in lowercase, and getIDNPCPorNombre and getIDNPC compare nombre
            // with =. Lookups should therefore pass the lowercase form: an NPC named "Anna" is
            // found as "anna".
            ps.setString(2, npc.getName().toLowerCase());
            ps.setString(3, relacion);
            ps.setInt(4, 0);
            ps.setInt(5, 0);
            ps.setInt(6, 0);
            ps.setInt(7, isSon);
            ps.setInt(8, 0);
            ps.setString(9, namemother);
            ps.setString(10, namefather);
            // Queries that join npc to jugador on uuidjugador find this NPC only while its owner's
            // jugador row exists.
            ps.setString(11, p.getUniqueId().toString());
            ps.setInt(12, 0);
            ps.setInt(13, 0);
            ps.executeUpdate();
            
        }catch(SQLException e){
          plugin.getLogger().log(Level.SEVERE, "Error 505: Please inform the administrator or creator of the plugin" + e);
        }
  }
      

    /**
     * True when a jugador row with the player's UUID exists.
     */
    public boolean siExisteJugador(Player p){
            boolean flag = false;
            try (PreparedStatement ps = connection.prepareStatement("SELECT uuid FROM jugador WHERE uuid = ?")) {
                ps.setString(1, p.getUniqueId().toString());
                // rs is closed together with ps when the try block ends.
                ResultSet rs = ps.executeQuery();
                if(rs.next()){
                    flag = true;
                }else{
                    flag = false;
                }
            }catch(SQLException e){
              plugin.getLogger().log(Level.SEVERE, "Error 506: Please inform the administrator or creator of the plugin" + e);
          }
        return flag;

    }
        

    /**
     * Matches on the NPC id alone, so a row owned by any player counts as existing.
     */
    public boolean siExisteNPC(NPC npc, Player p){
        boolean flag = false;
        try (PreparedStatement ps = connection.prepareStatement("SELECT idnpc FROM npc WHERE idnpc = ?")) {
            ps.setInt(1, npc.getId());
            ResultSet rs = ps.executeQuery();
            if(rs.next()){
                flag = true;
            }else{
                flag = false;
            }
        }catch(SQLException e){
          plugin.getLogger().log(Level.SEVERE, "Error 507: Please inform the administrator or creator of the plugin" + e);
      }
    return flag;

}

/**
 * The query lists jugador with no join condition. It yields rows only while jugador has at least
 * one row, and then every row carries the same NPC's hearts; with jugador empty, the result is 0.
 */
public int getCorazonesNPC(int idnpc){
    int corazones=0;

     try (PreparedStatement ps = connection.prepareStatement("SELECT n.corazones as corazones FROM npc n,jugador j WHERE n.idnpc = ?")) {
         ps.setInt(1, idnpc);
         ResultSet rs = ps.executeQuery();
         if(rs.next()){
             corazones = rs.getInt("corazones");
         }
     }catch(SQLException ex){
         plugin.getLogger().log(Level.SEVERE, "Error 509: Please inform the administrator or creator of the plugin" + ex);
     }
     
    return corazones;
}

/**
 * Same query shape as getCorazonesNPC, but reads currentLook on a connection requested from db at
 * call time.
 */
public int getCurrentLook(int idnpc){
    int look=0;
    Connection conn = db.getSQLConnection();
     try (PreparedStatement ps = conn.prepareStatement("SELECT n.currentLook as currentlook FROM npc n,jugador j WHERE n.idnpc = ?")) {
         ps.setInt(1, idnpc);
         ResultSet rs = ps.executeQuery();
         if(rs.next()){
             look = rs.getInt("currentlook");
         }
     }catch(SQLException ex){
         plugin.getLogger().log(Level.SEVERE, "Error 509: Please inform the administrator or creator of the plugin" + ex);
     }
     
    return look;
}

/**
 * Returns the stored relationship only while the NPC's owner is in jugador. An id without such a
 * row yields the text configured under relationship.unknown for the player. An SQLException yields
 * "".
 */
public String getRelacion(Player p,int idnpc){
    String relacion="";

     try (PreparedStatement ps = connection.prepareStatement("SELECT n.relacion AS relacion FROM npc n,jugador j WHERE n.uuidjugador = j.uuid AND n.idnpc = ?")) {
         ps.setInt(1, idnpc);
         ResultSet rs = ps.executeQuery();
         //se asigna el estado por defecto
         if(rs.next()){
             relacion = rs.getString("relacion");
         }else{
             relacion = plugin.getMessageConfig(p,"relationship.unknown", false, false);
         }
         
     }catch(SQLException ex){
         plugin.getLogger().log(Level.SEVERE, "Error 510: Please inform the administrator or creator of the plugin" + ex);
     }
     
    return relacion;
}

/**
 * Updates by idnpc with no owner check. When the id is absent, no row changes and nothing is
 * reported.
 */
public void setRelacion(Player p, int idnpc, String relacion){
    String sql = "UPDATE npc SET relacion = ? WHERE idnpc = ?"; 
    try(PreparedStatement ps = connection.prepareStatement(sql)){
        ps.setString(1, relacion);
        ps.setInt(2,idnpc);
        ps.executeUpdate();
    }catch(SQLException e){
        plugin.getLogger().log(Level.SEVERE, "Error 511: Please inform the administrator or creator of the plugin" + e);
    }
}

/**
 * Returns 0 when the NPC is missing, its owner has no jugador row or the query fails, so 0 also
 * stands for a stored 0.
 */
public int getCurrentFollow(int idnpc){
    int follow=0;
    Connection conn = db.getSQLConnection();

     try (PreparedStatement ps = conn.prepareStatement("SELECT n.currentfollow as follow FROM npc n,jugador j WHERE n.uuidjugador = j.uuid AND n.idnpc = ?")) {
         ps.setInt(1, idnpc);
         ResultSet rs = ps.executeQuery();
         if(rs.next()){
             follow = rs.getInt("follow");
         }
     }catch(SQLException ex){
         plugin.getLogger().log(Level.SEVERE, "Error 512: Please inform the administrator or creator of the plugin" + ex);
     }
    return follow;
}

/**
 * Writes the value that getCurrentFollow reads, using a connection requested from db.
 */
public void setCurrentFollow(Player p, int estado, int idnpc){
    Connection conn = db.getSQLConnection();
    String sql = "UPDATE npc SET currentfollow = ? WHERE idnpc = ?"; 

    try (PreparedStatement ps = conn.prepareStatement(sql)) {
        ps.setInt(1, estado);
        ps.setInt(2, idnpc);
        ps.executeUpdate();
        
    }catch(SQLException e){
      plugin.getLogger().log(Level.SEVERE, "Error 513: Please inform the administrator or creator of the plugin" + e);
    }
}

/**
 * Deletes every row. Afterwards, any query joining npc to jugador on uuidjugador finds no NPC
 * until its owner is inserted again.
 */
public void resetTableJugador(){
    Connection conn = db.getSQLConnection();
    String sql = "delete from jugador;"; 

    try (PreparedStatement ps = conn.prepareStatement(sql)) {
        ps.executeUpdate();
        
    }catch(SQLException e){
      plugin.getLogger().log(Level.SEVERE, "Error 514: Please inform the administrator or creator of the plugin" + e);
    }
}
/**
 * Deletes every row of locationnpc. No other method in this class reads that table.
 */
public void resetTableLocation(){
    Connection conn = db.getSQLConnection();
    String sql = "delete from locationnpc;"; 

    try (PreparedStatement ps = conn.prepareStatement(sql)) {
        ps.executeUpdate();
        
    }catch(SQLException e){
      plugin.getLogger().log(Level.SEVERE, "Error 514: Please inform the administrator or creator of the plugin" + e);
    }
}

/**
 * Deletes every NPC but leaves job and whistle rows in place. The whistle queries join npc, so
 * those leftover rows stop matching.
 */
public void resetTableNPC(){
    Connection conn = db.getSQLConnection();
    String sql = "delete from npc;"; 

    try (PreparedStatement ps = conn.prepareStatement(sql)) {
        ps.executeUpdate();
    }catch(SQLException e){
      plugin.getLogger().log(Level.SEVERE, "Error 515: Please inform the administrator or creator of the plugin" + e);
    }
}

/**
 * With job empty, siEstaTrabajando returns an empty map for every player.
 */
public void resetTableJob(){
    Connection conn = db.getSQLConnection();
    String sql = "delete from job;"; 

    try (PreparedStatement ps = conn.prepareStatement(sql)) {
        ps.executeUpdate();
        
    }catch(SQLException e){
      plugin.getLogger().log(Level.SEVERE, "Error 515: Please inform the administrator or creator of the plugin" + e);
    }
}

/**
 * After this, getMAXIDWhistle returns 0, so the next whistle row gets id 1.
 */
public void resetTableWhistle(){
    Connection conn = db.getSQLConnection();
    String sql = "delete from whistle;"; 

    try (PreparedStatement ps = conn.prepareStatement(sql)) {
        ps.executeUpdate();
    }catch(SQLException e){
      plugin.getLogger().log(Level.SEVERE, "Error 515: Please inform the administrator or creator of the plugin" + e);
    }
}


/**
 * Returns id itself when an npc row has it and jugador holds at least one row. Otherwise it
 * returns 0, which is also the result on failure.
 */
public int getIDNPCExistente(int id){
    int idnpc=0;
     try (PreparedStatement ps = connection.prepareStatement("SELECT n.idnpc as ID FROM npc n,jugador j WHERE n.idnpc = ?")) {
         ps.setInt(1, id);
         ResultSet rs = ps.executeQuery();
         if(rs.next()){
             idnpc = rs.getInt("ID");
         }
         
     }catch(SQLException ex){
         plugin.getLogger().log(Level.SEVERE, "Error 516: Please inform the administrator or creator of the plugin" + ex);
     }
     
    return idnpc;
}

/**
 * Exact match on the stored name with no owner filter. If two NPCs share a name, the first row
 * returned wins.
 */
public int getIDNPCPorNombre(String namenpc){
    int idnpc=0;
     try (PreparedStatement ps = connection.prepareStatement("SELECT n.idnpc as ID FROM npc n,jugador j WHERE n.nombre = ?")) {
         ps.setString(1, namenpc);
         ResultSet rs = ps.executeQuery();
         if(rs.next()){
             idnpc = rs.getInt("ID");
         }
         
     }catch(SQLException ex){
         plugin.getLogger().log(Level.SEVERE, "Error 516: Please inform the administrator or creator of the plugin" + ex);
     }
     
    return idnpc;
}

/**
 * Stores an absolute value. Callers do any arithmetic themselves, for example reading 3 with
 * getCorazonesNPC and writing 4.
 */
public void setCorazonNPC(int idnpc,int corazones){
    String sql = "UPDATE npc SET corazones = ? WHERE idnpc = ?"; 
    try(PreparedStatement ps = connection.prepareStatement(sql)){
        ps.setInt(1, corazones);
        ps.setInt(2,idnpc);
        ps.executeUpdate();
    }catch(SQLException e){
        plugin.getLogger().log(Level.SEVERE, "Error 517: Please inform the administrator or creator of the plugin" + e);
    }
}

/**
 * Runs the same UPDATE as setEstadoInventario, but on a connection requested from db at call time.
 */
public void setCurrentInventory(Player p, int estado, int idnpc){
    Connection conn = db.getSQLConnection();
    String sql = "UPDATE npc SET currentinventory = ? WHERE idnpc = ?"; 

    try (PreparedStatement ps = conn.prepareStatement(sql)) {
        ps.setInt(1, estado);
        ps.setInt(2, idnpc);
        ps.executeUpdate();
        
    }catch(SQLException e){
      plugin.getLogger().log(Level.SEVERE, "Error 518: Please inform the administrator or creator of the plugin" + e);
    }
}


/**
 * Runs the same existence check as siExisteNPC, taking the id directly instead of an NPC.
 */
public boolean validarNPC(int idnpc){
        boolean flag = false;
        try (PreparedStatement ps = connection.prepareStatement("SELECT idnpc FROM npc WHERE idnpc = ?")) {
            ps.setInt(1, idnpc);
            ResultSet rs = ps.executeQuery();
            if(rs.next()){
                flag = true;
            }else{
                flag = false;
            }
        }catch(SQLException e){
          plugin.getLogger().log(Level.SEVERE, "Error 519: Please inform the administrator or creator of the plugin" + e);
      }
    return flag;

}

/**
 * getTotalHijos counts the rows whose isSon is 1.
 */
public void setIsSonNPC(Player p, int idnpc, int isSon){
    String sql = "UPDATE npc SET isSon = ? WHERE idnpc = ?"; 
    try(PreparedStatement ps = connection.prepareStatement(sql)){
        ps.setInt(1, isSon);
        ps.setInt(2, idnpc);
        ps.executeUpdate();
    }catch(SQLException e){
        plugin.getLogger().log(Level.SEVERE, "Error 520: Please inform the administrator or creator of the plugin" + e);
    }
}

public int getTotalHijos(int id){
    int total=0;
     // Counts the children (isSon 1) of the player who owns this idnpc.
     try (PreparedStatement ps = connection.prepareStatement("SELECT COUNT(n.idnpc) as Total FROM npc n,jugador j WHERE n.uuidjugador = j.uuid AND n.isSon = 1 AND j.uuid = (SELECT uuidjugador FROM npc WHERE idnpc = ?)")) {
         // An id with no npc row makes the subquery NULL. Nothing then matches, and the count is
         // 0.
         ps.setInt(1, id);
         ResultSet rs = ps.executeQuery();
         if(rs.next()){
             total = rs.getInt("Total");
         }
         
     }catch(SQLException ex){
         plugin.getLogger().log(Level.SEVERE, "Error 521: Please inform the administrator or creator of the plugin" + ex);
     }
     
    return total;
}

/**
 * Reads currentprocreate, giving 0 when the NPC or its owner row is missing.
 */
public int getEstadoProcreacion(int id){
    int estado=0;
     try (PreparedStatement ps = connection.prepareStatement("SELECT n.currentprocreate as Procreacion FROM npc n,jugador j WHERE n.uuidjugador = j.uuid AND n.idnpc = ?")) {
         ps.setInt(1, id);
         ResultSet rs = ps.executeQuery();
         if(rs.next()){
             estado = rs.getInt("Procreacion");
         }
         
     }catch(SQLException ex){
         plugin.getLogger().log(Level.SEVERE, "Error 522: Please inform the administrator or creator of the plugin" + ex);
     }
     
    return estado;
}

/**
 * Writes the value that getEstadoProcreacion reads back.
 */
public void CambiarEstadoProcreacion(Player p, int idnpc, int estado){
    String sql = "UPDATE npc SET currentprocreate = ? WHERE idnpc = ?"; 
    try(PreparedStatement ps = connection.prepareStatement(sql)){
        ps.setInt(1, estado);
        ps.setInt(2,idnpc);
        ps.executeUpdate();
    }catch(SQLException e){
        plugin.getLogger().log(Level.SEVERE, "Error 523: Please inform the administrator or creator of the plugin" + e);
    }
}

/**
 * Writes currentinventory through the cached connection. getEstadoInventory reads it back.
 */
public void setEstadoInventario(Player p, int idnpc, int estado){
    String sql = "UPDATE npc SET currentinventory = ? WHERE idnpc = ?"; 
    try(PreparedStatement ps = connection.prepareStatement(sql)){
        ps.setInt(1, estado);
        ps.setInt(2,idnpc);
        ps.executeUpdate();
    }catch(SQLException e){
        plugin.getLogger().log(Level.SEVERE, "Error 524: Please inform the administrator or creator of the plugin" + e);
    }
}

/**
 * Reads currentinventory. The alias in the SQL and the name passed to rs.getInt must stay
 * identical.
 */
public int getEstadoInventory(int id){
    int estado=0;
     try (PreparedStatement ps = connection.prepareStatement("SELECT n.currentinventory as Procreacion FROM npc n,jugador j WHERE n.uuidjugador = j.uuid AND n.idnpc = ?")) {
         ps.setInt(1, id);
         ResultSet rs = ps.executeQuery();
         if(rs.next()){
             estado = rs.getInt("Procreacion");
         }
         
     }catch(SQLException ex){
         plugin.getLogger().log(Level.SEVERE, "Error 525: Please inform the administrator or creator of the plugin" + ex);
     }
     
    return estado;
}

/**
 * Runs the same UPDATE of relacion as setRelacion.
 */
public void setCasamiento(Player p, int idnpc, String relacion){
    String sql = "UPDATE npc SET relacion = ? WHERE idnpc = ?"; 
    try(PreparedStatement ps = connection.prepareStatement(sql)){
        ps.setString(1, relacion);
        ps.setInt(2,idnpc);
        ps.executeUpdate();
    }catch(SQLException e){
        plugin.getLogger().log(Level.SEVERE, "Error 526: Please inform the administrator or creator of the plugin" + e);
    }
}

/**
 * Returns "" when the NPC or its owner row is missing. A stored NULL comes back as null, because
 * getString returns null for SQL NULL.
 */
public String getNameMother(Player p,int idnpc){
    String namemother="";

     try (PreparedStatement ps = connection.prepareStatement("SELECT n.namemother AS namemother FROM npc n,jugador j WHERE n.uuidjugador = j.uuid AND n.idnpc = ?")) {
         ps.setInt(1, idnpc);
         ResultSet rs = ps.executeQuery();
         if(rs.next()){
             namemother = rs.getString("namemother");
         }
         
     }catch(SQLException ex){
         plugin.getLogger().log(Level.SEVERE, "Error 527: Please inform the administrator or creator of the plugin" + ex);
     }
     
    return namemother;
}

/**
 * Mirrors getNameMother for namefather, with the same "" and null cases.
 */
public String getNameFather(Player p,int idnpc){
    String namefather="";

     try (PreparedStatement ps = connection.prepareStatement("SELECT n.namefather AS namefather FROM npc n,jugador j WHERE n.uuidjugador = j.uuid AND n.idnpc = ?")) {
         ps.setInt(1, idnpc);
         ResultSet rs = ps.executeQuery();
         if(rs.next()){
             namefather = rs.getString("namefather");
         }
         
     }catch(SQLException ex){
         plugin.getLogger().log(Level.SEVERE, "Error 528: Please inform the administrator or creator of the plugin" + ex);
     }
     
    return namefather;
}

/**
 * Returns the stored isSon for an NPC whose owner is in jugador, and 0 otherwise.
 */
public int siEsHijo(int id){
    int estado=0;
     try (PreparedStatement ps = connection.prepareStatement("SELECT n.isSon as Estado FROM npc n,jugador j WHERE n.uuidjugador = j.uuid AND n.idnpc = ?")) {
         ps.setInt(1, id);
         ResultSet rs = ps.executeQuery();
         if(rs.next()){
             estado = rs.getInt("Estado");
         }
         
     }catch(SQLException ex){
         plugin.getLogger().log(Level.SEVERE, "Error 529: Please inform the administrator or creator of the plugin" + ex);
     }
     
    return estado;
}

/**
 * Only ever writes 1; no method in this class sets currentLook back to 0. getCurrentLook reads the
 * flag.
 */
public void setCurrentLook(int idnpc){
    String sql = "UPDATE npc SET currentLook = 1 WHERE idnpc = ?"; 
    try(PreparedStatement ps = connection.prepareStatement(sql)){
        ps.setInt(1,idnpc);
        ps.executeUpdate();
    }catch(SQLException e){
        plugin.getLogger().log(Level.SEVERE, "Error 530: Please inform the administrator or creator of the plugin" + e);
    }
}
private void addColumnCurrentLook() throws SQLException
{
    try (Statement st = connection.createStatement()) {
        String altertable = "ALTER TABLE 'npc' ADD COLUMN 'currentLook' INT NOT NULL DEFAULT 0";
        
        st.execute(altertable);
    } catch (SQLException e) {
        plugin.getLogger().log(Level.SEVERE, "Error 531: Please inform the administrator or creator of the plugin" + e);
    }
    
    
}

/**
 * Logs error 538 and then rethrows. The caller therefore skips its success message and logs its
 * own error 532 as well.
 */
private void addColumnJobLevel() throws SQLException
{
    try (Statement st = connection.createStatement()) {
        String altertable = "ALTER TABLE 'npc' ADD COLUMN 'jobLevel' INT NOT NULL DEFAULT 0";
        st.execute(altertable);
    } catch (SQLException e) {
        plugin.getLogger().log(Level.SEVERE, "Error 538: Please inform the administrator or creator of the plugin" + e);
        throw e;
    }
    
    
}

/**
 * Adds the jobLevel column to npc at most once. Later calls see a count of 1 and change nothing.
 */
public void alterTable(){
    int joblevel=0;
   
    Connection conn = db.getSQLConnection();
    // The count is 1 when npc already has a column named jobLevel and 0 when it does not.
    String column_joblevel = "SELECT COUNT(*) AS jobLevel FROM pragma_table_info('npc') WHERE name='jobLevel'";
     try (PreparedStatement ps = conn.prepareStatement(column_joblevel)) {
         ResultSet rs = ps.executeQuery();
         if(rs.next()){
           joblevel = rs.getInt("jobLevel");
           if (joblevel == 0)
           {
               
               // The method logs and rethrows its SQLException, so the message below is printed
               // only when the column was added.
               addColumnJobLevel();
             
               Bukkit.getConsoleSender().sendMessage(ChatColor.YELLOW + "[DraveVex] - Database updated!");
           
           }
         }
        
     }catch(SQLException ex){
         plugin.getLogger().log(Level.SEVERE, "Error 532: Please inform the administrator or creator of the plugin" + ex);
     }
}

/**
 * Registers the NPC in whistle unless siExisteNPCWhistle already finds it.
 */
public void InsertarDatosWhistle(int idnpc, Player p){
    if(siExisteNPCWhistle(idnpc)){
        return;
    }

    String sql = "INSERT INTO whistle (idwhistle,idnpc) VALUES (?,?)";
    try(PreparedStatement ps = connection.prepareStatement(sql)){
        // MAX over an empty table is NULL, which is read as 0, so the first row gets 1. With ids 1
        // and 2 stored, the next is 3. getMAXIDWhistle also returns 0 after a failure.
        ps.setInt(1, getMAXIDWhistle() + 1);
        ps.setInt(2, idnpc);
        ps.executeUpdate();
    }catch(SQLException e){
        plugin.getLogger().log(Level.SEVERE,"Error 533: Please inform the administrator or creator of the plugin" + e);
    }

}

/**
 * Joins npc, so a whistle row whose npc row was deleted counts as absent, and InsertarDatosWhistle
 * will add another row for that id.
 */
public boolean siExisteNPCWhistle(int idnpc){
    boolean flag = false;
        try (PreparedStatement ps = connection.prepareStatement("SELECT w.idnpc FROM whistle w, npc n WHERE w.idnpc = n.idnpc AND w.idnpc = ?")) {
            ps.setInt(1, idnpc);
            ResultSet rs = ps.executeQuery();
            if(rs.next()){
                flag = true;
            }else{
                flag = false;
            }
        }catch(SQLException e){
          plugin.getLogger().log(Level.SEVERE, "Error 534: Please inform the administrator or creator of the plugin" + e);
      }
    return flag;
}

/**
 * Returns the names of the player's NPCs that have whistle rows, one entry per matching whistle
 * row. Two whistle rows for the same idnpc put the name in the list twice.
 */
public List<String> getWhistleNPC(Player p){
    List<String> listanpc = new ArrayList<>();
    try (PreparedStatement ps = connection.prepareStatement("SELECT n.nombre AS npcname FROM npc n,jugador j,whistle w WHERE n.uuidjugador = j.uuid AND n.idnpc = w.idnpc AND j.uuid = ?")) {
        ps.setString(1,p.getUniqueId().toString());
        ResultSet rs = ps.executeQuery();

        while (rs.next()){
            listanpc.add(rs.getString("npcname"));
        }
        return listanpc;       
       
    }catch(SQLException ex){
        plugin.getLogger().log(Level.SEVERE, "Error 535: Please inform the administrator or creator of the plugin" + ex);
    }
   return listanpc;
}

public int getMAXIDWhistle(){
    int id=0;
     try (PreparedStatement ps = connection.prepareStatement("SELECT MAX(idwhistle) as id from whistle")) {
         ResultSet rs = ps.executeQuery();
         if(rs.next()){
             id = rs.getInt("id");
         }
         
     }catch(SQLException ex){
         plugin.getLogger().log(Level.SEVERE, "Error 536: Please inform the administrator or creator of the plugin" + ex);
     }
     
    return id;
}

/**
 * Unlike getIDNPCPorNombre, finds only NPCs that have a whistle row and an owner in jugador, and
 * returns 0 otherwise.
 */
public int getIDNPC(String name){
    int idnpc=0;
     try (PreparedStatement ps = connection.prepareStatement("SELECT n.idnpc AS id FROM npc n,jugador j,whistle w WHERE n.uuidjugador = j.uuid AND n.idnpc = w.idnpc AND n.nombre = ?")) {
         ps.setString(1,name);
         ResultSet rs = ps.executeQuery();
         if(rs.next()){
             
             idnpc = rs.getInt("id");
         }
         
     }catch(SQLException ex){
         plugin.getLogger().log(Level.SEVERE, "Error 537: Please inform the administrator or creator of the plugin" + ex);
     }
     
    return idnpc;
}

/**
 * Reads currentJob for an NPC whose owner is in jugador, and 0 otherwise.
 */
public int getEstadoJob(int idnpc){
    int estadojob=0;
     try (PreparedStatement ps = connection.prepareStatement("SELECT n.currentJob AS estadojob FROM npc n,jugador j WHERE n.uuidjugador = j.uuid AND n.idnpc = ?")) {
         ps.setInt(1,idnpc);
         ResultSet rs = ps.executeQuery();
         if(rs.next()){
             
             estadojob = rs.getInt("estadojob");
         }
         
     }catch(SQLException ex){
         plugin.getLogger().log(Level.SEVERE, "Error 538DB: Please inform the administrator or creator of the plugin" + ex);
     }
     
    return estadojob;
}

/**
 * siEstaTrabajando counts an NPC as working only while this value is 1.
 */
public void setEstadoJob(int idnpc,int estado){
    String sql = "UPDATE npc SET currentJob = ? WHERE idnpc = ?"; 
    try(PreparedStatement ps = connection.prepareStatement(sql)){
        ps.setInt(1, estado);
        ps.setInt(2,idnpc);
        ps.executeUpdate();
    }catch(SQLException e){
        plugin.getLogger().log(Level.SEVERE, "Error 539DB: Please inform the administrator or creator of the plugin" + e);
    }
}

/**
 * Looks for an NPC of the player whose currentjob is 1 and that has a job row with the given name.
 * It returns at most one entry, mapping that job name to the job row's estado, or an empty map
 * when none matches.
 */
public Map<String,Integer> siEstaTrabajando(Player jugador,String job){
    Map<String,Integer> map = new HashMap<>();
    
    try (PreparedStatement ps = connection.prepareStatement("select j.estado as estado, j.nombre as trabajo from npc n,job j where n.idnpc = j.idnpc AND n.currentjob = 1 and n.uuidjugador = ? and j.nombre = ?")) {
        ps.setString(1,jugador.getUniqueId().toString());
        ps.setString(2,job);
        ResultSet rs = ps.executeQuery();
        // Only the first matching row is used, even if several NPCs of the player qualify.
        if(rs.next()){
            map.put(rs.getString("trabajo"),rs.getInt("estado"));
            return map;
        }
     
        
    }catch(SQLException ex){
        plugin.getLogger().log(Level.SEVERE, "Error 540: Please inform the administrator or creator of the plugin" + ex);
    }
    return map;
}

}
