package lib.jdb.connection;

import lib.jdb.exception.JDBException;

/**
 * Classe de exceção para tratamento de conexão com banco de dados.
 *
 */
public class JDBConnectException extends JDBException {

    /**
     * Stays 0 unless a constructor that takes errorCode is used. So 0 means either "no code given"
     * or a real code of 0.
     */
    private int errorCode = 0;

    /**
     * Construtor.
     *
     */
    public JDBConnectException() {
    }

    /**
     * Construtor.
     *
     * @param message
     */
    public JDBConnectException(String message) {
        super(message);
    }

    /**
     * Construtor.
     *
     * @param cause
     */
    public JDBConnectException(Throwable cause) {
        super(cause);
    }

    /**
     * Construtor.
     *
     * @param message
     * @param cause
     */
    public JDBConnectException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * Construtor.
     *
     * @param message
     * @param errorCode
     */
    public JDBConnectException(String message, int errorCode) {
        super(message);
        // JDBConnect passes the SQLException vendor code here. Message-only constructors leave it
        // at 0.
        this.errorCode = errorCode;
    }

    /**
     * Construtor.
     *
     * @param message
     * @param cause
     * @param errorCode
     */
    public JDBConnectException(String message, Throwable cause, int errorCode) {
        super(message, cause);
        this.errorCode = errorCode;
    }

    /**
     * Construtor.
     *
     * @param cause
     * @param errorCode
     */
    public JDBConnectException(Throwable cause, int errorCode) {
        // The cause's message becomes this exception's message through the superclass constructor.
        super(cause);
        this.errorCode = errorCode;
    }

    /**
     * Código de erro.
     *
     * @return Código de erro.
     */
    public int getErrorCode() {
        // Compare only with codes from the same database vendor, since the values come from the
        // JDBC driver.
        return errorCode;
    }

}
