package lib.jdb.connection;

import lib.jdb.exception.JDBRuntimeException;

/**
 * Classe de exceção para tratamento de conexão com banco de dados.
 * 
 */
public class JDBConnectionException extends JDBRuntimeException {

	/**
	 * Stays 0 unless a constructor that takes errorCode is used. JDBConnection passes the vendor
	 * code from JDBConnectException.
	 */
	private int errorCode = 0;
	
	/**
	 * Construtor.
	 * 
	 */
	public JDBConnectionException() {
	}

	/**
	 * Construtor.
	 * 
	 * @param message
	 */
	public JDBConnectionException(String message) {
		// This is unchecked, so connectDB and disconnetDB can throw it without declaring it.
		// Callers are not forced to handle it.
		super(message);
	}

	/**
	 * Construtor.
	 * 
	 * @param cause
	 */
	public JDBConnectionException(Throwable cause) {
		super(cause);
	}

	/**
	 * Construtor.
	 * 
	 * @param message
	 * @param cause
	 */
	public JDBConnectionException(String message, Throwable cause) {
		super(message, cause);
	}

	/**
	 * Construtor.
	 * 
	 * @param message
	 * @param errorCode
	 */
	public JDBConnectionException(String message, int errorCode) {
		super(message);
		// Keeps the vendor code when a checked JDBConnectException is converted to this runtime
		// exception.
		this.errorCode = errorCode;
	}

	/**
	 * Construtor.
	 * 
	 * @param message
	 * @param cause
	 * @param errorCode
	 */
	public JDBConnectionException(String message, Throwable cause, int errorCode) {
		super(message, cause);
		this.errorCode = errorCode;
	}

	/**
	 * Construtor.
	 * 
	 * @param cause
	 * @param errorCode
	 */
	public JDBConnectionException(Throwable cause, int errorCode) {
		super(cause);
		this.errorCode = errorCode;
	}
	
	/**
	 * Código de erro.
	 * 
	 * @return Código de erro.
	 */
	public int getErrorCode() {
		// Returns 0 for failures that are not SQL errors, such as config file errors, which carry
		// no code.
		return this.errorCode;
	}
	
}
