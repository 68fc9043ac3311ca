/*
 * Signals setup failures in JDBUpdate, such as a missing connection; the constructors pass the
 * message and cause on to JDBException.
 */
package lib.jdb.jdbupdate;

import lib.jdb.exception.JDBException;

public class JDBUpdateException extends JDBException {

    public JDBUpdateException() {

    }


    public JDBUpdateException (String msg) {

		super(msg);

    }

   public JDBUpdateException (String msg, Throwable cause) {

		super(msg,cause);

    }


   public JDBUpdateException (Throwable cause) {

       super(cause);

    }

}
