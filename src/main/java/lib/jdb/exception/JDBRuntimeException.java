/*
 * Unchecked exception whose four constructors hand message and cause unchanged to
 * RuntimeException, so callers need not declare it.
 */
package lib.jdb.exception;

public class JDBRuntimeException extends RuntimeException{

	public JDBRuntimeException(){
		super();
	}
	
	public JDBRuntimeException(String message){
		super(message);
	}

	public JDBRuntimeException(String message, Throwable cause){
		super(message, cause);
	}
	
	public JDBRuntimeException(Throwable cause){
		super(cause);
	}
	
}//JDBRuntimeException
