package lib.jdb.connection;

import lib.jdb.exception.JDBException;

/**
 * Classe de exceção para tratamento do arquivo de configuração do acesso ao
 * banco de dados.
 * 
 */
public class JDBFileConfigException extends JDBException {

	/**
	 * Construtor.
	 */
	public JDBFileConfigException() {
	}

	/**
	 * Construtor.
	 * 
	 * @param message 
	 */
	public JDBFileConfigException(String message) {
		// This is a checked exception, so callers of configure must handle it. JDBConnection
		// converts it to JDBConnectionException or exits.
		super(message);
	}

	/**
	 * Construtor.
	 * 
	 * @param cause
	 */
	public JDBFileConfigException(Throwable cause) {
		super(cause);
	}

	/**
	 * Construtor.
	 * 
	 * @param message
	 * @param cause
	 */
	public JDBFileConfigException(String message, Throwable cause) {
		super(message, cause);
	}

}
