/*
 * Checked exception type whose four constructors pass message and cause unchanged to Exception.
 */
package lib.jdb.exception;

public class JDBException extends Exception{

	public JDBException(){
		super();
	}
	
	public JDBException(String message){
		super(message);
	}

	public JDBException(String message, Throwable cause){
		super(message, cause);
	}
	
	public JDBException(Throwable cause){
		super(cause);
	}
	
}//JDBException
