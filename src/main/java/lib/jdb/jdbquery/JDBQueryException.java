/*
 * Checked exception for query operations; as a JDBException subclass it can be caught together
 * with the library's other checked errors.
 */
package lib.jdb.jdbquery;

import lib.jdb.exception.JDBException;

public class JDBQueryException extends JDBException{

	public JDBQueryException(){
		super();
	}
	
	public JDBQueryException(String message){
		super(message);
	}

	public JDBQueryException(String message, Throwable cause){
		super(message, cause);
	}
	
	public JDBQueryException(Throwable cause){
		super(cause);
	}
	
}//JDBQueryException
