/*
 * Runs one SQL update over a JDBConnection and reports the outcome to registered listeners.
 * execUpdate fires beforeUpdate, opens a Statement through setStatement, and executes SQL taken
 * either from the in-memory string (getSQL) or from a named file read through a JDBSQLRepository
 * (getSQLFromFile). It then closes the statement and fires afterUpdate. Both SQL sources turn
 * newlines into spaces and then pass the text through the shared Parameter object, while the plain
 * variants return the text untouched. Failures are stored in the error field, optionally shown in
 * a Swing dialog, and sent to error listeners tagged with one of the three source constants.
 */
package lib.jdb.jdbupdatetransaction;

import java.awt.Toolkit;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

import javax.swing.JOptionPane;

import lib.jdb.connection.JDBConnection;
import lib.jdb.jdbsqlrepository.JDBSQLRepository;
import lib.jdb.jdbupdatetransaction.event.ErrorEventListener;
import lib.jdb.jdbupdatetransaction.event.ErrorEventObject;
import lib.jdb.jdbupdatetransaction.event.UpdateEventListener;
import lib.jdb.jdbupdatetransaction.event.UpdateEventObject;
import lib.jdb.util.Parameter;

public class JDBUpdateTransaction implements Serializable {

    /**
     * Fetched from jDBConnection again on every execUpdate call; only the statement created from
     * it is closed here.
     */
    private Connection connection = null;

    /**
     * Recreated by setStatement on each execUpdate and closed before that call ends, whether the
     * update succeeded or threw SQLException.
     */
    private Statement statement = null;

    /**
     * Last failure message, set by the file readers and by execUpdate's
     * JDBUpdateTransactionException branch. It is never cleared on success, so it may still hold
     * text from an earlier call.
     */
    private String error = "";

    /**
     * Row count from the last executeUpdate. It is set to 0 when the file SQL comes back empty or
     * when setStatement fails.
     */
    private int affectedRows = 0;

    /**
     * Substitution table applied by getSQL and getSQLFromFile; callers fill it through
     * getParameters before calling execUpdate.
     */
    private Parameter parameters = new Parameter();

    private Vector updateEventListeners = new Vector();

    private Vector errorEventListeners = new Vector();

    private JDBConnection jDBConnection = null;

    private JDBSQLRepository jDBSQLRepository = null;

    /**
     * The four-character string "null", not the null reference, means no file is set; the file
     * readers treat it like an empty name and return "".
     */
    private String SQLFileName = "null";

    private String SQL = "null";

    /**
     * When true, failures also beep and open a modal error dialog, which needs a display, and the
     * file readers also print the message to standard out. Error listeners are notified either
     * way.
     */
    private boolean showMessageOnError = true;

    /**
     * Picks the SQL source in execUpdate: the file through getSQLFromFile when true, otherwise the
     * in-memory string through getSQL.
     */
    private boolean useSQLFile = false;

    /**
     * These constants are passed as eventSource in ErrorEventObject so listeners can tell which
     * method failed.
     */
    public static final String EXEC_UPDATE = "execUpdate";

    public static final String GET_SQL_FROM_FILE = "getSQLFromFile";

    public static final String GET_PLAIN_SQL_FROM_FILE = "getPlainSQLFromFile";

    public JDBConnection getJDBConnection() {
        return jDBConnection;
    }

    public void setJDBConnection(JDBConnection jDBConnection) {
        this.jDBConnection = jDBConnection;
    }

