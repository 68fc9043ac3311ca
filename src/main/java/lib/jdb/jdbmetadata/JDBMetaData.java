package lib.jdb.jdbmetadata;

import java.io.Serializable;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import lib.jdb.connection.JDBConnection;
import lib.jdb.util.Strings;

/**
 * Reads tables, columns and primary keys through a JDBConnection's database metadata. Every name
 * returned is lower-cased, and every method returns null on failure instead of throwing.
 */
public class JDBMetaData implements Serializable{

	private JDBConnection jDBConnection = null;
	
	private DatabaseMetaData databaseMetaData = null;

	/**
	 * @return the jDBConnection
	 */
	public JDBConnection getJDBConnection() {
		return jDBConnection;
	}

	/**
	 * @param jDBConnection the jDBConnection to set
	 */
	public void setJDBConnection(JDBConnection jDBConnection) {
		this.jDBConnection = jDBConnection;
		// The metadata of the previous connection is not reused.
		this.databaseMetaData = null;
	}

	//Obtiene el objeto de metadatos de la base de datos a partir de la conexión.
	private boolean setDatabaseMetaData(){

		//Si se ha asignado la conexión.
		if(this.jDBConnection!=null){
		  
			try {//try de setDatabaseMetaData(...).
				
				//Asigna el objeto de metadatos de la base de datos.
				this.databaseMetaData = this.jDBConnection.getConnection().getMetaData();
				
				//Si no pudo asignarlo, esto es si es null.
				if(this.databaseMetaData==null)
					return false;
				
				return true;	
				
			} //try de setDatabaseMetaData(...).
			catch (SQLException e) {

				System.out.println(e.getMessage());
				
				return false;
				
			}//catch de setDatabaseMetaData(...).
			
		}//if(this.jDBConnection!=null)
		else
		  return false;
		
	}//setDatabaseMetaData(...)
	
	//Devuelve un objeto de tipo Vector<String> con todas las tablas de la base de datos.
	public Vector<String> getAllTables(){
		
		// The metadata is fetched once per connection and reused here, while the field and key methods fetch it
		// again on every call.
		try {//try de getAllTables(...)
	
			//Crea el objeto de metadatos de la base de datos.
			if(this.databaseMetaData==null)
			if(this.setDatabaseMetaData()==false)
			  return null;
		
			// Only entries of type TABLE are listed, so views and system tables are left out.
			try (ResultSet rs = this.databaseMetaData.getTables(null, null, null, new String[] {"TABLE"})) {
					
				Vector<String> tables = new Vector<String>();
				tables.clear();
			
				while(rs.next()){
				
					String tableName = rs.getString("TABLE_NAME");

					tables.add(tableName.toLowerCase());
				
				}
			
				return tables;
			}
	       
		}//try de getAllTables(...)
		catch (SQLException e) {
        
			System.out.println(e.getMessage());
		
			return null;
	    
		}//catch de getAllTables(...)

	}//getAllTables()
	
	//Devuelve un objeto de tipo Vector<String> con todas las tablas de la expresión SQL.
	public Vector<String> getTables(String SQL){
	
		//Crea el objeto de metadatos de la base de datos.
		if(this.databaseMetaData==null)
		if(this.setDatabaseMetaData()==false)
			  return null;
		
		// The SQL is lower-cased so it matches the lower-cased table names.
		SQL = SQL.toLowerCase();
		
		//Carga las tablas de la base de datos en el objeto tables.
		Vector<String> tables = this.getAllTables();
		if(tables==null)
			return null;
		
		//Determina que tablas están en la expresión SQL.
		Vector<String> tablesPresent = new Vector<String>();
		tablesPresent.clear();
		// A table counts as present when Strings.indexOfWordWithSpecialCharacter finds its name in
		// the SQL; the result is empty if none match.
		for(int i=0; i< tables.size(); i++)
			if(Strings.indexOfWordWithSpecialCharacter(tables.get(i), SQL)!=-1)
				tablesPresent.add(tables.get(i).toLowerCase());
		
		return tablesPresent;
		
	}//getTables(...)
	
	//Devuelve un objeto de tipo Vector<String> con los campos calificados de una tabla.
	public Vector<String> getFieldsOfTable(String tableName){
		
		try {//try de getFieldsOfTable(...)
			
			//Crea el objeto de metadatos de la base de datos.
			if(this.setDatabaseMetaData()==false)
			  return null;
			
			//Carga los campos de la tabla en el objeto fields.
			Vector<String> fields = new Vector<String>();
			fields.clear();
			
			// A null column pattern returns every column of the table.
			try (ResultSet rs = this.databaseMetaData.getColumns(null,null,tableName, null)) {//"%" es opcional.
			
				while(rs.next()){
				
					// Qualified as table.column, for example "clients.name".
					String columnName = rs.getString("TABLE_NAME")+"."+rs.getString("COLUMN_NAME");
				
					fields.add(columnName.toLowerCase());
				
				}
			}
			
			return fields;
			
		}//try de getFieldsOfTable(...)
		catch (SQLException e) {

			System.out.print(e.getMessage());
			
			return null;
			
		}//catch de getFieldsOfTable(...)

	}//getFieldsOfTable(...)

	//Devuelve un objeto de tipo Vector<String> con los campos no calificados de una tabla.
	public Vector<String> getFieldsOfTableNoQualified(String tableName){
		
		try {//try de getFieldsOfTableNoQualified(...)

			//Crea el objeto de metadatos de la base de datos.
			if(this.setDatabaseMetaData()==false)
			  return null;
			
			//Carga los campos de la tabla en el objeto fields.
			Vector<String> fields = new Vector<String>();
			fields.clear();
			
			try (ResultSet rs = this.databaseMetaData.getColumns(null,null,tableName, null)) {//"%" es opcional.
			
				while(rs.next()){
				
					// Only the column name, for example "name".
					String columnName = rs.getString("COLUMN_NAME");
				
					fields.add(columnName.toLowerCase());
				
				}
			}
			
			return fields;
			
		}//try de getFieldsOfTableNoQualified(...)
		catch (SQLException e) {

			System.out.print(e.getMessage());
			
			return null;
			
		}//catch de getFieldsOfTableNoQualified(...)

	}//getFieldsOfTableNoQualified(...)
	
	//Devuelve un objeto de tipo Vector<String> con los campos claves de una tabla.
	public Vector<String> getKeyFieldsOfTable(String tableName){
		
		try {//try de getKeyFieldsOfTable(...)

			//Crea el objeto de metadatos de la base de datos.
			if(this.setDatabaseMetaData()==false)
			  return null;
			
			//Carga los campos claves de la tabla en el objeto fields.
			Vector<String> fields = new Vector<String>();
			fields.clear();

			// Primary key columns are qualified as table.column, lower-cased; a table with no key
			// gives an empty Vector.
			try (ResultSet rs = this.databaseMetaData.getPrimaryKeys(null,null, tableName)) {
			
				while(rs.next()){
				
					String columnName = rs.getString("TABLE_NAME")+"."+rs.getString("COLUMN_NAME");
				
					fields.add(columnName.toLowerCase());
				
				}
			}

			return fields;

		}//try de getKeyFieldsOfTable(...)
		catch (SQLException e) {

			System.out.print(e.getMessage());
			
			return null;
			
		}//catch de getKeyFieldsOfTable(...)
		
	}//getKeyFieldsOfTable(...)
	
}//JDBMetaData
