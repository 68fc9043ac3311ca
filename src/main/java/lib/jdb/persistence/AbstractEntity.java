/*
 * Binds a query to a connection and runs it as soon as the object is built, so fields of the
 * current row can then be read and written by name.
 */
package lib.jdb.persistence;

import lib.jdb.connection.JDBConnection;
import lib.jdb.jdbquery.JDBQuery;

public abstract class AbstractEntity extends JDBQuery {
	public AbstractEntity(JDBConnection jdbconnection){
		setJDBConnection(jdbconnection);
		// getClass gives the concrete subclass, so a subclass named Client runs SELECT * FROM
		// Client.
		String tableName = this.getClass().getSimpleName();
		String SQL = "SELECT * FROM " + tableName;
		setSQL(SQL);
		execQuery();
	}
	public AbstractEntity(JDBConnection jdbconnection, String SQL){
		setJDBConnection(jdbconnection);
		setSQL(SQL);
		execQuery();
	}
	public Object getField(String fieldName){
		return getCurrentFieldValueAsObject(fieldName);
	}
	public void setField(String fieldName, Object value){
		setNewCurrentFieldValueAsObject(fieldName, value);
	}
}