    /**
     * Must run before any executeUpdate. Every failure is rewrapped as
     * JDBUpdateTransactionException with the exception class and message on two lines, which
     * execUpdate turns into a false return. This includes a missing JDBConnection, and a
     * NullPointerException when the connection it returns is null.
     */
    private void setStatement() throws JDBUpdateTransactionException {
        if (this.jDBConnection != null) {
            this.connection = this.jDBConnection.getConnection();
            try {
                this.statement = this.connection.createStatement();
            } catch (SQLException sQLException) {
                throw new JDBUpdateTransactionException(sQLException.getClass() + "\n" + sQLException.getMessage());
            } catch (NullPointerException nullPointerException) {
                throw new JDBUpdateTransactionException(nullPointerException.getClass() + "\n" + nullPointerException.getMessage());
            } catch (Exception exception) {
                throw new JDBUpdateTransactionException(exception.getClass() + "\n" + exception.getMessage());
            }
        } else {
            throw new JDBUpdateTransactionException("JDBUpdateTransactionException\nJDBConnection não deve ser null.");
        }
    }

    public JDBSQLRepository getJDBSQLRepository() {
        return jDBSQLRepository;
    }

    public void setJDBSQLRepository(JDBSQLRepository jDBSQLRepository) {
        this.jDBSQLRepository = jDBSQLRepository;
    }

    public String getSQLFileName() {
        return SQLFileName;
    }

    public void setSQLFileName(String SQLFileName) {
        this.SQLFileName = SQLFileName;
    }

    public void setSQL(String SQL) {
        this.SQL = SQL;
    }

    public String getSQL() {

        // Only a non-empty SQL is transformed; null or "" is returned as is.
        if ((this.SQL != null) && (!this.SQL.equals(""))) {
            // Example: "UPDATE t\nSET a = 1" becomes "UPDATE t SET a = 1" before parameter
            // substitution; the stored SQL field itself is not changed.
            String SQLWithOutENTERCharacter = this.SQL.replace('\n', ' ');
            SQLWithOutENTERCharacter = this.parameters.shiftParametersForValues(SQLWithOutENTERCharacter);

            return SQLWithOutENTERCharacter;
        }
        return this.SQL;
    }

    /**
     * Raw text as it was set, with no newline replacement and no parameter substitution.
     */
    public String getPlainSQL() {
        return this.SQL;
    }

    /**
     * Reads the file named by SQLFileName through the configured repository, or through a new
     * JDBSQLRepository when none is set, then applies the same newline replacement and
     * substitution as getSQL. On any exception it stores the message, optionally shows it, fires
     * an error tagged GET_SQL_FROM_FILE and returns "". A failure therefore looks like an unset
     * name or an empty file unless getErrorMessage is checked.
     */
    public String getSQLFromFile() {

        String SQLFromFile = "";

        if ((this.SQLFileName.equals("null") == false) & (this.SQLFileName.equals("") == false)) {
            try {
                if (jDBSQLRepository != null) {
                    SQLFromFile = jDBSQLRepository.getFileContent(this.SQLFileName);
                } else {
                    SQLFromFile = new JDBSQLRepository().getFileContent(this.SQLFileName);
                }
            } catch (FileNotFoundException fileNotFoundException) {
                this.error = fileNotFoundException.getMessage();

                if (this.showMessageOnError == true) {
                    System.out.println(fileNotFoundException.getMessage());
                    Toolkit.getDefaultToolkit().beep();
                    JOptionPane.showMessageDialog(null, this.error, "Erro.", JOptionPane.ERROR_MESSAGE);
                }
                this.fireErrorEvent(JDBUpdateTransaction.GET_SQL_FROM_FILE, this.error, 0);

                return "";
            } catch (IOException iOException) {
                this.error = iOException.getMessage();

                if (this.showMessageOnError == true) {
                    System.out.println(iOException.getMessage());
                    Toolkit.getDefaultToolkit().beep();
                    JOptionPane.showMessageDialog(null, this.error, "Erro.", JOptionPane.ERROR_MESSAGE);
                }
                this.fireErrorEvent(JDBUpdateTransaction.GET_SQL_FROM_FILE, this.error, 0);

                return "";
            } catch (Exception exception) {
                this.error = exception.getMessage();

                if (this.showMessageOnError == true) {
                    System.out.println(exception.getMessage());
                    Toolkit.getDefaultToolkit().beep();
                    JOptionPane.showMessageDialog(null, this.error, "Erro.", JOptionPane.ERROR_MESSAGE);
                }
                this.fireErrorEvent(JDBUpdateTransaction.GET_SQL_FROM_FILE, this.error, 0);

                return "";
            }

            String SQLWithOutENTERCharacter = SQLFromFile.replace('\n', ' ');
            SQLWithOutENTERCharacter = this.parameters.shiftParametersForValues(SQLWithOutENTERCharacter);

            return SQLWithOutENTERCharacter;
        }
        return "";
    }

