package lib.jdb.util;

import lib.jdb.exception.JDBRuntimeException;

/**
 * Erro de parâmetro: nome repetido ou inexistente.
 */
public class ParameterException extends JDBRuntimeException{

	/**
	 * The message is passed unchanged to JDBRuntimeException.
	 */
	public ParameterException(String message){
		super(message);
	}

}//ParameterException
