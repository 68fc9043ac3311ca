/*
 * Exception raised by the transaction's setStatement and caught in execUpdate, which turns it into
 * a false result. Its constructors only forward to JDBException.
 */
package lib.jdb.jdbupdatetransaction;

import lib.jdb.exception.JDBException;

public class JDBUpdateTransactionException extends JDBException {

    public JDBUpdateTransactionException() {
        super();
    }

    public JDBUpdateTransactionException(String message) {
        super(message);
    }

    public JDBUpdateTransactionException(String message, Throwable cause) {
        super(message, cause);
    }

    public JDBUpdateTransactionException(Throwable cause) {
        super(cause);
    }
}