    /**
     * Same reading and error handling as getSQLFromFile, but the content is returned unchanged and
     * errors are tagged GET_PLAIN_SQL_FROM_FILE.
     */
    public String getPlainSQLFromFile() {

        String SQLFromFile = "";

        if ((this.SQLFileName.equals("null") == false) & (this.SQLFileName.equals("") == false)) {
            try {
                if (jDBSQLRepository != null) {
                    SQLFromFile = jDBSQLRepository.getFileContent(this.SQLFileName);
                } else {
                    SQLFromFile = new JDBSQLRepository().getFileContent(this.SQLFileName);
                }

            } catch (FileNotFoundException fileNotFoundException) {
                this.error = fileNotFoundException.getMessage();

                if (this.showMessageOnError == true) {
                    System.out.println(fileNotFoundException.getMessage());
                    Toolkit.getDefaultToolkit().beep();
                    JOptionPane.showMessageDialog(null, this.error, "Erro.", JOptionPane.ERROR_MESSAGE);
                }
                this.fireErrorEvent(JDBUpdateTransaction.GET_PLAIN_SQL_FROM_FILE, this.error, 0);

                return "";
            } catch (IOException iOException) {
                this.error = iOException.getMessage();

                if (this.showMessageOnError == true) {
                    System.out.println(iOException.getMessage());
                    Toolkit.getDefaultToolkit().beep();
                    JOptionPane.showMessageDialog(null, this.error, "Erro.", JOptionPane.ERROR_MESSAGE);
                }
                this.fireErrorEvent(JDBUpdateTransaction.GET_PLAIN_SQL_FROM_FILE, this.error, 0);

                return "";
            } catch (Exception exception) {
                this.error = exception.getMessage();

                if (this.showMessageOnError == true) {
                    System.out.println(exception.getMessage());
                    Toolkit.getDefaultToolkit().beep();
                    JOptionPane.showMessageDialog(null, this.error, "Erro.", JOptionPane.ERROR_MESSAGE);
                }
                this.fireErrorEvent(JDBUpdateTransaction.GET_PLAIN_SQL_FROM_FILE, this.error, 0);

                return "";
            }

            return SQLFromFile;
        }
        return "";
    }

    public boolean isShowMessageOnError() {
        return showMessageOnError;
    }

    public void setShowMessageOnError(boolean showMessageOnError) {
        this.showMessageOnError = showMessageOnError;
    }

    public boolean isUseSQLFile() {
        return this.useSQLFile;
    }

    public void setUseSQLFile(boolean useSQLFile) {
        this.useSQLFile = useSQLFile;
    }

    public int getQuantityAffectedRows() {
        return this.affectedRows;
    }

    public String getErrorMessage() {
        return this.error;
    }

    public Parameter getParameters() {
        return parameters;
    }

    /**
     * Returns true once the update has run and afterUpdate has fired. It returns false only when
     * setStatement fails, after zeroing affectedRows, storing and optionally showing the message,
     * and firing an EXEC_UPDATE error. An SQLException from executeUpdate, or the one raised for
     * empty file SQL, reaches the caller instead. In that case afterUpdate is skipped and no
     * EXEC_UPDATE error event fires.
     */
    public boolean execUpdate() throws SQLException {

        try {
            // beforeUpdate fires before the connection is checked, so listeners see it even for
            // calls that then fail in setStatement.
            this.fireBeforeUpdateEvent();

            this.setStatement();

            // Closing the statement in the catch before rethrowing keeps it from staying open when
            // executeUpdate fails.
            try {
                if (this.useSQLFile == true) {
                    String fileSQL = this.getSQLFromFile();
                    // Sem SQL do arquivo, o erro de getSQLFromFile() interrompe a transação.
                    if (fileSQL.equals("")) {
                        this.affectedRows = 0;
                        throw new SQLException(this.error);
                    }
                    this.affectedRows = this.statement.executeUpdate(fileSQL);
                } else {
                    this.affectedRows = this.statement.executeUpdate(this.getSQL());
                }
            } catch (SQLException sQLException) {
                this.statement.close();
                throw sQLException;
            }

            this.statement.close();

            // Reached only after a successful executeUpdate and close, so listeners can read the
            // new count through getQuantityAffectedRows.
            this.fireAfterUpdateEvent();

            return true;
        } catch (JDBUpdateTransactionException jDBUpdateTransactionException) {
            this.affectedRows = 0;

            this.error = jDBUpdateTransactionException.getMessage();

            if (this.showMessageOnError == true) {
                Toolkit.getDefaultToolkit().beep();
                JOptionPane.showMessageDialog(null, "Erro ao Executar update.\n\n" + this.error, "Erro de update", JOptionPane.ERROR_MESSAGE);
            }
            this.fireErrorEvent(JDBUpdateTransaction.EXEC_UPDATE, this.error, 0);

            return false;
        }
    }

    /**
     * Registration and the list copy taken in the fire methods both lock this transaction, so a
     * listener added or removed during dispatch affects only later events.
     */
    public synchronized void addUpdateEventListener(UpdateEventListener listener) {
        updateEventListeners.addElement(listener);
    }

    public synchronized void removeUpdateEventListener(UpdateEventListener listener) {
        updateEventListeners.removeElement(listener);
    }

    /**
     * Iterates over a copy of the list. An exception thrown by a listener stops the loop and
     * escapes execUpdate, because execUpdate catches only JDBUpdateTransactionException.
     */
    protected void fireBeforeUpdateEvent() {
        Vector thisList;
        UpdateEventObject thisEvent = new UpdateEventObject(this);
        synchronized (this) {
            thisList = (Vector) updateEventListeners.clone();
        }
        for (int i = 0; i < thisList.size(); i++) {
            UpdateEventListener updateEventListener = (UpdateEventListener) thisList.elementAt(i);
            updateEventListener.beforeUpdate(thisEvent);
        }
    }

    protected void fireAfterUpdateEvent() {
        Vector thisList;
        UpdateEventObject thisEvent = new UpdateEventObject(this);
        synchronized (this) {
            thisList = (Vector) updateEventListeners.clone();
        }
        for (int i = 0; i < thisList.size(); i++) {
            UpdateEventListener updateEventListener = (UpdateEventListener) thisList.elementAt(i);
            updateEventListener.afterUpdate(thisEvent);
        }
    }

    public synchronized void addErrorEventListener(ErrorEventListener listener) {
        errorEventListeners.addElement(listener);
    }

    public synchronized void removeErrorEventListener(ErrorEventListener listener) {
        errorEventListeners.removeElement(listener);
    }

    /**
     * Every call in this class passes 0 as errorCode; all listeners receive the same event
     * instance, in registration order.
     */
    protected void fireErrorEvent(String eventSource, String errorMessage, int errorCode) {
        Vector thisList;
        ErrorEventObject thisEvent = new ErrorEventObject(this, eventSource, errorMessage, errorCode);
        synchronized (this) {
            thisList = (Vector) errorEventListeners.clone();
        }
        for (int i = 0; i < thisList.size(); i++) {
            ErrorEventListener errorEventListener = (ErrorEventListener) thisList.elementAt(i);
            errorEventListener.onError(thisEvent);
        }
    }
}
