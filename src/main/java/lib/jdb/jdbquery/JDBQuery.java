/*
 * Wraps one SQL query over a scrollable JDBC result set and keeps a text-formatted cache of it for
 * data-aware controls: execQuery creates the statement once, runs the SQL from the SQL property or
 * from a repository file, and setFieldsAndRows rebuilds the field labels, every row, the visible
 * rows with their lookup columns, and the current row's values. Navigation methods move the cursor
 * and reload currentFieldsValues, while changes are staged in newCurrentFieldsValues, where an
 * Ignore marker means the column is left alone. Writing follows insert() or edit() and then save()
 * or cancel(); the inserting, editing, saving, canceling and deleting flags refuse overlapping
 * calls, and save and delete rebuild the cache after changing the database. Values travel as text
 * in both directions using the date, time, timestamp and decimal patterns and the locale fixed at
 * execQuery, and each step reports to property-change listeners and to typed before/after and
 * error listeners.
 */
package lib.jdb.jdbquery;

import java.awt.Component;
import java.awt.Toolkit;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.Date;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Vector;

import javax.swing.JOptionPane;

import lib.jdb.connection.JDBConnection;
import lib.jdb.control.jdblookupfield.JDBLookUpField;
import lib.jdb.jdbmetadata.JDBMetaData;
import lib.jdb.jdbquery.event.CancelEventListener;
import lib.jdb.jdbquery.event.CancelEventObject;
import lib.jdb.jdbquery.event.DeleteEventListener;
import lib.jdb.jdbquery.event.DeleteEventObject;
import lib.jdb.jdbquery.event.EditEventListener;
import lib.jdb.jdbquery.event.EditEventObject;
import lib.jdb.jdbquery.event.ErrorEventListener;
import lib.jdb.jdbquery.event.ErrorEventObject;
import lib.jdb.jdbquery.event.ExecQueryEventListener;
import lib.jdb.jdbquery.event.ExecQueryEventObject;
import lib.jdb.jdbquery.event.InsertEventListener;
import lib.jdb.jdbquery.event.InsertEventObject;
import lib.jdb.jdbquery.event.SaveEventListener;
import lib.jdb.jdbquery.event.SaveEventObject;
import lib.jdb.jdbquery.event.SaveManuallyEventListener;
import lib.jdb.jdbquery.event.SaveManuallyEventObject;
import lib.jdb.jdbquery.event.ScrollEventListener;
import lib.jdb.jdbquery.event.ScrollEventObject;
import lib.jdb.jdbsqlrepository.JDBSQLRepository;
import lib.jdb.util.Ignore;
import lib.jdb.util.Parameter;
import lib.jdb.util.Strings;

public class JDBQuery
implements Serializable
{
    /**
     * Connection taken from jDBConnection by setStatement; it is read only when the statement is
     * first created.
     */
    private Connection connection = null;
    /**
     * Created once by setStatement with a scroll-insensitive cursor; its concurrency mode is fixed
     * from concurUpdatable at that moment, so changing concurUpdatable later does not change what
     * the driver allows.
     */
    private Statement statement = null;

    /**
     * Cursor of the last successful execQuery; it is null before the first run and after a failed
     * run, and most methods return early with -1 or false while it is null.
     */
    private ResultSet resultSet = null;

    /**
     * Holds the query parameters; getSQL and getSQLFromFile pass the SQL text through it before it
     * is executed or parsed for table names.
     */
    private Parameter parameters = new Parameter();

    /**
     * Column labels from the result-set metadata in column order, so list index i stands for JDBC
     * column i + 1 in every getter, setter and check below.
     */
    private Vector<String> fields = new Vector<String>();
    /**
     * Visible column labels first, then one title per lookup field appended by
     * addLookUpFieldsIntoVisibleFields after the real columns.
     */
    private Vector<String> fieldsVisible = new Vector<String>();

    /**
     * Values of the row under the cursor as built by getObjectType, mostly formatted text; every
     * entry is null when no row is current.
     */
    private Vector<Object> currentFieldsValues = new Vector<Object>();
    /**
     * Values staged for the next save, one per field: the shared IGNORE_OBJECT means skip the
     * column, null means write SQL NULL, and anything else is converted by updateObjectType
     * according to the column type.
     */
    private Vector<Object> newCurrentFieldsValues = new Vector<Object>();

    /**
     * Copy of every row read by setFieldsAndRows; getQueryQuantity is its size, so the row count
     * only changes when the cache is rebuilt.
     */
    private Vector<Vector<Object>> rows = new Vector<Vector<Object>>();
    /**
     * The same rows cut down to the visible columns, each extended by one value per lookup field
     * and kept index-aligned with rows.
     */
    private Vector<Vector<Object>> rowsVisible = new Vector<Vector<Object>>();

    /**
     * Number of visible real columns only; it is counted before lookup titles are appended to
     * fieldsVisible.
     */
    private int fieldsVisibleQuantityWithOutLookUpFields = 0;
    private int fieldsQuantity = 0;

    private Vector<JDBLookUpField> jDBLookUpFields = new Vector<JDBLookUpField>();

    /**
     * Message of the most recent failure; it is only ever overwritten by later failures, so it can
     * describe an older error after later calls succeed.
     */
    private String error = "";

    /**
     * True until setStatement succeeds inside execQuery; a failure to create the statement leaves
     * it true, so the next execQuery tries again.
     */
    private boolean firstTimeExecQuery = true;
    /**
     * Carries the bound properties inserting, editing, saving, canceling, deleting and
     * currentFieldsValues to registered PropertyChangeListeners.
     */
    private PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport( this );
    /**
     * Cursor row when insert() began, used by cancel() to leave the insert row; it is 0 when no
     * row was current, which makes absolutePosition clear the current values instead of moving.
     */
    private int rowBeforeInsert = -1;

    /**
     * Language code used to build the Locale for every decimal conversion; execQuery refreshes it
     * from language or from the system's user.language, and it holds the text null until then.
     */
    private String internalLanguage = "null";

    /**
     * One listener list per event kind; they are raw Vectors, and each fire method casts every
     * element to the matching listener interface.
     */
    private Vector insertEventListeners = new Vector();
    private Vector editEventListeners = new Vector();
    private Vector saveEventListeners = new Vector();
    private Vector saveManuallyEventListeners = new Vector();
    private Vector cancelEventListeners = new Vector();
    private Vector execQueryEventListeners = new Vector();
    private Vector deleteEventListeners = new Vector();
    private Vector scrollEventListeners = new Vector();
    private Vector errorEventListeners = new Vector();

    /**
     * Set from insert() until save() or cancel() finishes; first, last, next and previous refuse
     * to move while it is true because the cursor is on the insert row.
     */
    private boolean inserting = false;
    /**
     * True only while insert() prepares the insert row, so a cancel() triggered by property-change
     * or before-insert listeners during that setup is ignored.
     */
    private boolean insertingAvoidCancel = false;

    /**
     * Set from edit() until save() or cancel(); the navigation methods and absolutePosition cancel
     * it before moving the cursor.
     */
    private boolean editing = false;
    /**
     * True only while edit() notifies its listeners, so a cancel() from them is ignored.
     */
    private boolean editingAvoidCancel = false;

    /**
     * Each of these is set for the duration of its operation, and insert, edit, cancel, save and
     * delete check them so that one operation cannot start inside another, for example from a
     * listener.
     */
    private boolean saving = false;
    private boolean canceling = false;
    private boolean deleting = false;

    private JDBConnection jDBConnection = null;
    private JDBSQLRepository jDBSQLRepository = null;

    /**
     * The text null or an empty string means no file is configured, in which case getSQLFromFile
     * returns an empty string.
     */
    private String SQLFileName = "null";
    /**
     * Raw SQL as given to setSQL; the text null is its initial value.
     */
    private String SQL = "null";

    /**
     * Chooses CONCUR_UPDATABLE or CONCUR_READ_ONLY when the statement is first created; insert,
     * edit, cancel, save and delete also read it live and refuse to work when it is false.
     */
    private boolean concurUpdatable = true;

    /**
     * The text null or an empty string makes every column visible; otherwise
     * Strings.checkWordIntoChainOfWords, with the double-quote character as delimiter, decides
     * which labels are visible.
     */
    private String visibleFields = "null";

    /**
     * These patterns work in both directions: getObjectType formats database values with them, and
     * updateObjectType and the typed getters parse staged text with them, so a pattern changed
     * between loading a row and saving it will not read back the text it produced.
     */
    private String dateFormat = "dd/MM/yyyy";
    private String timeFormat = "HH:mm:ss";
    private String timeStampFormat = "dd/MM/yyyy HH:mm:ss";
    private String decimalFormat = "0.00";
    /**
     * The text null or an empty string makes execQuery fall back to the system language.
     */
    private String language = "null";

    /**
     * When true, failures on most paths also beep and show a modal error dialog; where a path
     * offers the dialog, the error event is fired whether or not it is shown.
     */
    private boolean showMessageOnError = true;

    /**
     * Makes execQuery, save and delete use getSQLFromFile instead of getSQL.
     */
    private boolean useSQLFile = false;

    private boolean saveManually = false;

    /**
     * Event-source names passed to fireErrorEvent so error listeners can tell which operation
     * failed.
     */
    public static final String FIRST            = "first";
	public static final String PREVIOUS         = "previous";
	public static final String NEXT             = "next";
	public static final String LAST             = "last";
	public static final String CANCEL           = "cancel";
	public static final String INSERT           = "insert";
	public static final String SAVE             = "save";
	public static final String DELETE           = "delete";
	public static final String ABSOLUTE_POSITION= "absolutePosition";
	public static final String LOCATE           = "locate";
	public static final String LOCATE_STARTS_WITH = "locateStartsWith";
	public static final String GET_ROW          = "getRow";
	public static final String SET_FIElDS_AND_ROWS = "setFieldsAndRows";
	public static final String SET_CURRENT_FIELDS_VALUES = "setCurrentFieldsValues";
	public static final String EXEC_QUERY       = "execQuery";
	public static final String GET_SQL_FROM_FILE= "getSQLFromFile";
	public static final String GET_PLAIN_SQL_FROM_FILE = "getPlainSQLFromFile";

	/**
	 * Shared marker placed in newCurrentFieldsValues for columns that save must skip; the code
	 * tests for it with instanceof Ignore rather than by identity.
	 */
	public static final Object IGNORE_OBJECT = new Ignore();
	/**
	 * Text returned by getNewCurrentFieldValue for an ignored field; it is the Class.toString form
	 * of Ignore, which begins with the word class followed by the class name.
	 */
	public static final String IGNORE = Ignore.class.toString();

	public JDBQuery()
	{
	}

	public JDBConnection getJDBConnection()
	{
	    return jDBConnection;
	}

	public void setJDBConnection( JDBConnection jDBConnection )
	{
	    this.jDBConnection = jDBConnection;
	}

	public JDBSQLRepository getJDBSQLRepository()
	{
	    return jDBSQLRepository;
	}

	public void setJDBSQLRepository( JDBSQLRepository jDBSQLRepository )
	{
	    this.jDBSQLRepository = jDBSQLRepository;
	}

	public String getSQLFileName()
	{
	    return SQLFileName;
	}

	public void setSQLFileName( String SQLFileName )
	{
	    this.SQLFileName = SQLFileName;
	}

	public void setSQL( String SQL )
	{
	    // Takes effect at the next execQuery; the cached rows keep the previous result until then.
	    this.SQL = SQL;
	}

	public String getSQL()
	{
	    // Null and empty SQL are returned unchanged, without the newline replacement or the
	    // parameters step.
	    if( (SQL != null) && (!SQL.equals( "" )) )
	    {
	        // Newlines are replaced by spaces and the text then goes through
	        // parameters.shiftParametersForValues; this result is what execQuery runs and what
	        // save and delete hand to JDBMetaData to count tables.
	        String SQLWithOutENTERCharacter = SQL.replace( '\n', ' ' );
	        SQLWithOutENTERCharacter = parameters.shiftParametersForValues( SQLWithOutENTERCharacter );
	        return SQLWithOutENTERCharacter;
	    }
	    else
	    {
	        return SQL;
	    }
	}

	public String getPlainSQL()
	{
	    // Returns the SQL exactly as set, newlines included and without the parameters step.
	    return SQL;
	}

	public String getSQLFromFile()
	{
	    String SQLFromFile = "";

	    // SQLFileName must not be null, because equals is called on it; the non-short-circuit &
	    // evaluates both comparisons.
	    boolean check = !SQLFileName.equals( "null" ) & !SQLFileName.equals( "" );

	    if( check )
	    {
	        try
            {
                // The configured repository is used when one is set, otherwise a fresh default
                // JDBSQLRepository reads the file.
                if( jDBSQLRepository != null )
                {
                    SQLFromFile = jDBSQLRepository.getFileContent( SQLFileName );
                }
                else
                {
                    SQLFromFile = new JDBSQLRepository().getFileContent( SQLFileName );
                }
            }
            catch( FileNotFoundException e )
            {
                // Every failure path records the message, optionally prints it, beeps and shows a
                // dialog, fires an error event tagged GET_SQL_FROM_FILE and returns an empty
                // string instead of throwing.
                error = e.getMessage();

                if( showMessageOnError )
                {
                    System.out.println( e.getMessage() );
                    Toolkit.getDefaultToolkit().beep();
                    JOptionPane.showMessageDialog( null, error,  "Erro.", JOptionPane.ERROR_MESSAGE );
                }

                fireErrorEvent( GET_SQL_FROM_FILE, error, 0 );
                return "";
            }
            catch( IOException e )
            {
                error = e.getMessage();

                if( showMessageOnError )
                {
                    System.out.println( e.getMessage() );
                    Toolkit.getDefaultToolkit().beep();
                    JOptionPane.showMessageDialog( null, error,  "Erro.", JOptionPane.ERROR_MESSAGE );
                }

                fireErrorEvent( GET_SQL_FROM_FILE, error, 0 );
                return "";
            }
            catch( Exception e )
            {
                error = e.getMessage();

                if( showMessageOnError )
                {
                    System.out.println( e.getMessage() );
                    Toolkit.getDefaultToolkit().beep();
                    JOptionPane.showMessageDialog( null, error,  "Erro.", JOptionPane.ERROR_MESSAGE );
                }

                fireErrorEvent( GET_SQL_FROM_FILE, error, 0 );
                return "";
            }

            // The file text gets the same treatment as getSQL: newlines become spaces, then the
            // parameters step runs.
            String SQLWithOutENTERCharacter = SQLFromFile.replace( '\n', ' ' );
	        SQLWithOutENTERCharacter = parameters.shiftParametersForValues( SQLWithOutENTERCharacter );
            return SQLWithOutENTERCharacter;
	    }

	    // Reached only when no file name is set.
	    return "";
	}

	public String getPlainSQLFromFile()
	{
	    String SQLFromFile = "";

	    // Unlike getSQLFromFile, the file text is returned untouched, keeping newlines and
	    // skipping the parameters step; failures are reported the same way but tagged
	    // GET_PLAIN_SQL_FROM_FILE.
	    boolean check = !SQLFileName.equals( "null" ) & !SQLFileName.equals( "" );

	    if( check )
	    {
	        try
            {
                if( jDBSQLRepository != null )
                {
                    SQLFromFile = jDBSQLRepository.getFileContent( SQLFileName );
                }
                else
                {
                    SQLFromFile = new JDBSQLRepository().getFileContent( SQLFileName );
                }

                return SQLFromFile;
            }
            catch( FileNotFoundException e )
            {
                error = e.getMessage();

                if( showMessageOnError )
                {
                    System.out.println( e.getMessage() );
                    Toolkit.getDefaultToolkit().beep();
                    JOptionPane.showMessageDialog( null, error,  "Erro.", JOptionPane.ERROR_MESSAGE );
                }

                fireErrorEvent( GET_PLAIN_SQL_FROM_FILE, error, 0 );
                return "";
            }
            catch( IOException e )
            {
                error = e.getMessage();

                if( showMessageOnError )
                {
                    System.out.println( e.getMessage() );
                    Toolkit.getDefaultToolkit().beep();
                    JOptionPane.showMessageDialog( null, error,  "Erro.", JOptionPane.ERROR_MESSAGE );
                }

                fireErrorEvent( GET_PLAIN_SQL_FROM_FILE, error, 0 );
                return "";
            }
            catch( Exception e )
            {
                error = e.getMessage();

                if( showMessageOnError )
                {
                    System.out.println( e.getMessage() );
                    Toolkit.getDefaultToolkit().beep();
                    JOptionPane.showMessageDialog( null, error,  "Erro.", JOptionPane.ERROR_MESSAGE );
                }

                fireErrorEvent( GET_PLAIN_SQL_FROM_FILE, error, 0 );
                return "";
            }
	    }

	    return "";
	}

	public boolean isConcurUpdatable()
	{
	    return concurUpdatable;
	}

	public void setConcurUpdatable( boolean concurUpdatable )
	{
	    // Affects the driver only when set before the first execQuery, because the statement is
	    // created once; the checks in insert, edit, cancel, save and delete read the live value.
	    this.concurUpdatable = concurUpdatable;
	}

	public String getVisibleFields()
	{
	    return visibleFields;
	}

	public void setVisibleFields( String visibleFields )
	{
	    // Applied at the next cache rebuild by execQuery, save or delete, and checked for unknown
	    // names at the end of execQuery.
	    this.visibleFields = visibleFields;
	}

	public String getDateFormat()
	{
	    return dateFormat;
	}

	public void setDateFormat( String dateFormat )
	{
	    this.dateFormat = dateFormat;
	}

	public String getTimeFormat()
	{
	    return timeFormat;
	}

	public void setTimeFormat( String timeFormat )
	{
	    this.timeFormat = timeFormat;
	}

	public String getTimeStampFormat()
	{
	    return timeStampFormat;
	}

	public void setTimeStampFormat( String timeStampFormat )
	{
	    this.timeStampFormat = timeStampFormat;
	}

	public String getDecimalFormat()
	{
	    return decimalFormat;
	}

	public void setDecimalFormat( String decimalFormat )
	{
	    this.decimalFormat = decimalFormat;
	}

	public String getLanguage()
	{
	    return language;
	}

	public void setLanguage( String language )
	{
	    // Read only when execQuery calls setInternalLanguage, so a change applies from the next
	    // execution.
	    this.language = language;
	}

	public boolean isShowMessageOnError()
	{
	    return showMessageOnError;
	}

	public void setShowMessageOnError( boolean showMessageOnError )
	{
	    this.showMessageOnError = showMessageOnError;
	}

	public boolean isUseSQLFile()
	{
	    return useSQLFile;
	}

	public void setUseSQLFile( boolean useSQLFile )
	{
	    this.useSQLFile = useSQLFile;
	}

	public boolean isSaveManually()
	{
	    return saveManually;
	}

	public void setSaveManually( boolean saveManually )
	{
	    this.saveManually = saveManually;
	}

	public Parameter getParameters()
	{
	    // Returns the live Parameter object, so changes made through it affect the SQL text
	    // returned by the next getSQL or getSQLFromFile.
	    return parameters;
	}

	public boolean isFirstTimeExecQuery()
	{
	    // Becomes false once execQuery has created the statement.
	    return firstTimeExecQuery;
	}

	public int first()
    {
        // Refused with -1 when there is no result set or an insert is open; every other refusal
        // below also returns -1, so -1 means the cursor did not move.
        if( (resultSet != null) && (!inserting) )
        {
            try
            {
                // se BD vazio.
                if( getQueryQuantity() == 0 )
                {
                    return -1;
                }

                // Cursor já está no primeiro.
                if( resultSet.isFirst() )
                {
                    return -1;
                }

                // An open edit is cancelled before moving, so staged values are discarded rather
                // than saved.
                if( isEditing() )
                {
                    cancel();
                }

                // The target is always row 1, so scroll listeners see the old row and 1 and the
                // method returns 1; for example, from row 4 they see 4 then 1.
                int oldRow = resultSet.getRow();
                fireBeforeScrollEvent( oldRow, 1 );
                resultSet.first();
                // Reloads currentFieldsValues from the new cursor row, which fires the
                // currentFieldsValues property change that bound controls follow.
                setCurrentFieldsValues();
                fireAfterScrollEvent( oldRow, 1 );
                return 1;
            }
            catch( SQLException e )
            {
                // Navigation failures are printed and sent to error listeners with the driver's
                // error code; no dialog is shown here.
                error = e.getMessage();
                System.out.println( error );
                fireErrorEvent( FIRST, error, e.getErrorCode() );
                return -1;
            }
        }

        return -1;
    }

    public int last()
    {
        if( (resultSet != null) && (!inserting) )
        {
            try
            {
                // se BD vazio.
                if( getQueryQuantity() == 0 )
                {
                    return -1;
                }

                // Cursor já está no último.
                if( resultSet.isLast() )
                {
                    return -1;
                }

                if( isEditing() )
                {
                    cancel();
                }

                // O destino é o último registro.
                int oldRow = resultSet.getRow();
                // The target number comes from the cached row count, not from the cursor; in a
                // five-row query at row 2, listeners see 2 then 5 and the method returns 5.
                int newRow = getQueryQuantity();
                fireBeforeScrollEvent( oldRow, newRow );

                resultSet.last();
                setCurrentFieldsValues();

                fireAfterScrollEvent( oldRow, newRow );
                return newRow;
            }
            catch( SQLException e )
            {
                error = e.getMessage();
                System.out.println( error );
                fireErrorEvent( LAST, error, e.getErrorCode() );
                return -1;
            }
        }

        return -1;
    }

    public int next()
    {
        if( (resultSet != null) && (!inserting) )
        {
            try
            {
                int oldRow = 0;
                int newRow = 0;

                //se BD vazio.
                if( getQueryQuantity() == 0 )
                {
                    return -1;
                }

                // Cursor já está no último.
                if( resultSet.isLast() )
                {
                    return -1;
                }

                if( isEditing() )
                {
                    cancel();
                }

                // Before-scroll reports oldRow + 1 as the expected target, while after-scroll and
                // the return value use the row the cursor actually reached; from row 3 both are
                // normally 4.
                oldRow = resultSet.getRow();
                fireBeforeScrollEvent( oldRow, oldRow + 1 );
                resultSet.next();
                setCurrentFieldsValues();
                newRow = resultSet.getRow();
                fireAfterScrollEvent( oldRow, newRow );
                return newRow;
            }
            catch( SQLException e )
            {
                error = e.getMessage();
                System.out.println( error );
                fireErrorEvent( NEXT, error, e.getErrorCode() );
                return -1;
            }
        }

        return -1;
    }

    public int previous()
    {
        if( (resultSet != null) && (!inserting) )
        {
            try
            {
                int oldRow = 0;
                int newRow = 0;

                //se BD vazio.
                if( getQueryQuantity() == 0 )
                {
                    return -1;
                }

                // Cursor já está no primeiro.
                if( resultSet.isFirst() )
                {
                    return -1;
                }

                if( isEditing() )
                {
                    cancel();
                }

                // Mirror of next: from row 3 listeners see 3 then 2 and the method returns 2.
                oldRow = resultSet.getRow();
                fireBeforeScrollEvent( oldRow, oldRow - 1 );
                resultSet.previous();
                setCurrentFieldsValues();
                newRow = resultSet.getRow();
                fireAfterScrollEvent( oldRow, newRow );
                return newRow;
            }
            catch( SQLException e )
            {
                error = e.getMessage();
                System.out.println( error );
                fireErrorEvent( PREVIOUS, error, e.getErrorCode() );
                return -1;
            }
        }

        return -1;
    }

    public void insert()
    {
        if( resultSet != null )
        {
            // Only an updatable result set can move to the insert row; otherwise a console notice
            // is printed and nothing changes.
            if( concurUpdatable )
            {
                // An insert can start only from the idle state, with no insert, edit, cancel, save
                // or delete in progress.
                boolean check =
                    !inserting &
                    !editing &
                    !canceling &
                    !saving &
                    !deleting;

                if( check )
                {
                    try
                    {
                        // Both flags are raised before anything is announced, so listeners see the
                        // insert state and any cancel() they trigger is ignored until setup
                        // finishes.
                        inserting = true;
                        insertingAvoidCancel = true;
                        // Remembered so cancel() can bring the cursor back; getRow gives 0 when no
                        // row is current, for example on an empty query.
                        rowBeforeInsert = resultSet.getRow();
                        propertyChangeSupport.firePropertyChange( "inserting", false, true );
                        // Blanks the current values so bound controls show an empty record before
                        // the cursor moves to the insert row.
                        setCurrentFieldsValuesNULL();
                        resultSet.moveToInsertRow();
                        // Before-insert listeners run once the cursor is on the insert row and the
                        // staged list holds one entry per field, so they can stage default values
                        // with the setNewCurrentFieldValue methods.
                        fireBeforeInsertEvent();
                        insertingAvoidCancel = false;
                    }
                    catch( SQLException e )
                    {
                        // If the insert row cannot be reached, the insert state is rolled back,
                        // staged values are reset to IGNORE and the error is reported; the current
                        // values stay blank until the next move.
                        inserting = false;
                        insertingAvoidCancel = false;
                        propertyChangeSupport.firePropertyChange( "inserting", true, false );
                        setNewCurrentFieldsValuesIGNORE();
                        error = e.getMessage();
                        System.out.println( error );
                        fireErrorEvent( INSERT, error, e.getErrorCode() );
                    }
                }
            }
            else
            {
                System.out.println( "Para executar o método \"insert()\" " +
                                    "a propriedade \"JDBQuery.concurUpdatable\" " +
                                    "deve ser true." );
            }
        }
    }

	public void edit()
    {
        // Unlike insert, edit neither checks for a result set nor touches the cursor; it only
        // enters the editing state, and the staged values reach the database in save().
        boolean check =
            !inserting &
            !editing &
            !canceling &
            !saving &
            !deleting;

        if( check )
        {
            if( concurUpdatable )
            {
                editing = true;
                editingAvoidCancel = true;
                // The property change and the before-edit listeners run while editingAvoidCancel
                // is set, so a cancel() from them is ignored.
                propertyChangeSupport.firePropertyChange( "editing", false, true );
                fireBeforeEditEvent();
                editingAvoidCancel = false;
            }
            else
            {
                System.out.println( "Para executar o método \"edit()\" " +
                                    "a propriedade \"JDBQuery.concurUpdatable\" " +
                                    "deve ser true." );
            }
        }
    }

    public void cancel()
    {
        if( resultSet != null )
        {
            if( concurUpdatable )
            {
                // Cancel is refused while another cancel, a save or a delete is running, and
                // during the setup phase of insert or edit marked by the avoid-cancel flags.
                boolean check =
                    !canceling &
                    !saving &
                    !deleting &
                    !editingAvoidCancel &
                    !insertingAvoidCancel;

                if( check )
                {
                    // Setting canceling first blocks save, delete, insert and edit from inside the
                    // cancel listeners.
                    canceling = true;
                    propertyChangeSupport.firePropertyChange( "canceling", false, true );

                    try
                    {
                        // Copies of the state taken before the flags are cleared, so the
                        // after-cancel event reports what was cancelled.
                        boolean insert = inserting;
                        boolean edit = editing;

                        if( inserting )
                        {
                            // Before-cancel listeners see inserting still set; the flag is then
                            // cleared and staged values reset before canceling is cleared.
                            fireBeforeCancelEvent( inserting, editing );
                            inserting = false;
                            propertyChangeSupport.firePropertyChange( "inserting", true, false );
                            setNewCurrentFieldsValuesIGNORE();
                            canceling = false;
                            propertyChangeSupport.firePropertyChange( "canceling", true, false );
                            fireAfterCancelEvent( insert, edit );
                            // The cursor leaves the insert row by moving to the remembered row;
                            // because inserting and canceling are already clear, absolutePosition
                            // neither re-enters cancel nor suppresses its scroll events. With
                            // rowBeforeInsert 0, absolutePosition returns false and leaves the
                            // current values all null.
                            absolutePosition( rowBeforeInsert );
                            rowBeforeInsert = -1;
                        }
                        else if( editing )
                        {
                            fireBeforeCancelEvent( inserting, editing );
                            editing = false;
                            propertyChangeSupport.firePropertyChange( "editing", true, false );
                            setNewCurrentFieldsValuesIGNORE();
                            // Discards updateXxx calls already applied to the cursor row, which is
                            // what remains when a save fails partway through its update loop.
                            resultSet.cancelRowUpdates();
                            canceling = false;
                            propertyChangeSupport.firePropertyChange( "canceling", true, false );
                            fireAfterCancelEvent( insert, edit );
                        }
                        else
                        {
                            // Neither an insert nor an edit is open, so the call only resets the
                            // staged values and prints a notice.
                            canceling = false;
                            propertyChangeSupport.firePropertyChange( "canceling", true, false );
                            setNewCurrentFieldsValuesIGNORE();
                            System.out.println( "O \"JDBQuery\" não está no estado " +
                                                "de \"insersão\" " +
                                                "nem \"edição\"." );
                        }
                    }
                    catch( SQLException e )
                    {
                        // On failure canceling is cleared so later operations are not blocked;
                        // editing has already been cleared by then in the edit branch.
                        canceling = false;
                        propertyChangeSupport.firePropertyChange( "canceling", true, false );
                        setNewCurrentFieldsValuesIGNORE();
                        error = e.getMessage();
                        System.out.println( error );
                        fireErrorEvent( CANCEL, error, e.getErrorCode() );
                    }
                }
            }
            else
            {
                System.out.println( "Para executar o método \"cancel()\" " +
                                    "a propriedade \"JDBQuery.concurUpdatable\" " +
                                    "deve ser true." );
            }
        }
    }

    public boolean isInserting()
    {
        return inserting;
    }

    public boolean isEditing()
    {
        return editing;
    }

    public boolean isSaving()
    {
        return saving;
    }

    public boolean isCanceling()
    {
        return canceling;
    }

    public boolean isDeleting()
    {
        return deleting;
    }

    public Boolean save()
    {
        if( resultSet != null )
        {
            // The table list is computed from the current SQL on every call, before any state
            // check, using this query's connection.
            JDBMetaData jDBMetaData = new JDBMetaData();
            jDBMetaData.setJDBConnection( jDBConnection );

            Vector<String> tablesOnSQL;

            if( useSQLFile )
            {
                tablesOnSQL = jDBMetaData.getTables( getSQLFromFile() );
            }
            else
            {
                tablesOnSQL = jDBMetaData.getTables( getSQL() );
            }

            // Without an updatable result set the staged values are discarded, the failure is
            // reported, cancel() is called and false is returned.
            if( !concurUpdatable )
            {
                setNewCurrentFieldsValuesIGNORE();
                error = "Para executar o método \"save()\" o parâmetro " +
                        "\"concurUpdatable\" deve ser true.";
                System.out.println( error );
                fireErrorEvent( SAVE, error, 0 );
                cancel();

                if( showMessageOnError )
                {
                    Toolkit.getDefaultToolkit().beep();
                    JOptionPane.showMessageDialog(
                        null, error, "Erro ao tentar Salvar", JOptionPane.ERROR_MESSAGE );
                }

                return false;
            }
            else if( tablesOnSQL.size() >= 2 )
            {
                setNewCurrentFieldsValuesIGNORE();
                error = "Para executar o método \"save()\" a consulta ao Banco de Dados " +
                        "deve envolver apenas uma tabela.\n" +
                        "Essa é uma restição imposta pela especificação JDBC.\n" +
                        "Para saber mais consulte a especificação API 2.1 do JDBC, " +
                        "seção 5.6 (Specification of the JDBC 2.1 API, section 5.6).";
                System.out.println( error );
                fireErrorEvent( SAVE, error, 0 );
                cancel();

                if( showMessageOnError )
                {
                    Toolkit.getDefaultToolkit().beep();
                    JOptionPane.showMessageDialog(
                        null, error, "Erro ao tentar Salvar", JOptionPane.ERROR_MESSAGE );
                }

                return false;
            }

            // Saving may start during an insert or an edit, but not while another save, a cancel
            // or a delete is running.
            boolean check =
                !saving &
                !canceling &
                !deleting;

            if( check )
            {
                // saving stays true until the final step, which keeps cancel() inert and
                // suppresses scroll events during the repositioning done below.
                saving = true;
                propertyChangeSupport.firePropertyChange( "saving", false, true );

                if( inserting )
                {
                    try
                    {
                        // Before-save listeners run while saving is set and before the staged
                        // values are read, so they can still change them.
                        fireBeforeSaveEvent( true, false );

                        // Grava no ResultSet os novos valores dos campos;
                        // campos ignorados não são alterados.
                        for( int i = 0; i < fields.size(); i++ )
                        {
                            // For staged values {null, IGNORE, "5"} this loop calls updateNull(1),
                            // skips column 2 and converts "5" for column 3 by its SQL type; on the
                            // insert row a skipped column receives no value from this loop.
                            if( newCurrentFieldsValues.get( i ) == null )
                            {
                                resultSet.updateNull( i + 1 );
                            }
                            else if( newCurrentFieldsValues.get( i ) instanceof Ignore )
                            {
                                continue;
                            }
                            else
                            {
                                updateObjectType( i + 1 );
                            }
                        }

                        // After the row is written the whole cache is rebuilt, because rows holds
                        // copies and the count must include the new row; the rebuild leaves the
                        // cursor on row 1.
                        resultSet.insertRow();
                        setFieldsAndRows();
                        // The cursor moves to the last row of the rebuilt cache, for example row 5
                        // when there were 4 rows; the cancel() inside absolutePosition does
                        // nothing here because saving is still true, and no scroll event fires.
                        absolutePosition( getQueryQuantity() );
                        // Flags clear in a fixed order: inserting, then after-insert listeners,
                        // then saving, then after-save listeners, so after-save listeners see an
                        // idle query.
                        inserting = false;
                        propertyChangeSupport.firePropertyChange( "inserting", true, false );
                        setNewCurrentFieldsValuesIGNORE();
                        fireAfterInsertEvent();
                        saving = false;
                        propertyChangeSupport.firePropertyChange( "saving", true, false );
                        fireAfterSavetEvent( true, false );
                        return true;
                    }
                    catch( SQLException e )
                    {
                        // saving is cleared before cancel() because cancel() refuses to run while
                        // saving is set; cancel then leaves the insert row, restores the previous
                        // row and resets the staged values.
                        saving = false;
                        propertyChangeSupport.firePropertyChange( "saving", true, false );
                        error = "SQLException erro: " + e.getMessage();
                        System.out.println( error );
                        fireErrorEvent( SAVE, error, e.getErrorCode() );
                        cancel();

                        if( showMessageOnError )
                        {
                            Toolkit.getDefaultToolkit().beep();
                            JOptionPane.showMessageDialog(
                                null, error, "Erro ao tentar Salvar", JOptionPane.ERROR_MESSAGE );
                        }

                        return false;
                    }
                    catch( NumberFormatException e )
                    {
                        // NumberFormatException and ParseException come from updateObjectType when
                        // a staged text does not fit its column's type or pattern; they are
                        // handled like the SQL failure but with error code 0.
                        saving = false;
                        propertyChangeSupport.firePropertyChange( "saving", true, false );
                        error = "NumberFormatException erro: " + e.getMessage();
                        System.out.println( error );
                        fireErrorEvent( SAVE, error, 0 );
                        cancel();

                        if( showMessageOnError )
                        {
                            Toolkit.getDefaultToolkit().beep();
                            JOptionPane.showMessageDialog(
                                null, error, "Erro ao tentar Salvar", JOptionPane.ERROR_MESSAGE );
                        }

                        return false;
                    }
                    catch( ParseException e )
                    {
                        saving = false;
                        propertyChangeSupport.firePropertyChange( "saving", true, false );
                        error = "ParseException erro: " + e.getMessage();
                        System.out.println( error );
                        fireErrorEvent( SAVE, error, 0 );
                        cancel();

                        if( showMessageOnError )
                        {
                            Toolkit.getDefaultToolkit().beep();
                            JOptionPane.showMessageDialog(
                                null, error, "Erro ao tentar Salvar", JOptionPane.ERROR_MESSAGE );
                        }

                        return false;
                    }
                    catch( Exception e )
                    {
                        // Any other exception from the update loop follows the same path, with the
                        // bare exception message.
                        saving = false;
                        propertyChangeSupport.firePropertyChange( "saving", true, false );
                        error = e.getMessage();
                        System.out.println( error );
                        fireErrorEvent( SAVE, error, 0 );
                        cancel();

                        if( showMessageOnError )
                        {
                            Toolkit.getDefaultToolkit().beep();
                            JOptionPane.showMessageDialog(
                                null, error, "Erro ao tentar Salvar", JOptionPane.ERROR_MESSAGE );
                        }

                        return false;
                    }
                }
                else if( editing )
                {
                    try
                    {
                        // An edit needs at least one cached row; with none, control skips the try
                        // block and reaches the generic failure below.
                        if( getQueryQuantity() != 0 )
                        {
                            fireBeforeSaveEvent( false, true );

                            // The row number is kept because setFieldsAndRows leaves the cursor on
                            // row 1, and the edited record must become current again.
                            int linha = resultSet.getRow();

                            // Grava no ResultSet os novos valores dos campos;
                            // campos ignorados não são alterados.
                            for( int i = 0; i < fields.size(); i++ )
                            {
                                if( newCurrentFieldsValues.get( i ) == null )
                                {
                                    resultSet.updateNull( i + 1 );
                                }
                                else if( newCurrentFieldsValues.get( i ) instanceof Ignore )
                                {
                                    continue;
                                }
                                else
                                {
                                    updateObjectType( i + 1 );
                                }
                            }

                            // updateRow writes the pending column updates to the database; the
                            // cache is then rebuilt so rows shows the edited values.
                            resultSet.updateRow();
                            setFieldsAndRows();
                            editing = false;
                            propertyChangeSupport.firePropertyChange( "editing", true, false );
                            setNewCurrentFieldsValuesIGNORE();
                            // Runs with editing cleared but saving still set, so no cancel happens
                            // and no scroll event fires while the cursor returns to the edited
                            // row.
                            absolutePosition( linha );
                            fireAfterEditEvent();
                            saving = false;
                            propertyChangeSupport.firePropertyChange( "saving", true, false );
                            fireAfterSavetEvent( false, true );
                            return true;
                        }
                    }
                    catch( SQLException e )
                    {
                        // As for inserts, saving is cleared first so cancel() can run; here it
                        // takes the editing branch and calls cancelRowUpdates.
                        saving = false;
                        propertyChangeSupport.firePropertyChange( "saving", true, false );
                        error = "SQLException erro: " + e.getMessage();
                        System.out.println( error );
                        fireErrorEvent( SAVE, error, e.getErrorCode() );
                        cancel();

                        if( showMessageOnError )
                        {
                            Toolkit.getDefaultToolkit().beep();
                            JOptionPane.showMessageDialog(
                                null, error, "Erro ao tentar Salvar", JOptionPane.ERROR_MESSAGE );
                        }

                        return false;
                    }
                    catch( NumberFormatException e )
                    {
                        saving = false;
                        propertyChangeSupport.firePropertyChange( "saving", true, false );
                        error = "NumberFormatException erro: " + e.getMessage();
                        System.out.println( error );
                        fireErrorEvent( SAVE, error, 0 );
                        cancel();

                        if( showMessageOnError )
                        {
                            Toolkit.getDefaultToolkit().beep();
                            JOptionPane.showMessageDialog(
                                null, error, "Erro ao tentar Salvar", JOptionPane.ERROR_MESSAGE );
                        }

                        return false;
                    }
                    catch( ParseException e )
                    {
                        saving = false;
                        propertyChangeSupport.firePropertyChange( "saving", true, false );
                        error = "ParseException erro: " + e.getMessage();
                        System.out.println( error );
                        fireErrorEvent( SAVE, error, 0 );
                        cancel();

                        if( showMessageOnError )
                        {
                            Toolkit.getDefaultToolkit().beep();
                            JOptionPane.showMessageDialog(
                                null, error, "Erro ao tentar Salvar", JOptionPane.ERROR_MESSAGE );
                        }

                        return false;
                    }
                    catch( Exception e )
                    {
                        saving = false;
                        propertyChangeSupport.firePropertyChange( "saving", true, false );
                        error = e.getMessage();
                        System.out.println( error );
                        fireErrorEvent( SAVE, error, 0 );
                        cancel();

                        if( showMessageOnError )
                        {
                            Toolkit.getDefaultToolkit().beep();
                            JOptionPane.showMessageDialog(
                                null, error, "Erro ao tentar Salvar", JOptionPane.ERROR_MESSAGE );
                        }

                        return false;
                    }

                    // Reached only when the edit found no rows; saving is reset, the edit is
                    // cancelled, and the method then ends at the final return false.
                    saving = false;
                    propertyChangeSupport.firePropertyChange( "saving", true, false );
                    setNewCurrentFieldsValuesIGNORE();
                    error = "Não foi possível salvar. Erro desconhecido.";
                    System.out.println( error );
                    fireErrorEvent( SAVE, error, 0 );
                    cancel();

                    if( showMessageOnError )
                    {
                        Toolkit.getDefaultToolkit().beep();
                        JOptionPane.showMessageDialog(
                            null, error, "Erro ao tentar Salvar", JOptionPane.ERROR_MESSAGE );
                    }
                }
                else
                {
                    // Neither an insert nor an edit is open, so nothing is written and false is
                    // returned.
                    saving = false;
                    propertyChangeSupport.firePropertyChange( "saving", true, false );
                    setNewCurrentFieldsValuesIGNORE();
                    System.out.println( "O \"JDBQuery\" não está no estado de \"insersão\"" +
                                        " nem \"edição\"." );
                    return false;
                }
            }
            else
            {
                // Another save, a cancel or a delete is running, so this call does nothing.
                return false;
            }
        }

        return false;
    }

    public boolean delete()
    {
        if( resultSet != null )
        {
            // Like save, delete works only when JDBMetaData lists fewer than two tables for the
            // SQL.
            JDBMetaData jDBMetaData = new JDBMetaData();
            jDBMetaData.setJDBConnection( jDBConnection );

            Vector<String> tablesOnSQL;

            if( useSQLFile )
            {
                tablesOnSQL = jDBMetaData.getTables( getSQLFromFile() );
            }
            else
            {
                tablesOnSQL = jDBMetaData.getTables( getSQL() );
            }

            if( tablesOnSQL.size() < 2 )
            {
                if( concurUpdatable )
                {
                    // A delete needs a non-empty cache and an idle query; the row under the cursor
                    // is the one removed.
                    boolean check =
                        (getQueryQuantity() != 0) &
                        !inserting &
                        !editing &
                        !canceling &
                        !saving &
                        !deleting;

                    if( check )
                    {
                        // Setting deleting blocks insert, edit, cancel, save and a second delete
                        // while the listeners and the driver run.
                        deleting = true;
                        propertyChangeSupport.firePropertyChange( "deleting", false, true );
                    }
                    else
                    {
                        return false;
                    }

                    try
                    {
                        // Before-delete listeners run while deleting is set and while the cursor
                        // is still on the row to be removed.
                        fireBeforeDeleteEvent();
                        resultSet.deleteRow();
                        // Rebuilding the cache leaves the cursor on row 1, so after a delete the
                        // first row becomes current; if the query is now empty, every current
                        // value is null.
                        setFieldsAndRows();
                        deleting = false;
                        propertyChangeSupport.firePropertyChange( "deleting", true, false );
                        fireAfterDeleteEvent();
                        return true;
                    }
                    catch( SQLException e )
                    {
                        // On failure the row stays, deleting is cleared and the dialog is
                        // optional; this path does not beep.
                        deleting = false;
                        propertyChangeSupport.firePropertyChange( "deleting", true, false );
                        error = e.getMessage();
                        System.out.println( error );
                        fireErrorEvent( DELETE, error, e.getErrorCode() );

                        if( showMessageOnError )
                        {
                            JOptionPane.showMessageDialog(
                                null, error, "Erro ao tentar excluir.", JOptionPane.ERROR_MESSAGE );
                        }

                        return false;
                    }
                }
                else
                {
                    // A read-only result set cannot delete; the failure is reported and nothing
                    // changes.
                    error = "Para executar o método \"delete()\" a propriedade " +
                            "\"JDBQuery.concurUpdatable\" deve ser true.";
                    System.out.println( error );
                    fireErrorEvent( DELETE, error, 0 );

                    if( showMessageOnError )
                    {
                        JOptionPane.showMessageDialog(
                            null, error, "Erro ao tentar excluir.", JOptionPane.ERROR_MESSAGE );
                    }

                    return false;
                }
            }
            else
            {
                error = "Para executar o método \"delete()\" a consulta ao Banco de Dados " +
                        "deve envolver apenas uma tabela.\n" +
                        "Essa é uma restição imposta pela especificação JDBC.\n" +
                        "Para saber mais consulte a especificação API 2.1 do JDBC, " +
                        "seção 5.6 (Specification of the JDBC 2.1 API, section 5.6).";
                System.out.println( error );
                fireErrorEvent( DELETE, error, 0 );

                if( showMessageOnError )
                {
                    JOptionPane.showMessageDialog(
                        null, error, "Erro ao tentar excluir.", JOptionPane.ERROR_MESSAGE );
                }

                return false;
            }
        }

        return false;
    }

	public Vector<Object> getCurrentFieldsValues()
    {
	    // A shallow clone: callers can reorder or change the list without affecting the query, but
	    // the element objects are shared.
	    return (Vector<Object>) currentFieldsValues.clone();
    }

    public Object getCurrentFieldValueAsObject( int indexField )
    {
        // indexField is 1-based like JDBC columns; 0 or a number above the field count makes
        // Vector.get throw ArrayIndexOutOfBoundsException.
        return currentFieldsValues.get( indexField - 1 );
    }

    public Object getCurrentFieldValueAsObject( String fieldName )
    {
        // Name lookup ignores case and also accepts the label wrapped in double quotes, so nome,
        // NOME and "Nome" all match the label Nome; the first match wins and an unknown name gives
        // null.
        for( int i = 0; i < fields.size(); i++ )
        {
            if( (fieldName.equalsIgnoreCase( fields.get( i ) )) ||
                (fieldName.equalsIgnoreCase('"' + fields.get( i ) + '"')) )
            {
                return currentFieldsValues.get( i );
            }
        }

        return null;
    }

    public String getCurrentFieldValue( int indexField )
    {
        // Null stays null; any other value is returned through its toString.
        if( currentFieldsValues.get( indexField - 1 ) == null )
        {
            return null;
        }
        else
        {
            return currentFieldsValues.get( indexField - 1 ).toString();
        }
    }

    public String getCurrentFieldValue( String fieldName )
    {
        for( int i = 0; i < fields.size(); i++ )
        {
            if( (fieldName.equalsIgnoreCase( fields.get( i ) ) ||
                 (fieldName.equalsIgnoreCase('"' + fields.get( i ) + '"'))) )
            {
                if( currentFieldsValues.get( i ) == null )
                {
                    return null;
                }
                else
                {
                    return currentFieldsValues.get( i ).toString();
                }
            }
        }

        return null;
    }

    public String getCurrentFieldValue( Object bean, String fieldName )
    {
        // With no fields yet, for example before execQuery, the result is null without a dialog;
        // an unknown name makes checkFieldExist show a dialog naming the bean before null is
        // returned.
        if( fields.isEmpty() )
        {
            return null;
        }

        if( checkFieldExist( bean, fieldName ) )
        {
            for( int i = 0; i < fields.size(); i++ )
            {
                if( (fieldName.equalsIgnoreCase( fields.get( i ) ) ||
                     (fieldName.equalsIgnoreCase('"' + fields.get( i ) + '"'))) )
                {
                    if( currentFieldsValues.get( i ) == null )
                    {
                        return null;
                    }
                    else
                    {
                        return currentFieldsValues.get( i ).toString();
                    }
                }
            }
        }

        return null;
    }

    public Integer getCurrentFieldValueAsInteger( int indexField )
    {
        try
        {
            if( currentFieldsValues.get( indexField - 1 ) == null )
            {
                return null;
            }
            else
            {
                // The cast expects text, which getObjectType produces for whole-number columns; an
                // INTEGER column holding SQL NULL was stored as 0, and text such as 12,50 from a
                // decimal column fails parsing, is printed and gives null.
                return Integer.parseInt( ((String)currentFieldsValues.get( indexField - 1 )) );
            }
        }
        catch( NumberFormatException ex )
        {
            System.out.println( ex.getMessage() );
            return null;
        }
    }

    public Integer getCurrentFieldValueAsInteger( String fieldName )
    {
        try
        {
            for( int i = 0; i < fields.size(); i++ )
            {
                if( (fieldName.equalsIgnoreCase( fields.get( i ) ) ||
                     (fieldName.equalsIgnoreCase('"' + fields.get( i ) + '"'))) )
                {
                    if( currentFieldsValues.get( i ) == null )
                    {
                        return null;
                    }
                    else
                    {
                        // Same conversion as the index form, applied to the first field whose
                        // label matches the name.
                        return Integer.parseInt( ((String)currentFieldsValues.get( i )) );
                    }
                }
            }

            return null;
        }
        catch( NumberFormatException ex )
        {
            System.out.println( ex.getMessage() );
            return null;
        }
    }

    public Byte getCurrentFieldValueAsByte( int indexField )
    {
        try
        {
            if( currentFieldsValues.get( indexField - 1 ) == null )
            {
                return null;
            }
            else
            {
                // Byte range is -128 to 127, so a stored 200 fails parsing and gives null.
                return Byte.parseByte( ((String)currentFieldsValues.get( indexField - 1) ) );
            }
        }
        catch( NumberFormatException ex )
        {
            System.out.println( ex.getMessage() );
            return null;
        }
    }

    public Byte getCurrentFieldValueAsByte( String fieldName )
    {
        try
        {
            for( int i = 0; i < fields.size(); i++ )
            {
                if( (fieldName.equalsIgnoreCase( fields.get( i ) ) ||
                     (fieldName.equalsIgnoreCase('"' + fields.get( i ) + '"'))) )
                {
                    if( currentFieldsValues.get( i ) == null )
                    {
                        return null;
                    }
                    else
                    {
                        return Byte.parseByte( ((String)currentFieldsValues.get( i )) );
                    }
                }
            }

            return null;
        }
        catch( NumberFormatException ex )
        {
            System.out.println( ex.getMessage() );
            return null;
        }
    }

    public Short getCurrentFieldValueAsShort( int indexField )
    {
        try
        {
            if( currentFieldsValues.get( indexField - 1 ) == null )
            {
                return null;
            }
            else
            {
                // Short range is -32768 to 32767; larger stored values give null.
                return Short.parseShort( ((String)currentFieldsValues.get( indexField - 1 )) );
            }
        }
        catch( NumberFormatException ex )
        {
            System.out.println( ex.getMessage() );
            return null;
        }
    }

    public Short getCurrentFieldValueAsShort( String fieldName )
    {
        try
        {
            for( int i = 0; i < fields.size(); i++ )
            {
                if( (fieldName.equalsIgnoreCase( fields.get( i ) ) ||
                     (fieldName.equalsIgnoreCase('"' + fields.get( i ) + '"'))) )
                {
                    if( currentFieldsValues.get( i ) == null )
                    {
                        return null;
                    }
                    else
                    {
                        return Short.parseShort( ((String)currentFieldsValues.get( i )) );
                    }
                }
            }

            return null;
        }
        catch( NumberFormatException ex )
        {
            System.out.println( ex.getMessage() );
            return null;
        }
    }

    public Long getCurrentFieldValueAsLong( int indexField )
    {
        try
        {
            if( currentFieldsValues.get( indexField - 1 ) == null )
            {
                return null;
            }
            else
            {
                // Accepts any whole number in long range, for example 3000000000, which the
                // Integer getter returns as null.
                return Long.parseLong( ((String)currentFieldsValues.get( indexField - 1 )) );
            }
        }
        catch( NumberFormatException ex )
        {
            System.out.println( ex.getMessage() );
            return null;
        }
    }

    public Long getCurrentFieldValueAsLong( String fieldName )
    {
        try
        {
            for( int i = 0; i < fields.size(); i++ )
            {
                if( (fieldName.equalsIgnoreCase( fields.get( i ) ) ||
                     (fieldName.equalsIgnoreCase('"' + fields.get( i ) + '"'))) )
                {
                    if( currentFieldsValues.get( i ) == null )
                    {
                        return null;
                    }
                    else
                    {
                        return Long.parseLong( ((String)currentFieldsValues.get( i )) );
                    }
                }
            }

            return null;
        }
        catch( NumberFormatException ex )
        {
            System.out.println( ex.getMessage() );
            return null;
        }
    }

    public Boolean getCurrentFieldValueAsBoolean( int indexField )
    {
        if( currentFieldsValues.get( indexField - 1 ) == null )
        {
            return null;
        }
        else
        {
            // parseBoolean yields true only for the text true in any letter case; every other
            // text, including 1, gives false.
            return Boolean.parseBoolean( ((String)currentFieldsValues.get( indexField - 1 )) );
        }
    }

    public Boolean getCurrentFieldValueAsBoolean( String fieldName )
    {
        for( int i = 0; i < fields.size(); i++ )
        {
            if( (fieldName.equalsIgnoreCase( fields.get( i ) ) ||
                 (fieldName.equalsIgnoreCase('"' + fields.get( i ) + '"'))) )
            {
                if( currentFieldsValues.get( i ) == null )
                {
                    return null;
                }
                else
                {
                    return Boolean.parseBoolean( ((String)currentFieldsValues.get( i )) );
                }
            }
        }

        return null;
    }

    public Date getCurrentFieldValueAsSQLDate( int indexField )
    {
        try
        {
            if( currentFieldsValues.get( indexField - 1 ) == null )
            {
                return null;
            }

            SimpleDateFormat format;
            String value;

            // Parsed with the current dateFormat pattern into a java.sql.Date; SimpleDateFormat is
            // lenient by default and reads from the start of the text, so trailing characters are
            // tolerated.
            format = new SimpleDateFormat( dateFormat );
            value = currentFieldsValues.get( indexField - 1 ).toString();

            return new Date( format.parse( value ).getTime() );
        }
        catch( ParseException ex )
        {
            System.out.println( ex.getMessage() );
            return null;
        }
    }

    public Date getCurrentFieldValueAsSQLDate( String fieldName )
    {
        try
        {
            for( int i = 0; i < fields.size(); i++ )
            {
                if( (fieldName.equalsIgnoreCase( fields.get( i ) ) ||
                     (fieldName.equalsIgnoreCase('"' + fields.get( i ) + '"'))) )
                {
                    if( currentFieldsValues.get( i ) == null )
                    {
                        return null;
                    }

                    SimpleDateFormat format;
                    String value;

                    format = new SimpleDateFormat( dateFormat );
                    value = currentFieldsValues.get( i ).toString();

                    return new Date( format.parse( value ).getTime() );
                }
            }

            return null;
        }
        catch( ParseException ex )
        {
            System.out.println( ex.getMessage() );
            return null;
        }
    }

    public Time getCurrentFieldValueAsSQLTime( int indexField )
    {
        try
        {
            if( currentFieldsValues.get( indexField - 1 ) == null )
            {
                return null;
            }

            SimpleDateFormat format;
            String value;

            // Parsed with the current timeFormat pattern into the milliseconds held by
            // java.sql.Time.
            format = new SimpleDateFormat( timeFormat );
            value = currentFieldsValues.get( indexField - 1 ).toString();

            return new Time( format.parse( value ).getTime() );
        }
        catch( ParseException ex )
        {
            System.out.println( ex.getMessage() );
            return null;
        }
    }

    public Time getCurrentFieldValueAsSQLTime( String fieldName )
    {
        try
        {
            for( int i = 0; i < fields.size(); i++ )
            {
                if( (fieldName.equalsIgnoreCase( fields.get( i ) ) ||
                     (fieldName.equalsIgnoreCase('"' + fields.get( i ) + '"'))) )
                {
                    if( currentFieldsValues.get( i ) == null )
                    {
                        return null;
                    }

                    SimpleDateFormat format;
                    String value;

                    format = new SimpleDateFormat( timeFormat );
                    value = currentFieldsValues.get( i ).toString();

                    return new Time( format.parse( value ).getTime() );
                }
            }

            return null;
        }
        catch( ParseException ex )
        {
            System.out.println( ex.getMessage() );
            return null;
        }
    }

    public Timestamp getCurrentFieldValueAsSQLTimestamp( int indexField )
    {
        try
        {
            if( currentFieldsValues.get( indexField - 1 ) == null )
            {
                return null;
            }

            SimpleDateFormat format;
            String value;

            // Parsed with the current timeStampFormat pattern; a text that does not match is
            // printed and gives null.
            format = new SimpleDateFormat( timeStampFormat );
            value = currentFieldsValues.get( indexField - 1 ).toString();

            return new Timestamp( format.parse( value ).getTime() );
        }
        catch( ParseException ex )
        {
            System.out.println( ex.getMessage() );
            return null;
        }
    }

    public Timestamp getCurrentFieldValueAsSQLTimestamp( String fieldName )
    {
        try
        {
            for( int i = 0; i < fields.size(); i++ )
            {
                if( (fieldName.equalsIgnoreCase( fields.get( i ) ) ||
                     (fieldName.equalsIgnoreCase('"' + fields.get( i ) + '"'))) )
                {
                    if( currentFieldsValues.get( i ) == null )
                    {
                        return null;
                    }

                    SimpleDateFormat format;
                    String value;

                    format = new SimpleDateFormat( timeStampFormat );
                    value = currentFieldsValues.get( i ).toString();

                    return new Timestamp( format.parse( value ).getTime() );
                }
            }

            return null;
        }
        catch( ParseException ex )
        {
            System.out.println( ex.getMessage() );
            return null;
        }
    }

    public Double getCurrentFieldValueAsDouble( int indexField )
    {
    	try
    	{
    	    if( currentFieldsValues.get( indexField - 1 ) == null )
    	    {
    	        return null;
    	    }

    	    // The locale sets the decimal and grouping symbols and the pattern is applied on top,
    	    // so with pattern 0.00 the text 12,50 parses to 12.5 for language pt and the text
    	    // 12.50 does for en.
    	    Locale locale = new Locale( internalLanguage );
    	    NumberFormat numberFormat = NumberFormat.getInstance( locale );

    	    // The cast relies on NumberFormat.getInstance returning a DecimalFormat for this
    	    // locale.
    	    DecimalFormat decimalFormated = (DecimalFormat)numberFormat;
    	    decimalFormated.applyPattern( decimalFormat );

    	    Number decimalPlainNumber =
    	        decimalFormated.parse( (String)currentFieldsValues.get( indexField - 1 ) );

    	    // DecimalFormat.parse returns a Long for whole values, so 3,00 becomes Long 3, whose
    	    // text 3 is then read as 3.0.
    	    return Double.parseDouble( decimalPlainNumber.toString() );
    	}
    	catch( ParseException e )
    	{
    	    System.out.println( e.getMessage() );
    	    return null;
    	}
    }

    public Double getCurrentFieldValueAsDouble( String fieldName )
    {
        for( int i = 0; i < fields.size(); i++ )
        {
            if( (fieldName.equalsIgnoreCase( fields.get( i ) ) ||
                 (fieldName.equalsIgnoreCase('"' + fields.get( i ) + '"'))) )
            {
            	try
        	    {
        	        if( currentFieldsValues.get( i ) == null )
        	        {
        	            return null;
        	        }

        	        Locale locale = new Locale( internalLanguage );
        	        NumberFormat numberFormat = NumberFormat.getInstance( locale );

        	        DecimalFormat decimalFormated = (DecimalFormat)numberFormat;
        	        decimalFormated.applyPattern( decimalFormat );

        	        Number decimalPlainNumber =
        	            decimalFormated.parse( (String)currentFieldsValues.get( i ) );

        	        // Same parsing as the index form, run only for the first matching field.
        	        return Double.parseDouble( decimalPlainNumber.toString() );
        	    }
        	    catch( ParseException e )
        	    {
        	        System.out.println( e.getMessage() );
        	        return null;
        	    }
            }
        }

        return null;
    }

    public Float getCurrentFieldValueAsFloat( int indexField )
    {
        try
    	{
    	    if( currentFieldsValues.get( indexField - 1 ) == null )
    	    {
    	        return null;
    	    }

    	    Locale locale = new Locale( internalLanguage );
    	    NumberFormat numberFormat = NumberFormat.getInstance( locale );

    	    DecimalFormat decimalFormated = (DecimalFormat)numberFormat;
    	    decimalFormated.applyPattern( decimalFormat );

    	    Number decimalPlainNumber =
    	        decimalFormated.parse( (String)currentFieldsValues.get( indexField - 1 ) );

    	    // The parsed Number goes through its text, and Float.parseFloat rounds anything finer
    	    // than float precision.
    	    return Float.parseFloat( decimalPlainNumber.toString() );
    	}
    	catch( ParseException e )
    	{
    	    System.out.println( e.getMessage() );
    	    return null;
    	}
    }

    public Float getCurrentFieldValueAsFloat( String fieldName )
    {
        for( int i = 0; i < fields.size(); i++ )
        {
            if( (fieldName.equalsIgnoreCase( fields.get( i ) ) ||
                 (fieldName.equalsIgnoreCase('"' + fields.get( i ) + '"'))) )
            {
                try
            	{
            	    if( currentFieldsValues.get( i ) == null )
            	    {
            	        return null;
            	    }

            	    Locale locale = new Locale( internalLanguage );
            	    NumberFormat numberFormat = NumberFormat.getInstance( locale );

            	    DecimalFormat decimalFormated = (DecimalFormat)numberFormat;
            	    decimalFormated.applyPattern( decimalFormat );

            	    Number decimalPlainNumber =
            	        decimalFormated.parse( (String)currentFieldsValues.get( i ) );

            	    return Float.parseFloat( decimalPlainNumber.toString() );
            	}
            	catch( ParseException e )
            	{
            	    System.out.println( e.getMessage() );
            	    return null;
            	}
            }
        }

        return null;
    }

    public BigDecimal getCurrentFieldValueAsBigDecimal( int indexField )
    {
        try
    	{
    	    if( currentFieldsValues.get( indexField - 1 ) == null )
    	    {
    	        return null;
    	    }

    	    Locale locale = new Locale( internalLanguage );
    	    NumberFormat numberFormat = NumberFormat.getInstance( locale );

    	    DecimalFormat decimalFormated = (DecimalFormat)numberFormat;
    	    decimalFormated.applyPattern( decimalFormat );

    	    Number decimalPlainNumber =
    	        decimalFormated.parse( (String)currentFieldsValues.get( indexField - 1 ) );

    	    // The scale comes from the parsed Number's text: 3,00 gives Long 3 and BigDecimal 3
    	    // with scale 0, while 12,50 gives 12.5.
    	    return new BigDecimal( decimalPlainNumber.toString() );
    	}
    	catch( ParseException e )
    	{
    	    System.out.println( e.getMessage() );
    	    return null;
    	}
    }

    public BigDecimal getCurrentFieldValueAsBigDecimal( String fieldName )
    {
        for( int i = 0; i < fields.size(); i++ )
        {
            if( (fieldName.equalsIgnoreCase( fields.get( i ) ) ||
                 (fieldName.equalsIgnoreCase('"' + fields.get( i ) + '"'))) )
            {
                try
            	{
            	    if( currentFieldsValues.get( i ) == null )
            	    {
            	        return null;
            	    }

            	    Locale locale = new Locale( internalLanguage );
            	    NumberFormat numberFormat = NumberFormat.getInstance( locale );

            	    DecimalFormat decimalFormated = (DecimalFormat)numberFormat;
            	    decimalFormated.applyPattern( decimalFormat );

            	    Number decimalPlainNumber =
            	        decimalFormated.parse( (String)currentFieldsValues.get( i ) );

            	    return new BigDecimal( decimalPlainNumber.toString() );
            	}
            	catch( ParseException e )
            	{
            	    System.out.println( e.getMessage() );
            	    return null;
            	}
            }
        }

        return null;
    }

    public Vector<Object> getNewCurrentFieldsValues()
    {
	    // A shallow clone of the staged values; IGNORE markers and nulls appear as stored.
	    return (Vector<Object>) newCurrentFieldsValues.clone();
    }

    public Object getNewCurrentFieldValueAsObject( int indexField )
    {
        return newCurrentFieldsValues.get( indexField - 1 );
    }

    public Object getNewCurrentFieldValueAsObject( String fieldName )
    {
        for( int i = 0; i < fields.size(); i++ )
        {
            if( (fieldName.equalsIgnoreCase( fields.get( i ) )) ||
                (fieldName.equalsIgnoreCase('"' + fields.get( i ) + '"')) )
            {
                return newCurrentFieldsValues.get( i );
            }
        }

        return null;
    }

    public String getNewCurrentFieldValue( int indexField )
    {
        // Unlike the current-value getter, an Ignore marker is reported as the IGNORE text instead
        // of through its toString.
        if( newCurrentFieldsValues.get( indexField - 1 ) == null )
        {
            return null;
        }
        else if( newCurrentFieldsValues.get( indexField - 1 ) instanceof Ignore )
        {
            return IGNORE;
        }
        else
        {
            return newCurrentFieldsValues.get( indexField - 1 ).toString();
        }
    }

    public String getNewCurrentFieldValue( String fieldName )
    {
        for( int i = 0; i < fields.size(); i++ )
        {
            if( (fieldName.equalsIgnoreCase( fields.get( i ) ) ||
                 (fieldName.equalsIgnoreCase('"' + fields.get( i ) + '"'))) )
            {
                if( newCurrentFieldsValues.get( i ) == null )
                {
                    return null;
                }
                else if( newCurrentFieldsValues.get( i ) instanceof Ignore )
                {
                    return IGNORE;
                }
                else
                {
                    return newCurrentFieldsValues.get( i ).toString();
                }
            }
        }

        return null;
    }

    public Integer getNewCurrentFieldValueAsInteger( int indexField )
    {
        try
        {
            if( newCurrentFieldsValues.get( indexField - 1 ) == null )
            {
                return null;
            }
            else
            {
                // Uses toString instead of a cast, so staged Integer or Long objects set through
                // setNewCurrentFieldValueAsObject convert as well as staged text.
                return Integer.parseInt( newCurrentFieldsValues.get( indexField - 1 ).toString() );
            }
        }
        catch( NumberFormatException ex )
        {
            System.out.println( ex.getMessage() );
            return null;
        }
    }

    public Integer getNewCurrentFieldValueAsInteger( String fieldName )
    {
        try
        {
            for( int i = 0; i < fields.size(); i++ )
            {
                if( (fieldName.equalsIgnoreCase( fields.get( i ) ) ||
                     (fieldName.equalsIgnoreCase('"' + fields.get( i ) + '"'))) )
                {
                    if( newCurrentFieldsValues.get( i ) == null )
                    {
                        return null;
                    }
                    else
                    {
                        return Integer.parseInt( newCurrentFieldsValues.get( i ).toString() );
                    }
                }
            }

            return null;
        }
        catch( NumberFormatException ex )
        {
            System.out.println( ex.getMessage() );
            return null;
        }
    }

    public Byte getNewCurrentFieldValueAsByte( int indexField )
    {
        try
        {
            if( newCurrentFieldsValues.get( indexField - 1 ) == null )
            {
                return null;
            }
            else
            {
                // Byte range applies: text outside -128 to 127 is printed and gives null.
                return Byte.parseByte( newCurrentFieldsValues.get( indexField - 1).toString() );
            }
        }
        catch( NumberFormatException ex )
        {
            System.out.println( ex.getMessage() );
            return null;
        }
    }

    public Byte getNewCurrentFieldValueAsByte( String fieldName )
    {
        try
        {
            for( int i = 0; i < fields.size(); i++ )
            {
                if( (fieldName.equalsIgnoreCase( fields.get( i ) ) ||
                     (fieldName.equalsIgnoreCase('"' + fields.get( i ) + '"'))) )
                {
                    if( newCurrentFieldsValues.get( i ) == null )
                    {
                        return null;
                    }
                    else
                    {
                        return Byte.parseByte( newCurrentFieldsValues.get( i ).toString() );
                    }
                }
            }

            return null;
        }
        catch( NumberFormatException ex )
        {
            System.out.println( ex.getMessage() );
            return null;
        }
    }

    public Short getNewCurrentFieldValueAsShort( int indexField )
    {
        try
        {
            if( newCurrentFieldsValues.get( indexField - 1 ) == null )
            {
                return null;
            }
            else
            {
                // Short range applies, -32768 to 32767.
                return Short.parseShort( newCurrentFieldsValues.get( indexField - 1 ).toString() );
            }
        }
        catch( NumberFormatException ex )
        {
            System.out.println( ex.getMessage() );
            return null;
        }
    }

    public Short getNewCurrentFieldValueAsShort( String fieldName )
    {
        try
        {
            for( int i = 0; i < fields.size(); i++ )
            {
                if( (fieldName.equalsIgnoreCase( fields.get( i ) ) ||
                     (fieldName.equalsIgnoreCase('"' + fields.get( i ) + '"'))) )
                {
                    if( newCurrentFieldsValues.get( i ) == null )
                    {
                        return null;
                    }
                    else
                    {
                        return Short.parseShort( newCurrentFieldsValues.get( i ).toString() );
                    }
                }
            }

            return null;
        }
        catch( NumberFormatException ex )
        {
            System.out.println( ex.getMessage() );
            return null;
        }
    }

    public Long getNewCurrentFieldValueAsLong( int indexField )
    {
        try
        {
            if( newCurrentFieldsValues.get( indexField - 1 ) == null )
            {
                return null;
            }
            else
            {
                // Any whole number in long range converts.
                return Long.parseLong( newCurrentFieldsValues.get( indexField - 1 ).toString() );
            }
        }
        catch( NumberFormatException ex )
        {
            System.out.println( ex.getMessage() );
            return null;
        }
    }

    public Long getNewCurrentFieldValueAsLong( String fieldName )
    {
        try
        {
            for( int i = 0; i < fields.size(); i++ )
            {
                if( (fieldName.equalsIgnoreCase( fields.get( i ) ) ||
                     (fieldName.equalsIgnoreCase('"' + fields.get( i ) + '"'))) )
                {
                    if( newCurrentFieldsValues.get( i ) == null )
                    {
                        return null;
                    }
                    else
                    {
                        return Long.parseLong( newCurrentFieldsValues.get( i ).toString() );
                    }
                }
            }

            return null;
        }
        catch( NumberFormatException ex )
        {
            System.out.println( ex.getMessage() );
            return null;
        }
    }

    public Boolean getNewCurrentFieldValueAsBoolean( int indexField )
    {
        if( newCurrentFieldsValues.get( indexField - 1 ) == null )
        {
            return null;
        }
        else
        {
            // Only the text true in any letter case gives true.
            return Boolean.parseBoolean( newCurrentFieldsValues.get( indexField - 1 ).toString() );
        }
    }

    public Boolean getNewCurrentFieldValueAsBoolean( String fieldName )
    {
        for( int i = 0; i < fields.size(); i++ )
        {
            if( (fieldName.equalsIgnoreCase( fields.get( i ) ) ||
                 (fieldName.equalsIgnoreCase('"' + fields.get( i ) + '"'))) )
            {
                if( newCurrentFieldsValues.get( i ) == null )
                {
                    return null;
                }
                else
                {
                    return Boolean.parseBoolean( newCurrentFieldsValues.get( i ).toString() );
                }
            }
        }

        return null;
    }

    public Date getNewCurrentFieldValueAsSQLDate( int indexField )
    {
        try
        {
            if( newCurrentFieldsValues.get( indexField - 1 ) == null )
            {
                return null;
            }

            SimpleDateFormat format;
            String value;

            // Parsed with the same pattern the AsSQLDate setter formats with, so a value staged by
            // that setter reads back to the same day.
            format = new SimpleDateFormat( dateFormat );
            value = newCurrentFieldsValues.get( indexField - 1 ).toString();

            return new Date( format.parse( value ).getTime() );
        }
        catch( ParseException ex )
        {
            System.out.println( ex.getMessage() );
            return null;
        }
    }

    public Date getNewCurrentFieldValueAsSQLDate( String fieldName )
    {
        try
        {
            for( int i = 0; i < fields.size(); i++ )
            {
                if( (fieldName.equalsIgnoreCase( fields.get( i ) ) ||
                     (fieldName.equalsIgnoreCase('"' + fields.get( i ) + '"'))) )
                {
                    if( newCurrentFieldsValues.get( i ) == null )
                    {
                        return null;
                    }

                    SimpleDateFormat format;
                    String value;

                    format = new SimpleDateFormat( dateFormat );
                    value = newCurrentFieldsValues.get( i ).toString();

                    return new Date( format.parse( value ).getTime() );
                }
            }

            return null;
        }
        catch( ParseException ex )
        {
            System.out.println( ex.getMessage() );
            return null;
        }
    }

    public Time getNewCurrentFieldValueAsSQLTime( int indexField )
    {
        try
        {
            if( newCurrentFieldsValues.get( indexField - 1 ) == null )
            {
                return null;
            }

            SimpleDateFormat format;
            String value;

            // Parsed with timeFormat, matching the AsSQLTime setter.
            format = new SimpleDateFormat( timeFormat );
            value = newCurrentFieldsValues.get( indexField - 1 ).toString();

            return new Time( format.parse( value ).getTime() );
        }
        catch( ParseException ex )
        {
            System.out.println( ex.getMessage() );
            return null;
        }
    }

    public Time getNewCurrentFieldValueAsSQLTime( String fieldName )
    {
        try
        {
            for( int i = 0; i < fields.size(); i++ )
            {
                if( (fieldName.equalsIgnoreCase( fields.get( i ) ) ||
                     (fieldName.equalsIgnoreCase('"' + fields.get( i ) + '"'))) )
                {
                    if( newCurrentFieldsValues.get( i ) == null )
                    {
                        return null;
                    }

                    SimpleDateFormat format;
                    String value;

                    format = new SimpleDateFormat( timeFormat );
                    value = newCurrentFieldsValues.get( i ).toString();

                    return new Time( format.parse( value ).getTime() );
                }
            }

            return null;
        }
        catch( ParseException ex )
        {
            System.out.println( ex.getMessage() );
            return null;
        }
    }

    public Timestamp getNewCurrentFieldValueAsSQLTimestamp( int indexField )
    {
        try
        {
            if( newCurrentFieldsValues.get( indexField - 1 ) == null )
            {
                return null;
            }

            SimpleDateFormat format;
            String value;

            // Parsed with timeStampFormat, matching the AsSQLTimestamp setter.
            format = new SimpleDateFormat( timeStampFormat );
            value = newCurrentFieldsValues.get( indexField - 1 ).toString();

            return new Timestamp( format.parse( value ).getTime() );
        }
        catch( ParseException ex )
        {
            System.out.println( ex.getMessage() );
            return null;
        }
    }

    public Timestamp getNewCurrentFieldValueAsSQLTimestamp( String fieldName )
    {
        try
        {
            for( int i = 0; i < fields.size(); i++ )
            {
                if( (fieldName.equalsIgnoreCase( fields.get( i ) ) ||
                     (fieldName.equalsIgnoreCase('"' + fields.get( i ) + '"'))) )
                {
                    if( newCurrentFieldsValues.get( i ) == null )
                    {
                        return null;
                    }

                    SimpleDateFormat format;
                    String value;

                    format = new SimpleDateFormat( timeStampFormat );
                    value = newCurrentFieldsValues.get( i ).toString();

                    return new Timestamp( format.parse( value ).getTime() );
                }
            }

            return null;
        }
        catch( ParseException ex )
        {
            System.out.println( ex.getMessage() );
            return null;
        }
    }

    public Double getNewCurrentFieldValueAsDouble( int indexField )
    {
    	try
    	{
    	    if( newCurrentFieldsValues.get( indexField - 1 ) == null )
    	    {
    	        return null;
    	    }

    	    // Same locale and pattern as updateObjectType uses, so this returns the number save
    	    // would write for a decimal column.
    	    Locale locale = new Locale( internalLanguage );
    	    NumberFormat numberFormat = NumberFormat.getInstance( locale );

    	    DecimalFormat decimalFormated = (DecimalFormat)numberFormat;
    	    decimalFormated.applyPattern( decimalFormat );

    	    Number decimalPlainNumber =
    	        decimalFormated.parse( newCurrentFieldsValues.get( indexField - 1 ).toString() );

    	    return Double.parseDouble( decimalPlainNumber.toString() );
    	}
    	catch( ParseException e )
    	{
    	    System.out.println( e.getMessage() );
    	    return null;
    	}
    }

    public Double getNewCurrentFieldValueAsDouble( String fieldName )
    {
        for( int i = 0; i < fields.size(); i++ )
        {
            if( (fieldName.equalsIgnoreCase( fields.get( i ) ) ||
                 (fieldName.equalsIgnoreCase('"' + fields.get( i ) + '"'))) )
            {
            	try
        	    {
        	        if( newCurrentFieldsValues.get( i ) == null )
        	        {
        	            return null;
        	        }

        	        Locale locale = new Locale( internalLanguage );
        	        NumberFormat numberFormat = NumberFormat.getInstance( locale );

        	        DecimalFormat decimalFormated = (DecimalFormat)numberFormat;
        	        decimalFormated.applyPattern( decimalFormat );

        	        Number decimalPlainNumber =
        	            decimalFormated.parse( newCurrentFieldsValues.get( i ).toString() );

        	        return Double.parseDouble( decimalPlainNumber.toString() );
        	    }
        	    catch( ParseException e )
        	    {
        	        System.out.println( e.getMessage() );
        	        return null;
        	    }
            }
        }

        return null;
    }

    public Float getNewCurrentFieldValueAsFloat( int indexField )
    {
        try
    	{
    	    if( newCurrentFieldsValues.get( indexField - 1 ) == null )
    	    {
    	        return null;
    	    }

    	    Locale locale = new Locale( internalLanguage );
    	    NumberFormat numberFormat = NumberFormat.getInstance( locale );

    	    DecimalFormat decimalFormated = (DecimalFormat)numberFormat;
    	    decimalFormated.applyPattern( decimalFormat );

    	    Number decimalPlainNumber =
    	        decimalFormated.parse( newCurrentFieldsValues.get( indexField - 1 ).toString() );

    	    // Float precision applies after the text round trip through the parsed Number.
    	    return Float.parseFloat( decimalPlainNumber.toString() );
    	}
    	catch( ParseException e )
    	{
    	    System.out.println( e.getMessage() );
    	    return null;
    	}
    }

    public Float getNewCurrentFieldValueAsFloat( String fieldName )
    {
        for( int i = 0; i < fields.size(); i++ )
        {
            if( (fieldName.equalsIgnoreCase( fields.get( i ) ) ||
                 (fieldName.equalsIgnoreCase('"' + fields.get( i ) + '"'))) )
            {
                try
            	{
            	    if( newCurrentFieldsValues.get( i ) == null )
            	    {
            	        return null;
            	    }

            	    Locale locale = new Locale( internalLanguage );
            	    NumberFormat numberFormat = NumberFormat.getInstance( locale );

            	    DecimalFormat decimalFormated = (DecimalFormat)numberFormat;
            	    decimalFormated.applyPattern( decimalFormat );

            	    Number decimalPlainNumber =
            	        decimalFormated.parse( newCurrentFieldsValues.get( i ).toString() );

            	    return Float.parseFloat( decimalPlainNumber.toString() );
            	}
            	catch( ParseException e )
            	{
            	    System.out.println( e.getMessage() );
            	    return null;
            	}
            }
        }

        return null;
    }

    public BigDecimal getNewCurrentFieldValueAsBigDecimal( int indexField )
    {
        try
    	{
    	    if( newCurrentFieldsValues.get( indexField - 1 ) == null )
    	    {
    	        return null;
    	    }

    	    Locale locale = new Locale( internalLanguage );
    	    NumberFormat numberFormat = NumberFormat.getInstance( locale );

    	    DecimalFormat decimalFormated = (DecimalFormat)numberFormat;
    	    decimalFormated.applyPattern( decimalFormat );

    	    Number decimalPlainNumber =
    	        decimalFormated.parse( newCurrentFieldsValues.get( indexField - 1 ).toString() );

    	    // Scale follows the parsed Number's text, as in the current-value form.
    	    return new BigDecimal( decimalPlainNumber.toString() );
    	}
    	catch( ParseException e )
    	{
    	    System.out.println( e.getMessage() );
    	    return null;
    	}
    }

    public BigDecimal getNewCurrentFieldValueAsBigDecimal( String fieldName )
    {
        for( int i = 0; i < fields.size(); i++ )
        {
            if( (fieldName.equalsIgnoreCase( fields.get( i ) ) ||
                 (fieldName.equalsIgnoreCase('"' + fields.get( i ) + '"'))) )
            {
                try
            	{
            	    if( newCurrentFieldsValues.get( i ) == null )
            	    {
            	        return null;
            	    }

            	    Locale locale = new Locale( internalLanguage );
            	    NumberFormat numberFormat = NumberFormat.getInstance( locale );

            	    DecimalFormat decimalFormated = (DecimalFormat)numberFormat;
            	    decimalFormated.applyPattern( decimalFormat );

            	    Number decimalPlainNumber =
            	        decimalFormated.parse( newCurrentFieldsValues.get( i ).toString() );

            	    return new BigDecimal( decimalPlainNumber.toString() );
            	}
            	catch( ParseException e )
            	{
            	    System.out.println( e.getMessage() );
            	    return null;
            	}
            }
        }

        return null;
    }

    public boolean checkNewCurrentFieldIgnored( String fieldName )
    {
        // Tells whether save would skip this field; an unknown name gives false.
        for( int i = 0; i < fields.size(); i++ )
        {
            if( (fieldName.equalsIgnoreCase( fields.get( i ) ) ||
                 (fieldName.equalsIgnoreCase('"' + fields.get( i ) + '"'))) )
            {
                if( newCurrentFieldsValues.get( i ) instanceof Ignore )
                {
                    return true;
                }
                else
                {
                    return false;
                }
            }
        }

        return false;
    }

    public boolean checkNewCurrentFieldIgnored( int indexField )
    {
        // Checked by instanceof, so any Ignore instance counts, not just IGNORE_OBJECT.
        if( newCurrentFieldsValues.get( indexField - 1 ) instanceof Ignore )
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    public boolean checkNewCurrentFieldEmpty( int indexField )
    {
        // Empty means ignored, null, or an empty string; the cast expects staged text, which every
        // typed setter stores.
        if( newCurrentFieldsValues.get( indexField - 1 ) instanceof Ignore )
        {
            return true;
        }
        else if( newCurrentFieldsValues.get( indexField - 1 ) == null )
        {
            return true;
        }
        else if( ((String)newCurrentFieldsValues.get( indexField - 1 )).equals( "" ) )
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    public boolean checkNewCurrentFieldEmpty( String fieldName )
    {
        for( int i = 0; i < fields.size(); i++ )
        {
            if( (fieldName.equalsIgnoreCase( fields.get( i ) ) ||
                 (fieldName.equalsIgnoreCase('"' + fields.get( i ) + '"'))) )
            {
                // Same three empty cases as the index form, for the first matching field; an
                // unknown name gives false.
                if( newCurrentFieldsValues.get( i ) instanceof Ignore )
                {
                    return true;
                }
                else if( newCurrentFieldsValues.get( i ) == null )
                {
                    return true;
                }
                else if( ((String)newCurrentFieldsValues.get( i )).equals( "" ) )
                {
                    return true;
                }
                else
                {
                    return false;
                }
            }
        }

        return false;
    }

    public boolean checkNewCurrentFieldNull( int indexField )
    {
        // Only an explicit null counts; the Ignore marker is not null.
        if( newCurrentFieldsValues.get( indexField - 1 ) == null )
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    public boolean checkNewCurrentFieldNull( String fieldName )
    {
        for( int i = 0; i < fields.size(); i++ )
        {
            if( (fieldName.equalsIgnoreCase( fields.get( i ) ) ||
                 (fieldName.equalsIgnoreCase('"' + fields.get( i ) + '"'))) )
            {
                if( newCurrentFieldsValues.get( i ) == null )
                {
                    return true;
                }
                else
                {
                    return false;
                }
            }
        }

        return false;
    }

    public boolean checkNewCurrentFieldInteger( int indexField )
    {
        // Ignored and null entries fail; otherwise the text must parse as a long, so any whole
        // number in long range passes, including values beyond int.
        if( newCurrentFieldsValues.get( indexField - 1 ) instanceof Ignore )
        {
            return false;
        }
        else if( newCurrentFieldsValues.get( indexField - 1 ) == null )
        {
            return false;
        }
        else
        {
            try
            {
                Long.parseLong( newCurrentFieldsValues.get( indexField - 1 ).toString() );
                return true;
            }
            catch( NumberFormatException ex )
            {
                System.out.println( ex.getMessage() );
                return false;
            }
        }
    }

    public boolean checkNewCurrentFieldInteger( String fieldName )
    {
        try
        {
            for( int i = 0; i < fields.size(); i++ )
            {
                if( (fieldName.equalsIgnoreCase( fields.get( i ) ) ||
                     (fieldName.equalsIgnoreCase('"' + fields.get( i ) + '"'))) )
                {
                    if( newCurrentFieldsValues.get( i ) instanceof Ignore )
                    {
                        return false;
                    }
                    else if( newCurrentFieldsValues.get( i ) == null )
                    {
                        return false;
                    }
                    else
                    {
                        // A parse failure here is caught by the outer handler, printed, and gives
                        // false.
                        Long.parseLong( newCurrentFieldsValues.get( i ).toString() );
                        return true;
                    }
                }
            }

            return false;
        }
        catch( NumberFormatException ex )
        {
            System.out.println( ex.getMessage() );
            return false;
        }
    }

    public boolean checkNewCurrentFieldBoolean( int indexField )
    {
        // Passes for a Boolean object or for the text true or false in any letter case; 1 and 0
        // fail.
        if( newCurrentFieldsValues.get( indexField - 1 ) instanceof Ignore )
        {
            return false;
        }
        else if( newCurrentFieldsValues.get( indexField - 1 ) == null )
        {
            return false;
        }
        else if( newCurrentFieldsValues.get( indexField - 1 ) instanceof Boolean )
        {
            return true;
        }
        else if( (newCurrentFieldsValues.get( indexField - 1 ).toString()).equalsIgnoreCase( "true" ) )
        {
            return true;
        }
        else if( (newCurrentFieldsValues.get( indexField - 1 ).toString()).equalsIgnoreCase( "false" ) )
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    public boolean checkNewCurrentFieldBoolean( String fieldName )
    {
        for( int i = 0; i < fields.size(); i++ )
        {
            if( (fieldName.equalsIgnoreCase( fields.get( i ) ) ||
                 (fieldName.equalsIgnoreCase('"' + fields.get( i ) + '"'))) )
            {
                if( newCurrentFieldsValues.get( i ) instanceof Ignore )
                {
                    return false;
                }
                else if( newCurrentFieldsValues.get( i ) == null )
                {
                    return false;
                }
                else if( newCurrentFieldsValues.get( i ) instanceof Boolean )
                {
                    return true;
                }
                else if( (newCurrentFieldsValues.get( i ).toString()).equalsIgnoreCase( "true" ) )
                {
                    return true;
                }
                else if( (newCurrentFieldsValues.get( i ).toString()).equalsIgnoreCase( "false" ) )
                {
                    return true;
                }
            }
        }

        return false;
    }

    public boolean checkNewCurrentFieldSQLDate( int indexField )
    {
        // Passes when parse succeeds; parsing reads from the start and the default formatter is
        // lenient, so trailing characters and day numbers that roll into the next month still
        // pass.
        if( newCurrentFieldsValues.get( indexField - 1 ) instanceof Ignore )
        {
            return false;
        }
        else if( newCurrentFieldsValues.get( indexField - 1 ) == null )
        {
            return false;
        }
        else
        {
            try
            {
                SimpleDateFormat format;
                String value;

                format = new SimpleDateFormat( dateFormat );
                value = newCurrentFieldsValues.get( indexField - 1 ).toString();

                format.parse( value ).getTime();
                return true;
            }
            catch( ParseException ex )
            {
                System.out.println( ex.getMessage() );
                return false;
            }
        }
    }

    public boolean checkNewCurrentFieldSQLDate( String fieldName )
    {
        try
        {
            for( int i = 0; i < fields.size(); i++ )
            {
                if( (fieldName.equalsIgnoreCase( fields.get( i ) ) ||
                     (fieldName.equalsIgnoreCase('"' + fields.get( i ) + '"'))) )
                {
                    if( newCurrentFieldsValues.get( i ) instanceof Ignore )
                    {
                        return false;
                    }
                    else if( newCurrentFieldsValues.get( i ) == null )
                    {
                        return false;
                    }
                    else
                    {
                        SimpleDateFormat format;
                        String value;

                        format = new SimpleDateFormat( dateFormat );
                        value = newCurrentFieldsValues.get( i ).toString();

                        format.parse( value ).getTime();
                        return true;
                    }
                }
            }

            return false;
        }
        catch( ParseException ex )
        {
            System.out.println( ex.getMessage() );
            return false;
        }
    }

    public boolean checkNewCurrentFieldSQLTime( int indexField )
    {
        // Same checks as the date form, with the timeFormat pattern.
        if( newCurrentFieldsValues.get( indexField - 1 ) instanceof Ignore )
        {
            return false;
        }
        else if( newCurrentFieldsValues.get( indexField - 1 ) == null )
        {
            return false;
        }
        else
        {
            try
            {
                SimpleDateFormat format;
                String value;

                format = new SimpleDateFormat( timeFormat );
                value = newCurrentFieldsValues.get( indexField - 1 ).toString();

                format.parse( value ).getTime();
                return true;
            }
            catch( ParseException ex )
            {
                System.out.println( ex.getMessage() );
                return false;
            }
        }
    }

    public boolean checkNewCurrentFieldSQLTime( String fieldName )
    {
        try
        {
            for( int i = 0; i < fields.size(); i++ )
            {
                if( (fieldName.equalsIgnoreCase( fields.get( i ) ) ||
                     (fieldName.equalsIgnoreCase('"' + fields.get( i ) + '"'))) )
                {
                    if( newCurrentFieldsValues.get( i ) instanceof Ignore )
                    {
                        return false;
                    }
                    else if( newCurrentFieldsValues.get( i ) == null )
                    {
                        return false;
                    }
                    else
                    {
                        SimpleDateFormat format;
                        String value;

                        format = new SimpleDateFormat( timeFormat );
                        value = newCurrentFieldsValues.get( i ).toString();

                        format.parse( value ).getTime();
                        return true;
                    }
                }
            }

            return false;
        }
        catch( ParseException ex )
        {
            System.out.println( ex.getMessage() );
            return false;
        }
    }

    public boolean checkNewCurrentFieldSQLTimestamp( int indexField )
    {
        // Same checks, with the timeStampFormat pattern.
        if( newCurrentFieldsValues.get( indexField - 1 ) instanceof Ignore )
        {
            return false;
        }
        else if( newCurrentFieldsValues.get( indexField - 1 ) == null )
        {
            return false;
        }
        else
        {
            try
            {
                SimpleDateFormat format;
                String value;

                format = new SimpleDateFormat( timeStampFormat );
                value = newCurrentFieldsValues.get( indexField - 1 ).toString();

                format.parse( value ).getTime();
                return true;
            }
            catch( ParseException ex )
            {
                System.out.println( ex.getMessage() );
                return false;
            }
        }
    }

    public boolean checkNewCurrentFieldSQLTimestamp( String fieldName )
    {
        try
        {
            for( int i = 0; i < fields.size(); i++ )
            {
                if( (fieldName.equalsIgnoreCase( fields.get( i ) ) ||
                     (fieldName.equalsIgnoreCase('"' + fields.get( i ) + '"'))) )
                {
                    if( newCurrentFieldsValues.get( i ) instanceof Ignore )
                    {
                        return false;
                    }
                    else if( newCurrentFieldsValues.get( i ) == null )
                    {
                        return false;
                    }
                    else
                    {
                        SimpleDateFormat format;
                        String value;

                        format = new SimpleDateFormat( timeStampFormat );
                        value = newCurrentFieldsValues.get( i ).toString();

                        format.parse( value ).getTime();
                        return true;
                    }
                }
            }

            return false;
        }
        catch( ParseException ex )
        {
            System.out.println( ex.getMessage() );
            return false;
        }
    }

    public boolean checkNewCurrentFieldDouble( int indexField )
    {
        // Ignored and null entries fail before any parsing.
        if( newCurrentFieldsValues.get( indexField - 1 ) instanceof Ignore )
        {
            return false;
        }
        else if( newCurrentFieldsValues.get( indexField - 1 ) == null )
        {
            return false;
        }
    	try
    	{
    	    // Uses the same locale and pattern as updateObjectType for decimal columns, so text
    	    // that passes here will also convert when saved.
    	    Locale locale = new Locale( internalLanguage );
    	    NumberFormat numberFormat = NumberFormat.getInstance( locale );

    	    DecimalFormat decimalFormated = (DecimalFormat)numberFormat;
    	    decimalFormated.applyPattern( decimalFormat );

    	    Number decimalPlainNumber =
    	        decimalFormated.parse( newCurrentFieldsValues.get( indexField - 1 ).toString() );

    	    Double.parseDouble( decimalPlainNumber.toString() );
    	    return true;
    	}
    	catch( ParseException e )
    	{
    	    System.out.println( e.getMessage() );
    	    return false;
    	}
    }

    public boolean checkNewCurrentFieldDouble( String fieldName )
    {
        for( int i = 0; i < fields.size(); i++ )
        {
            if( (fieldName.equalsIgnoreCase( fields.get( i ) ) ||
                 (fieldName.equalsIgnoreCase('"' + fields.get( i ) + '"'))) )
            {
                if( newCurrentFieldsValues.get( i ) instanceof Ignore )
                {
                    return false;
                }
                else if( newCurrentFieldsValues.get( i ) == null )
                {
                    return false;
                }
                else
                {
                	try
            	    {
            	        Locale locale = new Locale( internalLanguage );
            	        NumberFormat numberFormat = NumberFormat.getInstance( locale );

            	        DecimalFormat decimalFormated = (DecimalFormat)numberFormat;
            	        decimalFormated.applyPattern( decimalFormat );

            	        Number decimalPlainNumber =
            	            decimalFormated.parse( newCurrentFieldsValues.get( i ).toString() );

            	        Double.parseDouble( decimalPlainNumber.toString() );
            	        return true;
            	    }
            	    catch( ParseException e )
            	    {
            	        System.out.println( e.getMessage() );
            	        return false;
            	    }
                }
            }
        }

        return false;
    }

    public void setNewCurrentFieldValueAsObject( int indexField, Object value )
    {
        // Only the index forms check for an empty list, so before a query has built its fields the
        // call does nothing.
        if( !newCurrentFieldsValues.isEmpty() )
        {
            // Stores the object as given; save writes null as SQL NULL, skips IGNORE_OBJECT, and
            // otherwise passes the object through updateObjectType, which converts most column
            // types through its toString.
            newCurrentFieldsValues.setElementAt( value, indexField - 1 );
        }
    }

    public void setNewCurrentFieldValueAsObject( String fieldName, Object value )
    {
        // Every field whose label matches is set, because the loop does not stop at the first
        // match; an unknown name changes nothing.
        for( int i = 0; i < fields.size(); i++ )
        {
            if( (fieldName.equalsIgnoreCase( fields.get( i ) )) ||
                (fieldName.equalsIgnoreCase('"' + fields.get( i ) + '"')) )
            {
                newCurrentFieldsValues.setElementAt( value, i );
            }
        }
    }

    public void setNewCurrentFieldValue( int indexField, String value )
    {
        if( !newCurrentFieldsValues.isEmpty() )
        {
            newCurrentFieldsValues.setElementAt( value, indexField - 1 );
        }
    }

    public void setNewCurrentFieldValue( String fieldName, String value )
    {
        for( int i = 0; i < fields.size(); i++ )
        {
            if( (fieldName.equalsIgnoreCase( fields.get( i ) )) ||
                (fieldName.equalsIgnoreCase('"' + fields.get( i ) + '"')) )
            {
                newCurrentFieldsValues.setElementAt( value, i );
            }
        }
    }

    public void setNewCurrentFieldValue( Object bean, String fieldName, String value )
    {
        // Does nothing when no query has run; an unknown name shows a dialog naming the bean and
        // changes nothing.
        if( !fields.isEmpty() )
        {
            if( checkFieldExist( bean, fieldName ) )
            {
                for( int i = 0; i < fields.size(); i++ )
                {
                    if( (fieldName.equalsIgnoreCase( fields.get( i ) )) ||
                        (fieldName.equalsIgnoreCase('"' + fields.get( i ) + '"')) )
                    {
                        newCurrentFieldsValues.setElementAt( value, i );
                    }
                }
            }
        }
    }

    public void setNewCurrentFieldValueAsInteger( int indexField, Integer value )
    {
        // Stores the decimal text of the value; value must not be null because toString is called
        // on it.
        if( !newCurrentFieldsValues.isEmpty() )
        {
            newCurrentFieldsValues.setElementAt( value.toString(), indexField - 1 );
        }
    }

    public void setNewCurrentFieldValueAsInteger( String fieldName, Integer value )
    {
        for( int i = 0; i < fields.size(); i++ )
        {
            if( (fieldName.equalsIgnoreCase( fields.get( i ) )) ||
                (fieldName.equalsIgnoreCase('"' + fields.get( i ) + '"')) )
            {
                newCurrentFieldsValues.setElementAt( value.toString(), i );
            }
        }
    }

    public void setNewCurrentFieldValueAsByte( int indexField, Byte value )
    {
        if( !newCurrentFieldsValues.isEmpty() )
        {
            // Stores the text form, which save parses back with Byte.parseByte for TINYINT
            // columns.
            newCurrentFieldsValues.setElementAt( value.toString(), indexField - 1 );
        }
    }

    public void setNewCurrentFieldValueAsByte( String fieldName, Integer value )
    {
        for( int i = 0; i < fields.size(); i++ )
        {
            if( (fieldName.equalsIgnoreCase( fields.get( i ) )) ||
                (fieldName.equalsIgnoreCase('"' + fields.get( i ) + '"')) )
            {
                newCurrentFieldsValues.setElementAt( value.toString(), i );
            }
        }
    }

    public void setNewCurrentFieldValueAsShort( int indexField, Short value )
    {
        if( !newCurrentFieldsValues.isEmpty() )
        {
            newCurrentFieldsValues.setElementAt( value.toString(), indexField - 1 );
        }
    }

    public void setNewCurrentFieldValueAsShort( String fieldName, Short value )
    {
        for( int i = 0; i < fields.size(); i++ )
        {
            if( (fieldName.equalsIgnoreCase( fields.get( i ) )) ||
                (fieldName.equalsIgnoreCase('"' + fields.get( i ) + '"')) )
            {
                newCurrentFieldsValues.setElementAt( value.toString(), i );
            }
        }
    }

    public void setNewCurrentFieldValueAsLong( int indexField, Long value )
    {
        if( !newCurrentFieldsValues.isEmpty() )
        {
            newCurrentFieldsValues.setElementAt( value.toString(), indexField - 1 );
        }
    }

    public void setNewCurrentFieldValueAsLong( String fieldName, Long value )
    {
        for( int i = 0; i < fields.size(); i++ )
        {
            if( (fieldName.equalsIgnoreCase( fields.get( i ) )) ||
                (fieldName.equalsIgnoreCase('"' + fields.get( i ) + '"')) )
            {
                newCurrentFieldsValues.setElementAt( value.toString(), i );
            }
        }
    }

    public void setNewCurrentFieldValueAsBoolean( int indexField, Boolean value )
    {
        if( !newCurrentFieldsValues.isEmpty() )
        {
            // Stores true or false as text, which updateObjectType reads back with parseBoolean
            // for BIT and BOOLEAN columns.
            newCurrentFieldsValues.setElementAt( value.toString(), indexField - 1 );
        }
    }

    public void setNewCurrentFieldValueAsBoolean( String fieldName, Boolean value )
    {
        for( int i = 0; i < fields.size(); i++ )
        {
            if( (fieldName.equalsIgnoreCase( fields.get( i ) )) ||
                (fieldName.equalsIgnoreCase('"' + fields.get( i )  + '"')) )
            {
                newCurrentFieldsValues.setElementAt( value.toString(), i );
            }
        }
    }

    public void setNewCurrentFieldValueAsSQLDate( int indexField, Date value )
    {
        if( !newCurrentFieldsValues.isEmpty() )
        {
            // A null date is ignored, leaving the staged entry as it was; to stage SQL NULL use
            // setNewCurrentFieldValueAsObject with null.
            if( value != null )
            {
                // Formatted with the dateFormat pattern that updateObjectType later parses, so the
                // value round-trips at the precision the pattern keeps.
                SimpleDateFormat format = new SimpleDateFormat( dateFormat );
                newCurrentFieldsValues.setElementAt( format.format( value ), indexField - 1 );
            }
        }
    }

    public void setNewCurrentFieldValueAsSQLDate( String fieldName, Date value )
    {
        for( int i = 0; i < fields.size(); i++ )
        {
            if( (fieldName.equalsIgnoreCase( fields.get( i ) )) ||
                (fieldName.equalsIgnoreCase('"' + fields.get( i ) + '"')) )
            {
                if( value != null )
                {
                    SimpleDateFormat format = new SimpleDateFormat( dateFormat );
                    newCurrentFieldsValues.setElementAt( format.format( value ), i );
                }
            }
        }
    }

    public void setNewCurrentFieldValueAsSQLTime( int indexField, Time value )
    {
        if( !newCurrentFieldsValues.isEmpty() )
        {
            if( value != null )
            {
                // Formatted with timeFormat; a null time is ignored.
                SimpleDateFormat format = new SimpleDateFormat( timeFormat );
                newCurrentFieldsValues.setElementAt( format.format( value ), indexField - 1 );
            }
        }
    }

    public void setNewCurrentFieldValueAsSQLTime( String fieldName, Time value )
    {
        for( int i = 0; i < fields.size(); i++ )
        {
            if( (fieldName.equalsIgnoreCase( fields.get( i ) )) ||
                (fieldName.equalsIgnoreCase('"' + fields.get( i ) + '"')) )
            {
                if( value != null )
                {
                    SimpleDateFormat format = new SimpleDateFormat( timeFormat );
                    newCurrentFieldsValues.setElementAt( format.format( value ), i );
                }
            }
        }
    }

    public void setNewCurrentFieldValueAsSQLTimestamp( int indexField, Timestamp value )
    {
        if( !newCurrentFieldsValues.isEmpty() )
        {
            if( value != null )
            {
                // Formatted with timeStampFormat; with the default pattern the fraction of a
                // second is not kept.
                SimpleDateFormat format = new SimpleDateFormat( timeStampFormat );
                newCurrentFieldsValues.setElementAt( format.format( value ), indexField - 1 );
            }
        }
    }

    public void setNewCurrentFieldValueAsSQLTimestamp( String fieldName, Timestamp value )
    {
        for( int i = 0; i < fields.size(); i++ )
        {

            if( (fieldName.equalsIgnoreCase( fields.get( i ) )) ||
                (fieldName.equalsIgnoreCase('"' + fields.get( i ) + '"')) )
            {
                if( value != null )
                {
                    SimpleDateFormat format = new SimpleDateFormat( timeStampFormat );
                    newCurrentFieldsValues.setElementAt( format.format( value ), i );
                }
            }
        }
    }

    public void setNewCurrentFieldValueAsDouble( int indexField, double value )
    {
        if( !newCurrentFieldsValues.isEmpty() )
        {
            // Formats with the locale and pattern that the decimal getters and updateObjectType
            // parse with; for example 1234.5 with pattern 0.00 becomes 1234,50 for language pt and
            // 1234.50 for en.
            Locale locale = new Locale( internalLanguage );
	        NumberFormat numberFormat = NumberFormat.getInstance( locale );

	        DecimalFormat decimalFormated = (DecimalFormat)numberFormat;
	        decimalFormated.applyPattern( decimalFormat );

	        String stringValue = decimalFormated.format( value );

            newCurrentFieldsValues.setElementAt( stringValue, indexField - 1 );
        }
    }

    public void setNewCurrentFieldValueAsDouble( String fieldName, double value )
    {
        for( int i = 0; i < fields.size(); i++ )
        {
            if( (fieldName.equalsIgnoreCase( fields.get( i ) )) ||
                (fieldName.equalsIgnoreCase('"' + fields.get( i ) + '"')) )
            {
                Locale locale = new Locale( internalLanguage );
	            NumberFormat numberFormat = NumberFormat.getInstance( locale );

	            DecimalFormat decimalFormated = (DecimalFormat)numberFormat;
	            decimalFormated.applyPattern( decimalFormat );

	            String stringValue = decimalFormated.format( value );

	            newCurrentFieldsValues.setElementAt( stringValue, i );
            }
        }
    }

    public void setNewCurrentFieldValueAsFloat( int indexField, float value )
    {
        if( !newCurrentFieldsValues.isEmpty() )
        {
            Locale locale = new Locale( internalLanguage );
	        NumberFormat numberFormat = NumberFormat.getInstance( locale );

	        DecimalFormat decimalFormated = (DecimalFormat)numberFormat;
	        decimalFormated.applyPattern( decimalFormat );

	        // The float is formatted to the pattern's decimal places before being stored.
	        String stringValue = decimalFormated.format( value );

            newCurrentFieldsValues.setElementAt( stringValue, indexField - 1 );
        }
    }

    public void setNewCurrentFieldValueAsFloat( String fieldName, float value )
    {
        for( int i = 0; i < fields.size(); i++ )
        {
            if( (fieldName.equalsIgnoreCase( fields.get( i ) )) ||
                (fieldName.equalsIgnoreCase('"' + fields.get( i ) + '"')) )
            {
                Locale locale = new Locale( internalLanguage );
	            NumberFormat numberFormat = NumberFormat.getInstance( locale );

	            DecimalFormat decimalFormated = (DecimalFormat)numberFormat;
	            decimalFormated.applyPattern( decimalFormat );

	            String stringValue = decimalFormated.format( value );

	            newCurrentFieldsValues.setElementAt( stringValue, i );
            }
        }
    }

    public void setNewCurrentFieldValueAsBigDecimal( int indexField, BigDecimal value )
    {
        if( !newCurrentFieldsValues.isEmpty() )
        {
            Locale locale = new Locale( internalLanguage );
	        NumberFormat numberFormat = NumberFormat.getInstance( locale );

	        DecimalFormat decimalFormated = (DecimalFormat)numberFormat;
	        decimalFormated.applyPattern( decimalFormat );

	        // DecimalFormat rounds with HALF_EVEN by default, so BigDecimal 2.345 becomes 2.34
	        // under pattern 0.00 and language en.
	        String stringValue = decimalFormated.format( value );

            newCurrentFieldsValues.setElementAt( stringValue, indexField - 1 );
        }
    }

    public void setNewCurrentFieldValueAsBigDecimal( String fieldName, BigDecimal value )
    {
        for( int i = 0; i < fields.size(); i++ )
        {
            if( (fieldName.equalsIgnoreCase( fields.get( i ) )) ||
                (fieldName.equalsIgnoreCase('"' + fields.get( i ) + '"')) )
            {
                Locale locale = new Locale( internalLanguage );
	            NumberFormat numberFormat = NumberFormat.getInstance( locale );

	            DecimalFormat decimalFormated = (DecimalFormat)numberFormat;
	            decimalFormated.applyPattern( decimalFormat );

	            String stringValue = decimalFormated.format( value );

                newCurrentFieldsValues.setElementAt( stringValue, i );
            }
        }
    }

    public boolean absolutePosition( int newRow )
    {
        if( resultSet != null )
        {
            // Valid rows run from 1 to the cached row count; anything else clears the current
            // values and returns false without moving the cursor, for example row 6 of a five-row
            // query.
            if( newRow <= 0 )
            {
                setCurrentFieldsValuesNULL();
                return false;
            }
            else if( newRow > getQueryQuantity() )
            {
                setCurrentFieldsValuesNULL();
                return false;
            }
            else
            {
                try
                {
                    // An open edit or insert is cancelled first; when cancel() itself calls this
                    // method both flags are already clear, and during save cancel() is inert
                    // because saving is set.
                    if( isEditing() )
                        cancel();

                    if( isInserting() )
                        cancel();

                    int oldRow = resultSet.getRow();
                    fireBeforeScrollEvent( oldRow, newRow );
                    // The cursor moves directly to the row, and the current values are reloaded
                    // between the two scroll events.
                    resultSet.absolute( newRow );
                    setCurrentFieldsValues();
                    fireAfterScrollEvent( oldRow, newRow );
                    return true;
                }
                catch( SQLException e )
                {
                    // A failed move clears the current values and reports the error without
                    // printing it.
                    setCurrentFieldsValuesNULL();
                    error = e.getMessage();
                    fireErrorEvent( ABSOLUTE_POSITION, error, e.getErrorCode() );
                    return false;
                }
            }
        }

        return false;
    }

    public int locate( String fieldName, String value, boolean ignoreAccent )
    {
        if( resultSet == null )
        {
            return -1;
        }
        else
        {
            // se BD vazio.
            if( getQueryQuantity() == 0 )
            {
                return - 1;
            }
        }

        // A null name, the text null, an empty name or a null value ends the search with -1.
        if( (fieldName == null) || (fieldName.equalsIgnoreCase( "null" )) || fieldName.equals( "" ) )
        {
            return -1;
        }

        if( value == null )
        {
            return -1;
        }

        try
        {
            // When accents are ignored, the removal is applied both to the searched value and to
            // each row's value.
            if( ignoreAccent )
                value = Strings.removeAccent( value );

            int oldRow = resultSet.getRow();
            // The scan walks the real cursor from before the first row, and no scroll events fire
            // for the rows it passes.
            resultSet.beforeFirst();

            while( resultSet.next() )
            {
                // Values are compared in their display form from getObjectType, ignoring case, so
                // a DECIMAL column is matched by its formatted text such as 10,00 for language pt;
                // rows whose value is null are skipped.
                if( getObjectType( fieldName ) != null )
                {
                    String objectType = getObjectType( fieldName ).toString();

                    if( ignoreAccent )
                        objectType = Strings.removeAccent( objectType );

                    if( objectType.toUpperCase().equals( value.toUpperCase() ) )
                    {
                        // The cursor is already on the match here, and its number becomes the
                        // scroll target.
                        int newRow = resultSet.getRow();

                        if( isEditing() )
                        {
                            cancel();
                        }

                        fireBeforeScrollEvent( oldRow, newRow );
                        resultSet.absolute( newRow );
                        setCurrentFieldsValues();
                        fireAfterScrollEvent( oldRow, newRow );
                        return newRow;
                    }
                }
            }

            // Without a match the cursor returns to the row it started from and -1 is returned;
            // the current values are not reloaded.
            resultSet.absolute( oldRow );
            return -1;
        }
        catch( SQLException e )
        {
            error = e.getMessage();
            fireErrorEvent( LOCATE, error, e.getErrorCode() );
            return -1;
        }
    }

    public int locateStartsWith( String fieldName, String valueStartsWith, boolean ignoreAccent )
    {
        if( resultSet == null )
        {
            return -1;
        }
        else
        {
            // se BD vazio.
            if( getQueryQuantity() == 0 )
            {
                return -1;
            }
        }

        if( (fieldName == null) || (fieldName.equalsIgnoreCase( "null" )) || fieldName.equals( "" ) )
        {
            return -1;
        }

        if( valueStartsWith == null )
        {
            return -1;
        }

        try
        {
            if( ignoreAccent )
                valueStartsWith = Strings.removeAccent( valueStartsWith );

            int oldRow = resultSet.getRow();
            resultSet.beforeFirst();

            while( resultSet.next() )
            {
                if( getObjectType( fieldName ) != null )
                {
                    String objectType = getObjectType( fieldName ).toString();

                    if( ignoreAccent )
                        objectType = Strings.removeAccent( objectType );

                    // Prefix match ignoring case; an empty prefix matches the first row whose
                    // value is not null.
                    if( objectType.toUpperCase().startsWith( valueStartsWith.toUpperCase() ) )
                    {
                        int linha = resultSet.getRow();
                        // The cursor goes back to the starting row first, so absolutePosition
                        // reports that row as oldRow in its scroll events and cancels any open
                        // edit or insert before moving.
                        resultSet.absolute( oldRow );
                        absolutePosition( linha );
                        return linha;
                    }
                }
            }

            resultSet.absolute( oldRow );
            return -1;
        }
        catch( SQLException e )
        {
            error = e.getMessage();
            fireErrorEvent( LOCATE_STARTS_WITH, error, e.getErrorCode() );
            return -1;
        }
    }

    public Vector<String> getFields()
    {
        // Shallow clone of the labels; changing it does not affect the query.
        return (Vector<String>) fields.clone();
    }

	public Vector<Vector<Object>> getRows()
    {
        // Builds new outer and row vectors so callers cannot change the cache, while the cell
        // objects themselves are shared.
        Vector<Vector<Object>> rowsTemp = new Vector<Vector<Object>>();
        rowsTemp.clear();

        for( int i = 0; i < rows.size(); i++ )
        {
            Vector<Object> row = new Vector<Object>();
            row.clear();

            for( int j = 0; j < rows.get( i ).size(); j++ )
            {
                row.add( rows.get( i ).get( j ) );
            }

            rowsTemp.add( row );
        }

        return rowsTemp;
    }

	public Vector<Vector<Object>> getRowsVisible()
    {
        // Same copying as getRows; each row includes the lookup values appended after the visible
        // columns.
        Vector<Vector<Object>> rowsVisibleTemp = new Vector<Vector<Object>>();
        rowsVisibleTemp.clear();

        for( int i = 0; i < rowsVisible.size(); i++ )
        {
            Vector<Object> row = new Vector<Object>();
            row.clear();

            for( int j = 0; j < rowsVisible.get( i ).size(); j++ )
            {
                row.add( rowsVisible.get( i ).get( j ) );
            }

            rowsVisibleTemp.add( row );
        }

        return rowsVisibleTemp;
    }

	public Vector<JDBLookUpField> getJDBLookUpFields()
    {
	    // Shallow clone: the list is new, but the JDBLookUpField objects are the query's own.
	    return (Vector<JDBLookUpField>) jDBLookUpFields.clone();
    }


    public void addJDBLookUpField( JDBLookUpField jDBLookUpField )
    {
        // The lookup's list query runs immediately so its rows are ready for locate; the lookup
        // column appears in fieldsVisible and rowsVisible only after the next cache rebuild by
        // execQuery, save or delete.
        jDBLookUpFields.add( jDBLookUpField );
        jDBLookUpFields.lastElement().getJDBListQuery().execQuery();
    }

    public void removeJDBLookUpField( JDBLookUpField jDBLookUpField )
    {
        // The removal reaches the visible columns only at the next cache rebuild; trimToSize just
        // releases spare capacity.
        jDBLookUpFields.remove( jDBLookUpField );
        jDBLookUpFields.trimToSize();
    }

    public int getJDBLookUpFieldsQuantity()
    {
        return jDBLookUpFields.size();
    }

    public void removeJDBLookUpField( String lookUpFieldTitle )
    {
        // Removes only the first lookup whose title equals the text exactly, with case
        // significant.
        for( int i = 0; i < jDBLookUpFields.size(); i++ )
        {
            if( jDBLookUpFields.elementAt( i ).getLookUpFieldTitle().equals( lookUpFieldTitle ) )
            {
                jDBLookUpFields.remove( jDBLookUpFields.elementAt( i ) );
                jDBLookUpFields.trimToSize();
                break;
            }
        }
    }

	public Vector<String> getFieldsVisible()
    {
	    return (Vector<String>) fieldsVisible.clone();
    }

	public int getFieldsVisibleQuantityWithOutLookUpFields()
    {
	    return fieldsVisibleQuantityWithOutLookUpFields;
    }

	public int getFieldsQuantity()
    {
	    return fieldsQuantity;
    }

    public int getQueryQuantity()
    {
        // Counts cached rows rather than asking the cursor, so the number changes only when
        // setFieldsAndRows rebuilds the cache.
        return rows.size();
    }

    public int getRow()
    {
        // Returns the driver's row number, which is 0 when no row is current, or -1 without a
        // result set or on failure.
        if( resultSet != null )
	    {
	        try
            {
                return resultSet.getRow();
            }
            catch( SQLException e )
            {
                error = e.getMessage();
                fireErrorEvent( GET_ROW, error, e.getErrorCode() );
                return -1;
            }
            catch( Exception e )
            {
                error = e.getMessage();
                fireErrorEvent( GET_ROW, error, 0 );
                return -1;
            }
	    }

        return -1;
    }

    public String getErrorMessage()
    {
        return error;
    }

    public ResultSet getResultSet()
    {
        return resultSet;
    }

    public boolean execQuery()
    {
        // The language must be resolved before any row is formatted, since getObjectType builds
        // its Locale from internalLanguage.
        setInternalLanguage();

		try
		{
		    // The statement is created on the first call only; a JDBQueryException from
		    // setStatement skips the flag change, so the next call tries again.
		    if( firstTimeExecQuery )
		    {
                setStatement();
                firstTimeExecQuery = false;
            }

            // Refused while a save is running, for example when a save listener calls execQuery.
            if( saving )
            {
                return false;
            }

            boolean setFieldsAndRows = false;

		    // An open insert or edit is cancelled before the new result replaces the cursor.
		    if( isInserting() )
		    {
		        cancel();
		    }

            if( isEditing() )
	        {
	            cancel();
	        }

            fireBeforeExecQueryEvent();

		    // The new result set replaces the old one on the same statement.
		    if( useSQLFile )
            {
                resultSet = statement.executeQuery( getSQLFromFile() );
            }
            else
            {
                resultSet = statement.executeQuery( getSQL() );
            }

            // Rebuilds fields, rows and current values; true means the cache was built, which
            // includes an empty result.
            setFieldsAndRows = setFieldsAndRows();

            if( setFieldsAndRows )
            {
                // Makes row 1 current through absolutePosition so scroll listeners are told; on an
                // empty result it instead clears the current values.
                absolutePosition( 1 );
            }

            fireAfterExecQueryEvent( setFieldsAndRows );

		    // Visible-field names are checked last, after the listeners ran, and each name that is
		    // not a field shows a dialog.
		    checkVisibleFields();

			return setFieldsAndRows;
		}
		catch( SQLException e )
		{
		    error = e.getMessage();

            // Uma SQLException sem mensagem é tratada como execução bem-sucedida.
            if( "".equals( error ) )
            {
                fireAfterExecQueryEvent( true );
                return true;
            }

            if( showMessageOnError )
            {
                Toolkit.getDefaultToolkit().beep();
                JOptionPane.showMessageDialog(
                    null, "Erro ao Executar a consulta!\n\n" + error, "Erro de Consulta", JOptionPane.ERROR_MESSAGE );
            }

            // After a failure the cursor is dropped, so navigation and editing calls return early
            // until a later execQuery succeeds; the cached rows keep their previous contents.
            resultSet = null;
            fireErrorEvent( EXEC_QUERY, error, e.getErrorCode() );
            return false;
		}
		catch( JDBQueryException e )
		{
		    // Thrown by setStatement when there is no JDBConnection or the statement cannot be
		    // created; it carries no driver error code.
		    error = e.getMessage();

            if( showMessageOnError )
            {
                Toolkit.getDefaultToolkit().beep();
                JOptionPane.showMessageDialog(
                    null, "Erro ao Executar a consulta!\n\n" + error, "Erro de Consulta", JOptionPane.ERROR_MESSAGE );
            }

            resultSet = null;
            fireErrorEvent( EXEC_QUERY, error, 0 );
            return false;
		}
	}

    public boolean checkFieldExist( Object bean, String fieldName )
    {
        String temp = "";
        String tempTAG = "";

        // A label matches ignoring case, either as it is or wrapped in double quotes.
        for( int i = 0; i < fields.size(); i++ )
        {
            temp = fields.get( i );
            tempTAG = '"' + fields.get( i ) + '"';

            if( temp.equalsIgnoreCase( fieldName ) )
            {
                return true;
            }

            if( tempTAG.equalsIgnoreCase( fieldName ) )
            {
                return true;
            }
        }

        String beanName;

        // The dialog names the caller: a Component's own name when it has a usable one, otherwise
        // the simple class name, or a fixed text when bean is null.
        if( bean != null )
        {
            if( bean instanceof Component )
            {
                String componentName = ((Component)bean).getName();

                if( (componentName == null) || (componentName.equals("")) ||
                    (componentName.equalsIgnoreCase("null")) )
                {
                    beanName = bean.getClass().getSimpleName();
                }
                else
                {
                    beanName = componentName;
                }
            }
            else
            {
                beanName = bean.getClass().getSimpleName();
            }
        }
        else
        {
            beanName = "Bean não especificado";
        }

        // This dialog appears whether or not showMessageOnError is set and blocks until closed,
        // then false is returned.
        JOptionPane.showMessageDialog(
            null,
            "Erro em \"" + beanName + "\"\n\n" +
            "O campo (" + fieldName + ")" +
            " não corresponde a um campo válido na consulta SQL do" +
            " JDBQuery. \n\n" +
            "Veja a lista de campos permitida:" + "\n" + fields.toString()
        );

        return false;
    }

    public boolean checkFieldVisibleExist( Object bean, String fieldNameVisible )
    {
        String temp = "";
        String tempTAG = "";

        // Same check against fieldsVisible, so lookup titles count as valid names once the cache
        // has been built.
        for( int i = 0; i < fieldsVisible.size(); i++ )
        {
            temp = fieldsVisible.get( i );
            tempTAG = '"' + fieldsVisible.get( i ) + '"';

            if( temp.equalsIgnoreCase( fieldNameVisible ) )
            {
                return true;
            }

            if( tempTAG.equalsIgnoreCase( fieldNameVisible ) )
            {
                return true;
            }
        }

        String beanName;

        if( bean != null )
        {
            if( bean instanceof Component )
            {
                String componentName = ((Component)bean).getName();

                if( (componentName == null) || (componentName.equals("")) ||
                    (componentName.equalsIgnoreCase("null")) )
                {
                    beanName = bean.getClass().getSimpleName();
                }
                else
                {
                    beanName = componentName;
                }
            }
            else
            {
                beanName = bean.getClass().getSimpleName();
            }
        }
        else
        {
            beanName = "Bean não especificado";
        }

        JOptionPane.showMessageDialog(
            null,
            "Erro em \"" + beanName + "\"\n\n" +
            "O campo (" + fieldNameVisible + ")" +
            " não corresponde a um campo válido no conjunto de campos" +
            " visíveis do JDBQuery. \n\n" +
            "Veja a lista de campos permitida:" + "\n" + fieldsVisible.toString()
        );

        return false;
    }

	public Integer getFieldType( int indexField )
	{
	    try
        {
            // Returns a java.sql.Types code for the 1-based column; it expects a result set, and a
            // metadata failure gives null.
            return resultSet.getMetaData().getColumnType( indexField );
        }
        catch( SQLException e )
        {
            return null;
        }
	}


    public Integer getFieldType( String fieldName )
    {
        int columnIndex = -1;

        // Uses the same name match as the value getters, then converts the 0-based list index to a
        // JDBC column number.
        for( int i = 0; i < fields.size(); i++ )
        {
            if( (fieldName.equalsIgnoreCase( fields.get( i ) ) ||
                (fieldName.equalsIgnoreCase('"' + fields.get( i ) + '"'))) )
            {
                columnIndex = i;
                break;
            }
        }

        columnIndex += 1;

        try
        {
            return resultSet.getMetaData().getColumnType( columnIndex );
        }
        catch( SQLException e )
        {
            return null;
        }
    }

    private void setInternalLanguage()
    {
        // A null, empty or literal null language falls back to the system language.
        if( (language == null) || (language.equals( "" )) || (language.equalsIgnoreCase( "null" )) )
        {
            internalLanguage = getSystemLocale();
        }
        else
        {
            internalLanguage = language;
        }
    }

    private String getSystemLocale()
    {
        String locale;

        // System.getProperty may throw under a security manager; any failure or a missing property
        // falls back to en.
        try
        {
             locale = System.getProperty( "user.language" );
        }
        catch( SecurityException e )
        {
            locale = "en";
        }
        catch( IllegalArgumentException e )
        {
            locale = "en";
        }
        catch( NullPointerException e )
        {
            locale = "en";
        }

        if( locale == null )
        {
            locale = "en";
        }

        return locale;
    }

    private void checkVisibleFields()
    {
        // Each entry of the word list Strings derives from visibleFields, other than the text
        // null, is checked against the field labels; this query is passed as the bean, so a dialog
        // names JDBQuery.
        Vector<String> vector = Strings.turnStringOfWordsIntoVectorOfWords( visibleFields, '"' );

        if( vector != null )
        {
            for( int i = 0; i < vector.size(); i++ )
            {
                String element = vector.get( i );

                if( !element.equalsIgnoreCase( "null" ) )
                {
                    checkFieldExist( this, element );
                }
            }
        }
    }

    private void updateObjectType( int columnIndex )
    throws SQLException, NumberFormatException, ParseException, Exception
    {
        // Converts the staged text for this column back to its SQL type with the same patterns and
        // locale that getObjectType used to produce it; save has already handled null and Ignore
        // entries before calling.
        int dataTypeNumber = resultSet.getMetaData().getColumnType( columnIndex );

        // java.sql.Types
        if( dataTypeNumber == Types.CHAR )
        {
            // Character columns are written with the staged text as it is.
            resultSet.updateString( columnIndex, newCurrentFieldsValues.get( columnIndex - 1 ).toString() );
        }
        else if( dataTypeNumber == Types.LONGVARCHAR )
        {
            resultSet.updateString( columnIndex, newCurrentFieldsValues.get( columnIndex - 1 ).toString() );
        }
        else if( dataTypeNumber == Types.VARCHAR )
        {
            resultSet.updateString( columnIndex, newCurrentFieldsValues.get( columnIndex - 1 ).toString() );
        }
        else if( dataTypeNumber == Types.NCHAR )
        {
            resultSet.updateString( columnIndex, newCurrentFieldsValues.get( columnIndex - 1 ).toString() );
        }
        else if( dataTypeNumber == Types.NVARCHAR )
        {
            resultSet.updateString( columnIndex, newCurrentFieldsValues.get( columnIndex - 1 ).toString() );
        }
        else if( dataTypeNumber == Types.BOOLEAN )
        {
            resultSet.updateString( columnIndex, newCurrentFieldsValues.get( columnIndex - 1 ).toString() );
        }
        else if( dataTypeNumber == Types.INTEGER )
        {
            // An empty text writes 0 for whole-number and decimal types, false for BIT, and SQL
            // NULL for date and time types; any other text must parse, or the exception reaches
            // save's handlers.
            if( newCurrentFieldsValues.get( columnIndex - 1 ).toString().equals( "" ) )
            {
                resultSet.updateInt( columnIndex, 0 );
            }
            else
            {
                // For example 42 becomes updateInt(column, 42), while 4.2 throws
                // NumberFormatException.
                resultSet.updateInt( columnIndex,
                                     Integer.parseInt( newCurrentFieldsValues.get( columnIndex - 1 ).toString() ) );
            }
        }
        else if( dataTypeNumber == Types.TINYINT )
        {
            if( newCurrentFieldsValues.get( columnIndex - 1 ).toString().equals( "" ) )
            {
                resultSet.updateByte( columnIndex, (byte) 0 );
            }
            else
            {
                // Text outside -128 to 127 throws NumberFormatException here.
                resultSet.updateByte( columnIndex,
                                      Byte.parseByte( newCurrentFieldsValues.get( columnIndex - 1 ).toString() ) );
            }
        }
        else if( dataTypeNumber == Types.SMALLINT )
        {
            if( newCurrentFieldsValues.get( columnIndex - 1 ).toString().equals( "" ) )
            {
                resultSet.updateShort( columnIndex, (short) 0 );
            }
            else
            {
                resultSet.updateShort( columnIndex,
                                       Short.parseShort( newCurrentFieldsValues.get( columnIndex - 1 ).toString() ) );
            }
        }
        else if( dataTypeNumber == Types.BIGINT )
        {
            if( newCurrentFieldsValues.get( columnIndex - 1 ).toString().equals( "" ) )
            {
                resultSet.updateLong( columnIndex, 0L );
            }
            else
            {
                // Any whole number in long range is accepted for BIGINT.
                resultSet.updateLong( columnIndex,
                                      Long.parseLong( newCurrentFieldsValues.get( columnIndex - 1 ).toString() ) );
            }
        }
        else if( dataTypeNumber == Types.REAL )
        {
            if( newCurrentFieldsValues.get( columnIndex - 1 ).toString().equals( "" ) )
            {
                resultSet.updateFloat( columnIndex, 0.0f );
            }
            else
            {
                // Decimal text is parsed with the locale and pattern, so 12,30 under pt becomes
                // 12.3 before the float is written.
                Locale locale = new Locale( internalLanguage );
                NumberFormat numberFormat = NumberFormat.getInstance( locale );

                DecimalFormat decimalFormated = (DecimalFormat)numberFormat;
                decimalFormated.applyPattern( decimalFormat );

                Number decimalPlainNumber =
                    decimalFormated.parse( newCurrentFieldsValues.get( columnIndex - 1 ).toString() );

                resultSet.updateFloat( columnIndex, Float.parseFloat( decimalPlainNumber.toString() ) );
            }
        }
        else if( dataTypeNumber == Types.FLOAT )
        {
            if( newCurrentFieldsValues.get( columnIndex - 1 ).toString().equals( "" ) )
            {
                resultSet.updateDouble( columnIndex, 0.0 );
            }
            else
            {
                // FLOAT columns are written as double after the same locale-aware parse.
                Locale locale = new Locale( internalLanguage );
                NumberFormat numberFormat = NumberFormat.getInstance( locale );

                DecimalFormat decimalFormated = (DecimalFormat)numberFormat;
                decimalFormated.applyPattern( decimalFormat );

                Number decimalPlainNumber =
                    decimalFormated.parse( newCurrentFieldsValues.get( columnIndex - 1 ).toString() );

                resultSet.updateDouble( columnIndex, Double.parseDouble( decimalPlainNumber.toString() ) );
            }
        }
        else if( dataTypeNumber == Types.NUMERIC )
        {
            if( newCurrentFieldsValues.get( columnIndex - 1 ).toString().equals( "" ) )
            {
                // An empty text writes zero as a BigDecimal with one decimal place.
                resultSet.updateBigDecimal( columnIndex, new BigDecimal( "0.0" ) );
            }
            else
            {
                Locale locale = new Locale( internalLanguage );
                NumberFormat numberFormat = NumberFormat.getInstance( locale );

                DecimalFormat decimalFormated = (DecimalFormat)numberFormat;
                decimalFormated.applyPattern( decimalFormat );

                Number decimalPlainNumber =
                    decimalFormated.parse( newCurrentFieldsValues.get( columnIndex - 1 ).toString() );

                // The BigDecimal is built from the parsed Number's text, so 12,30 under pt writes
                // 12.3 and 3,00 writes 3.
                resultSet.updateBigDecimal( columnIndex, new BigDecimal( decimalPlainNumber.toString() ) );
            }
        }
        else if( dataTypeNumber == Types.DECIMAL )
        {
            if( newCurrentFieldsValues.get( columnIndex - 1 ).toString().equals( "" ) )
            {
                resultSet.updateBigDecimal( columnIndex, new BigDecimal( "0.0" ) );
            }
            else
            {
                Locale locale = new Locale( internalLanguage );
                NumberFormat numberFormat = NumberFormat.getInstance( locale );

                DecimalFormat decimalFormated = (DecimalFormat)numberFormat;
                decimalFormated.applyPattern( decimalFormat );

                Number decimalPlainNumber =
                    decimalFormated.parse( newCurrentFieldsValues.get( columnIndex - 1 ).toString() );

                resultSet.updateBigDecimal( columnIndex, new BigDecimal( decimalPlainNumber.toString() ) );
            }
        }
        else if( dataTypeNumber == Types.DOUBLE )
        {
            if( newCurrentFieldsValues.get( columnIndex - 1 ).toString().equals( "" ) )
            {
                resultSet.updateDouble( columnIndex, 0.0 );
            }
            else
            {
                Locale locale = new Locale( internalLanguage );
                NumberFormat numberFormat = NumberFormat.getInstance( locale );

                DecimalFormat decimalFormated = (DecimalFormat)numberFormat;
                decimalFormated.applyPattern( decimalFormat );

                Number decimalPlainNumber =
                    decimalFormated.parse( newCurrentFieldsValues.get( columnIndex - 1 ).toString() );

                resultSet.updateDouble( columnIndex, Double.parseDouble( decimalPlainNumber.toString() ) );
            }
        }
        else if( dataTypeNumber == Types.BIT )
        {
            if( newCurrentFieldsValues.get( columnIndex - 1 ).toString().equals( "" ) )
            {
                resultSet.updateBoolean( columnIndex, false );
            }
            else
            {
                // Only the text true in any letter case writes true.
                resultSet.updateBoolean( columnIndex,
                                     Boolean.parseBoolean( newCurrentFieldsValues.get( columnIndex - 1 ).toString() ) );
            }
        }
        else if( dataTypeNumber == Types.BOOLEAN )
        {
            if( newCurrentFieldsValues.get( columnIndex - 1 ).toString().equals( "" ) )
            {
                resultSet.updateBoolean( columnIndex, false );
            }
            else
            {
                resultSet.updateBoolean( columnIndex,
                                     Boolean.parseBoolean( newCurrentFieldsValues.get( columnIndex - 1 ).toString() ) );
            }
        }
        else if( dataTypeNumber == Types.DATE )
        {
            if( newCurrentFieldsValues.get( columnIndex - 1 ).toString().equals( "" ) )
            {
                // An empty date writes SQL NULL rather than a default date.
                resultSet.updateNull( columnIndex );
            }
            else
            {
                SimpleDateFormat format;
                String value;

                // The date text is parsed with dateFormat, the pattern getObjectType and the date
                // setters use.
                format = new SimpleDateFormat( dateFormat );
                value = newCurrentFieldsValues.get( columnIndex - 1 ).toString();

                java.sql.Date data = new java.sql.Date( format.parse( value ).getTime() );
                resultSet.updateDate( columnIndex, data );
            }
        }
        else if( dataTypeNumber == Types.TIME )
        {
            if( newCurrentFieldsValues.get( columnIndex - 1 ).toString().equals( "" ) )
            {
                resultSet.updateNull( columnIndex );
            }
            else
            {
                SimpleDateFormat format;
                String value;

                // Parsed with timeFormat into java.sql.Time.
                format = new SimpleDateFormat( timeFormat );
                value = newCurrentFieldsValues.get( columnIndex - 1 ).toString();

                Time time = new Time( format.parse( value ).getTime() );
                resultSet.updateTime( columnIndex, time );
            }
        }
        else if( dataTypeNumber == Types.TIMESTAMP )
        {
            if( newCurrentFieldsValues.get( columnIndex - 1 ).toString().equals( "" ) )
            {
                resultSet.updateNull( columnIndex );
            }
            else
            {
                SimpleDateFormat format;
                String value;

                // Parsed with timeStampFormat; with the default pattern fractions of a second are
                // zero.
                format = new SimpleDateFormat( timeStampFormat );
                value = newCurrentFieldsValues.get( columnIndex - 1 ).toString();

                Timestamp timeStamp = new Timestamp( format.parse( value ).getTime() );
                resultSet.updateTimestamp( columnIndex, timeStamp );
            }
        }
        else
        {
            // Any other type gets the staged object unchanged through updateObject, leaving the
            // conversion to the driver.
            resultSet.updateObject( columnIndex, newCurrentFieldsValues.get( columnIndex - 1 ) );
        }
    }

    /**
     * Reads one column of the cursor row and turns it into the value callers see: character
     * columns as stored, whole numbers as text, decimals through the locale and decimal pattern,
     * bits as true or false, temporal columns through their patterns, and other types as the
     * driver's object. Failures are printed, recorded in error and give null instead of
     * propagating.
     */
    private Object getObjectType( int columnIndex )
    throws SQLException
    {
        try
        {
            // java.sql.Types
            int dataTypeNumber = resultSet.getMetaData().getColumnType( columnIndex );

            if( dataTypeNumber == Types.CHAR )
            {
                return resultSet.getString( columnIndex );
            }
            else if( dataTypeNumber == Types.LONGVARCHAR )
            {
                return resultSet.getString( columnIndex );
            }
            else if( dataTypeNumber == Types.VARCHAR )
            {
                return resultSet.getString( columnIndex );
            }
            else if( dataTypeNumber == Types.NCHAR )
            {
                return resultSet.getString( columnIndex );
            }
            else if( dataTypeNumber == Types.NVARCHAR )
            {
                return resultSet.getString( columnIndex );
            }
            else if( dataTypeNumber == Types.BOOLEAN )
            {
                return resultSet.getString( columnIndex );
            }
            else if( dataTypeNumber == Types.INTEGER )
            {
                // getInt and its siblings return 0 for SQL NULL, so a NULL whole number appears as
                // the text 0, not null.
                return Integer.toString( resultSet.getInt( columnIndex ) );
            }
            else if( dataTypeNumber == Types.TINYINT )
            {
                return Byte.toString( resultSet.getByte( columnIndex ) );
            }
            else if( dataTypeNumber == Types.SMALLINT )
            {
                return Short.toString( resultSet.getShort( columnIndex ) );
            }
            else if( dataTypeNumber == Types.BIGINT )
            {
                return Long.toString( resultSet.getLong( columnIndex ) );
            }
            else if( dataTypeNumber == Types.REAL )
            {
                Locale locale = new Locale( internalLanguage );
                NumberFormat numberFormat = NumberFormat.getInstance( locale );

                DecimalFormat decimalFormated = (DecimalFormat)numberFormat;
                decimalFormated.applyPattern( decimalFormat );

                // A NULL REAL, FLOAT or DOUBLE likewise reads as 0 and appears as formatted zero,
                // such as 0.00 for language en.
                return decimalFormated.format( resultSet.getFloat( columnIndex ) );
            }
            else if( dataTypeNumber == Types.FLOAT )
            {
                Locale locale = new Locale( internalLanguage );
                NumberFormat numberFormat = NumberFormat.getInstance( locale );

                DecimalFormat decimalFormated = (DecimalFormat)numberFormat;
                decimalFormated.applyPattern( decimalFormat );

                return decimalFormated.format( resultSet.getDouble( columnIndex ) );
            }
            else if( dataTypeNumber == Types.NUMERIC )
            {
                BigDecimal value = resultSet.getBigDecimal( columnIndex );

                // A NULL NUMERIC or DECIMAL is replaced by zero and also shown as formatted zero.
                if( value == null )
                {
                    value = new BigDecimal( 0.0 );
                }

                Locale locale = new Locale( internalLanguage );
                NumberFormat numberFormat = NumberFormat.getInstance( locale );

                DecimalFormat decimalFormated = (DecimalFormat)numberFormat;
                decimalFormated.applyPattern( decimalFormat );

                return decimalFormated.format( value );
            }
            else if( dataTypeNumber == Types.DECIMAL )
            {
                BigDecimal value = resultSet.getBigDecimal( columnIndex );

                if( value == null )
                {
                    value = new BigDecimal( 0.0 );
                }

                Locale locale = new Locale( internalLanguage );
                NumberFormat numberFormat = NumberFormat.getInstance( locale );

                DecimalFormat decimalFormated = (DecimalFormat)numberFormat;
                decimalFormated.applyPattern( decimalFormat );

                return decimalFormated.format( value );
            }
            else if( dataTypeNumber == Types.DOUBLE )
            {
                Locale locale = new Locale( internalLanguage );
                NumberFormat numberFormat = NumberFormat.getInstance( locale );

                DecimalFormat decimalFormated = (DecimalFormat)numberFormat;
                decimalFormated.applyPattern( decimalFormat );

                return decimalFormated.format( resultSet.getDouble( columnIndex ) );
            }
            else if( dataTypeNumber == Types.BIT )
            {
                // getBoolean returns false for SQL NULL, so a NULL bit reads as false.
                return Boolean.toString( resultSet.getBoolean( columnIndex ) );
            }
            else if( dataTypeNumber == Types.BOOLEAN )
            {
                return Boolean.toString( resultSet.getBoolean( columnIndex ) );
            }
            else if( dataTypeNumber == Types.DATE )
            {
                java.sql.Date date = resultSet.getDate( columnIndex );

                // Only the temporal types keep SQL NULL as null in the cache.
                if( date != null )
                {
                    SimpleDateFormat format = new SimpleDateFormat( dateFormat );
                    return format.format( date );
                }
                else
                {
                    return null;
                }
            }
            else if( dataTypeNumber == Types.TIME )
            {
                Time time = resultSet.getTime( columnIndex );

                if( time != null )
                {
                    SimpleDateFormat format = new SimpleDateFormat( timeFormat );
                    return format.format( time );
                }
                else
                {
                    return null;
                }
            }
            else if( dataTypeNumber == Types.TIMESTAMP )
            {
                // Timestamp read or format failures are printed and give null without touching
                // error.
                try
                {
                    Timestamp timeStamp = resultSet.getTimestamp( columnIndex );

                    if( timeStamp != null )
                    {
                        SimpleDateFormat format = new SimpleDateFormat( timeStampFormat );
                        return format.format( timeStamp );
                    }
                    else
                    {
                        return null;
                    }
                }
                catch( Exception e )
                {
                    System.out.println( e.getMessage() );
                    return null;
                }
            }
            else
            {
                // Unmapped types keep the driver's object, so the cache can hold non-text values
                // for them.
                return resultSet.getObject( columnIndex );
            }

        }
        catch( NumberFormatException e )
        {
            error = "NumberFormatException erro: " + e.getMessage();
            System.out.println( error );
            return null;
        }
        catch( Exception e )
        {
            error = e.getMessage();
            System.out.println( error );
            return null;
        }
    }


    private Object getObjectType( String columnName )
    throws SQLException
    {
        // Finds the label with the usual case-insensitive, quote-tolerant match and delegates with
        // the 1-based column number.
        int columnIndex = -1;

        for( int i = 0; i < fields.size(); i++ )
        {
            if( (columnName.equalsIgnoreCase( fields.get( i ) ) ||
                (columnName.equalsIgnoreCase('"' + fields.get( i ) + '"'))) )
            {
                columnIndex = i;
                break;
            }
        }

        columnIndex += 1;

        return getObjectType( columnIndex );
    }

    /**
     * Creates the single statement execQuery reuses, with a scroll-insensitive cursor that
     * supports the absolute, first, last and previous moves used here and updatability set from
     * concurUpdatable. Any failure, including a null JDBConnection, becomes a JDBQueryException
     * carrying the exception class and message.
     */
    private void setStatement()
    throws JDBQueryException
    {
        if( jDBConnection != null )
    	{
    		connection = jDBConnection.getConnection();

    		try
    		{

                if( concurUpdatable )
                {
                    statement = connection.createStatement(
                        ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE );
                }
                else
                {
                    statement = connection.createStatement(
                        ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY );
                }

    		}
    		catch( SQLException e )
    		{
    			throw new JDBQueryException( e.getClass() + "\n" + e.getMessage() );
    		}
    		catch( NullPointerException e )
    		{
    			throw new JDBQueryException( e.getClass() + "\n" + e.getMessage() );
    		}
    		catch( Exception e )
    		{
    			throw new JDBQueryException( e.getClass() + "\n" + e.getMessage() );
    		}
    	}
    	else
    	{
    		throw new JDBQueryException( "JDBQueryException\n" +
    									 "JDBConnection não deve ser null." );
    	}
    }

	/**
	 * Rebuilds all caches from resultSet: clears the lists, reads the column labels, works out the
	 * visible columns, copies every row, then leaves the cursor on row 1 with its values loaded.
	 * Callers that need another row afterwards must reposition, as save does.
	 */
	private boolean setFieldsAndRows()
	{
	    if( resultSet != null )
		{
	        fields.clear();
			fieldsVisible.clear();
			rows.clear();
			rowsVisible.clear();
			currentFieldsValues.clear();
			newCurrentFieldsValues.clear();
			// Read once and reused for every row below.
			String visible = getVisibleFields();

    		try
    		{
    		    ResultSetMetaData rsmd = resultSet.getMetaData();

    			for( int i = 1; i <= rsmd.getColumnCount(); i++ )
    			{
    	    		// getColumnLabel returns the label suggested by the query, such as an AS
    	    		// alias, so field names follow the query's labels.
    	    		fields.addElement( rsmd.getColumnLabel( i ).toString() );
    			}

    	        if( visible.equalsIgnoreCase( "null" ) || visible.equals( "" ) )
    			{
                    // With no visible-field list every column is visible; the clone keeps
                    // fieldsVisible separate, so lookup titles appended later do not enter fields.
                    fieldsVisible = (Vector<String>) fields.clone();
    			}
    			else
    			{
    	    		for( int i = 0; i < fields.size(); i++ )
    	    		{
    	        		String column = fields.elementAt( i ).toString();

    					// Visible labels keep column order, whatever order visibleFields lists
    					// them in.
    					if( Strings.checkWordIntoChainOfWords( column, visibleFields, '"' ) )
    					{
                            fieldsVisible.addElement( column );
    					}
    	    		}
                }

                fieldsQuantity = fields.size();
        		// Counted before the lookup titles are appended at the end of this method.
        		fieldsVisibleQuantityWithOutLookUpFields = fieldsVisible.size();

        		// Staged values start as one IGNORE entry per field, so a save with nothing staged
        		// changes no column.
        		setNewCurrentFieldsValuesIGNORE();

        		// first() is false for an empty result; the cache still counts as built, with
        		// all-null current values and lookup titles but no rows.
        		if( !resultSet.first() )
    			{
              		setCurrentFieldsValuesNULL();
              		addLookUpFields();
              		// Banco de dados vazio.
              		return true;
    			}
    			else
    			{
                    do
                    {
                        // Each pass reads the cursor row once for rows and separately for
                        // rowsVisible, so the two caches never share row vectors.
                        rows.addElement( nextRow( fields ) );

                        if( visible.equalsIgnoreCase( "null" ) || visible.equals( "" ) )
                        {
                            rowsVisible.addElement( nextRow( fields ) );
                        }
                        else
                        {
                            rowsVisible.addElement( nextRowVisible( fields ) );
                        }
                    }
                    while( resultSet.next() );

                    // The loop ends with the cursor after the last row, so it is brought back to
                    // row 1 before the current values are loaded.
                    resultSet.first();
                    setCurrentFieldsValues();
                    addLookUpFields();
                    return true;
    			}
    		}
    		catch( SQLException e )
    		{
                // A metadata or read failure leaves the caches partly filled and returns false, so
                // execQuery skips positioning.
                error = e.getMessage();
                fireErrorEvent( SET_FIElDS_AND_ROWS, error, e.getErrorCode() );
                return false;
    		}
    	}

    	return false;
	}

    /**
     * Reads one value per field from the cursor row in column order; the parameter shadows the
     * field of the same name, and every call passes that field.
     */
    private Vector<Object> nextRow( Vector<String> fields )
    throws SQLException
    {
        Vector<Object> currentRow = new Vector<Object>();

        for( int i = 0; i < fields.size(); i++ )
        {
            currentRow.addElement( getObjectType( i + 1 ) );
        }

        return currentRow;
    }

    /**
     * Keeps only the columns that pass the same visibility test as setFieldsAndRows, so each row
     * lines up with fieldsVisible before the lookup values are added.
     */
    private Vector<Object> nextRowVisible( Vector<String> fields )
    throws SQLException
    {
        Vector<Object> currentRow = new Vector<Object>();

        for( int i = 0; i < fields.size(); i++ )
        {
            String column = fields.get( i );

			if( Strings.checkWordIntoChainOfWords( column, visibleFields, '"' ) )
			{
	    		currentRow.addElement( getObjectType( i + 1 ) );
			}
        }

        return currentRow;
    }

    private void addLookUpFields()
	{
	    // Acrescenta cada campo de consulta aos campos e linhas visíveis.
	    for( int i = 0; i < jDBLookUpFields.size(); i++ )
	    {
	        // Title and values are appended lookup by lookup, so the n-th lookup's title and the
	        // n-th extra value of every row line up.
	        addLookUpFieldsIntoVisibleFields( jDBLookUpFields.elementAt( i ) );
	        addLookUpFieldsIntoRowsVisible( jDBLookUpFields.elementAt( i ) );
	    }
	}

	private void addLookUpFieldsIntoVisibleFields( JDBLookUpField jDBLookUpField )
	{
	    fieldsVisible.add( jDBLookUpField.getLookUpFieldTitle() );
	    // The lookup learns its column index in fieldsVisible; with two visible columns the first
	    // lookup gets index 2.
	    jDBLookUpField.setFieldsVisiblePosition( fieldsVisible.size() - 1 );
	}

	private void addLookUpFieldsIntoRowsVisible( JDBLookUpField jDBLookUpField )
	{
	    // The lookup's key must be one of this query's field labels; it is found with the usual
	    // case-insensitive, quote-tolerant match.
	    String keyField = jDBLookUpField.getKeyField();
		int indexKeyField = -1;

		for( int i = 0; i < fields.size(); i++ )
        {
            if( (keyField.equalsIgnoreCase( fields.get( i ) ) ||
                (keyField.equalsIgnoreCase('"' + fields.get( i ) + '"'))) )
            {
                indexKeyField = i;
                break;
            }
        }

	    // Shows a dialog naming the lookup when the key is not a field; in that case no lookup
	    // value is appended to any row.
	    checkFieldExist( jDBLookUpField, keyField );

        if( indexKeyField != -1 )
        {
            // getQueryQuantity() = rows.size().
            for( int i = 0; i < rows.size(); i++ )
            {
                // Campo-Chave na Consulta origem.
                Object keyFieldValue = rows.elementAt( i ).elementAt( indexKeyField );

                // For each cached row, the key's display text is searched in the list query's
                // keyListField by exact match ignoring case; for key 7 the list row whose key
                // shows 7 is found, and its listFieldName value goes onto the same visible row.
                String keyListField = jDBLookUpField.getKeyListField();
                String listFieldName = jDBLookUpField.getListFieldName();

                // Uma chave nula não tem valor na consulta de lista.
                int pos = keyFieldValue == null ? -1 :
                    jDBLookUpField.getJDBListQuery().locate( keyListField, keyFieldValue.toString(), false );

                if( pos != -1 )
                {
                    // Positioning the list query loads its current values, which are then read by
                    // name; null as bean means an unknown listFieldName dialog reports that no
                    // bean was given.
                    jDBLookUpField.getJDBListQuery().absolutePosition( pos );
                    String listFieldValue =
                        jDBLookUpField.getJDBListQuery().getCurrentFieldValue( null, listFieldName );
                    rowsVisible.elementAt( i ).add( listFieldValue );
                }
                else
                {
                    // An unmatched key, including a null one, adds an empty string so every
                    // visible row keeps the same width.
                    rowsVisible.elementAt( i ).add( "" );
                }
            }
        }
    }

	/**
	 * Reloads currentFieldsValues from the cursor row and notifies the currentFieldsValues
	 * property; on failure the values are cleared, the error is recorded and an error event is
	 * fired.
	 */
	private boolean setCurrentFieldsValues()
    {
    	if( resultSet != null )
    	{
    		try
    		{
    		    // Copy of the previous values, used as the old value of the change event.
    		    Vector<Object> oldCurrentFieldsValues = new Vector<Object>( currentFieldsValues );
    			currentFieldsValues.clear();

    			for( int i = 0; i < fields.size(); i++ )
    			{
    	    		currentFieldsValues.addElement( getObjectType( i + 1 ) );
    			}

                propertyChangeSupport.firePropertyChange(
                    "currentFieldsValues", oldCurrentFieldsValues, currentFieldsValues );

                // PropertyChangeSupport drops an event whose old and new values are equal, which
                // happens when two rows hold the same values; firing again with a null old value
                // makes sure listeners still learn of the move.
                if( oldCurrentFieldsValues.toString().equals( currentFieldsValues.toString() ) )
                {
                    propertyChangeSupport.firePropertyChange(
                        "currentFieldsValues", null, currentFieldsValues );
                }

                return true;
    		}
    		catch( SQLException e )
    		{
                setCurrentFieldsValuesNULL();
                error = e.getMessage();
                fireErrorEvent( SET_CURRENT_FIELDS_VALUES, error, e.getErrorCode() );
                return false;
    		}
    	}

    	return false;
    }

	 /**
	  * Resets the staged values to one shared IGNORE_OBJECT per field, keeping the list as long as
	  * fields; the result is always true.
	  */
	 private boolean setNewCurrentFieldsValuesIGNORE()
    {
	     newCurrentFieldsValues.clear();

		 for( int i = 0; i < fields.size(); i++ )
		 {
			 newCurrentFieldsValues.addElement( IGNORE_OBJECT );
		 }

		 return true;
    }

    /**
     * Fills the current values with one null per field and notifies listeners; when they were
     * already all null with the same length, PropertyChangeSupport drops the event as unchanged.
     */
    private void setCurrentFieldsValuesNULL()
    {
        Vector<Object> oldCurrentFieldsValues = new Vector<Object>( currentFieldsValues );
        currentFieldsValues.clear();

        for( int i = 0; i < fields.size(); i++ )
        {
            currentFieldsValues.addElement( null );
        }

        propertyChangeSupport.firePropertyChange(
            "currentFieldsValues", oldCurrentFieldsValues, currentFieldsValues );
    }


    // PropertyChange Listeners
    public synchronized void addPropertyChangeListener( PropertyChangeListener listener )
    {
        // Listeners receive the state flags and currentFieldsValues as bound properties.
        propertyChangeSupport.addPropertyChangeListener( listener );
    }

    public synchronized void removePropertyChangeListener(
        final PropertyChangeListener listener )
    {
        propertyChangeSupport.removePropertyChangeListener( listener );
    }

    // +=Insert Listeners
    public synchronized void addInsertEventListener( InsertEventListener listener )
	{
		// Registration and removal synchronize on this query, the same lock the fire methods take
		// to copy each list.
		insertEventListeners.addElement( listener );
	}

	public synchronized void removeInsertEventListener( InsertEventListener listener )
	{
		insertEventListeners.removeElement( listener );
	}

	protected void fireBeforeInsertEvent()
	{
		Vector thisList;
		InsertEventObject thisEvent = new InsertEventObject( this );

		synchronized( this )
		{
			// Listeners are called on a copy taken under the lock, so adding or removing one
			// during dispatch does not affect the current round.
			thisList = (Vector)insertEventListeners.clone();
		}

		for( int i = 0; i < thisList.size(); i++ )
		{
		    // inserting is checked before each listener, so once a listener ends the insert, for
		    // example by calling save, the remaining listeners are skipped.
		    if( inserting )
		    {
		        ((InsertEventListener)thisList.elementAt( i )).beforeInsert( thisEvent );
		    }
		}
	}

	protected void fireAfterInsertEvent()
	{
		Vector thisList;
		InsertEventObject thisEvent = new InsertEventObject( this );

		synchronized( this )
		{
			thisList = (Vector)insertEventListeners.clone();
		}

		// After-events have no state gate; every registered listener is called.
		for( int i = 0; i < thisList.size(); i++ )
		{
			((InsertEventListener)thisList.elementAt( i )).afterInsert( thisEvent );
		}
	}
	// /===Insert Listeners

    // +=Edit Listeners
    public synchronized void addEditEventListener( EditEventListener listener )
	{
		editEventListeners.addElement( listener );
	}

	public synchronized void removeEditEventListener( EditEventListener listener )
	{
		editEventListeners.removeElement( listener );
	}

	protected void fireBeforeEditEvent()
	{
		Vector thisList;
		EditEventObject thisEvent = new EditEventObject( this );

		synchronized( this )
		{
			thisList = (Vector)editEventListeners.clone();
		}

		for( int i = 0; i < thisList.size(); i++ )
		{
		    // editing is checked before each listener, so an edit ended by one listener skips the
		    // rest.
		    if( editing )
		    {
		        ((EditEventListener)thisList.elementAt( i )).beforeEdit( thisEvent );
		    }
		}
	}

	protected void fireAfterEditEvent()
	{
		Vector thisList;
		EditEventObject thisEvent = new EditEventObject( this );

		synchronized( this )
		{
			thisList = (Vector)editEventListeners.clone();
		}

		for( int i = 0; i < thisList.size(); i++ )
		{
			((EditEventListener)thisList.elementAt( i )).afterEdit( thisEvent );
		}
	}
	// /===Edit Listeners

    // +=Save Listeners
    public synchronized void addSaveEventListener( SaveEventListener listener )
	{
		saveEventListeners.addElement( listener );
	}

	public synchronized void removeSaveEventListener( SaveEventListener listener )
	{
		saveEventListeners.removeElement( listener );
	}

	protected void fireBeforeSaveEvent( boolean inserting, boolean editing )
	{
		Vector thisList;
		// The event tells listeners whether an insert or an edit is being saved.
		SaveEventObject thisEvent = new SaveEventObject( this, inserting, editing );

		synchronized( this )
		{
			thisList = (Vector)saveEventListeners.clone();
		}

		for( int i = 0; i < thisList.size(); i++ )
		{
		    // saving is checked before each listener, so the loop stops early if the save state is
		    // cleared during dispatch.
		    if( saving )
		    {
		        ((SaveEventListener)thisList.elementAt( i )).beforeSave( thisEvent );
		    }
		}
	}

	protected void fireAfterSavetEvent( boolean inserting, boolean editing )
	{
		Vector thisList;
		SaveEventObject thisEvent = new SaveEventObject( this, inserting, editing );

		synchronized( this )
		{
			thisList = (Vector)saveEventListeners.clone();
		}

		for( int i = 0; i < thisList.size(); i++ )
		{
			((SaveEventListener)thisList.elementAt( i )).afterSave( thisEvent );
		}
	}
	// /===Save Listeners

    // +=SaveManually Listeners
    public synchronized void addSaveManuallyEventListener( SaveManuallyEventListener listener )
	{
		saveManuallyEventListeners.addElement( listener );
	}

	public synchronized void removeSaveManuallyEventListener( SaveManuallyEventListener listener )
	{
		saveManuallyEventListeners.removeElement( listener );
	}

	/**
	 * Public, unlike the other fire methods, and dispatched only while an insert or edit is open;
	 * the event's own inserting and editing values come from the arguments.
	 */
	public void fireOnSaveManuallyEvent( boolean inserting, boolean editing )
	{
		Vector thisList;
		SaveManuallyEventObject thisEvent = new SaveManuallyEventObject( this, inserting, editing );

		synchronized( this )
		{
			thisList = (Vector)saveManuallyEventListeners.clone();
		}

		for( int i = 0; i < thisList.size(); i++ )
		{
		    // The fields are read through this because the parameters of the same names shadow
		    // them.
		    if( this.editing | this.inserting )
		    {
		        ((SaveManuallyEventListener)thisList.elementAt( i )).onSaveManually( thisEvent );
		    }
		}
	}
	// /===SaveManually Listeners

    // +=Cancel Listeners
    public synchronized void addCancelEventListener( CancelEventListener listener )
	{
		cancelEventListeners.addElement( listener );
	}

	public synchronized void removeCancelEventListener( CancelEventListener listener )
	{
		cancelEventListeners.removeElement( listener );
	}

	protected void fireBeforeCancelEvent( boolean inserting, boolean editing )
	{
		Vector thisList;
		// The event carries the state being cancelled, passed in by cancel().
		CancelEventObject thisEvent = new CancelEventObject( this, inserting, editing );

		synchronized( this )
		{
			thisList = (Vector)cancelEventListeners.clone();
		}

		for( int i = 0; i < thisList.size(); i++ )
		{
		    // canceling is checked before each listener.
		    if( canceling )
		    {
		        ((CancelEventListener)thisList.elementAt( i )).beforeCancel( thisEvent );
		    }
		}
	}

	protected void fireAfterCancelEvent( boolean inserting, boolean editing )
	{
		Vector thisList;
		CancelEventObject thisEvent = new CancelEventObject( this, inserting, editing );

		synchronized( this )
		{
			thisList = (Vector)cancelEventListeners.clone();
		}

		for( int i = 0; i < thisList.size(); i++ )
		{
			((CancelEventListener)thisList.elementAt( i )).afterCancel( thisEvent );
		}
	}
	// /===Cancel Listeners


    // +=ExecQuery Listeners
    public synchronized void addExecQueryEventListener( ExecQueryEventListener listener )
	{
		execQueryEventListeners.addElement( listener );
	}

	public synchronized void removeExecQueryEventListener( ExecQueryEventListener listener )
	{
		execQueryEventListeners.removeElement( listener );
	}

	protected void fireBeforeExecQueryEvent()
	{
		Vector thisList;
		// Before an execution the event always reports executed as false.
		ExecQueryEventObject thisEvent = new ExecQueryEventObject( this, false );

		synchronized( this )
		{
			thisList = (Vector)execQueryEventListeners.clone();
		}

		for( int i = 0; i < thisList.size(); i++ )
		{
			((ExecQueryEventListener)thisList.elementAt( i )).beforeExecQuery( thisEvent );
		}
	}

	protected void fireAfterExecQueryEvent( boolean executed )
	{
		Vector thisList;
		// executed is the result of setFieldsAndRows, or true on the message-less SQLException
		// path.
		ExecQueryEventObject thisEvent = new ExecQueryEventObject( this, executed );

		synchronized( this )
		{
			thisList = (Vector)execQueryEventListeners.clone();
		}

		for( int i = 0; i < thisList.size(); i++ )
		{
			((ExecQueryEventListener)thisList.elementAt( i )).afterExecQuery( thisEvent );
		}
	}
	// /===ExecQuery Listeners


	// +=Delete Listeners
    public synchronized void addDeleteEventListener( DeleteEventListener listener )
	{
		deleteEventListeners.addElement( listener );
	}

	public synchronized void removeDeleteEventListener( DeleteEventListener listener )
	{
		deleteEventListeners.removeElement( listener );
	}

	protected void fireBeforeDeleteEvent()
	{
		Vector thisList;
		DeleteEventObject thisEvent = new DeleteEventObject( this );

		synchronized( this )
		{
			thisList = (Vector)deleteEventListeners.clone();
		}

		for( int i = 0; i < thisList.size(); i++ )
		{
		    // deleting is checked before each listener.
		    if( deleting )
		    {
		        ((DeleteEventListener)thisList.elementAt( i )).beforeDelete( thisEvent );
		    }
		}
	}

	protected void fireAfterDeleteEvent()
	{
		Vector thisList;
		DeleteEventObject thisEvent = new DeleteEventObject( this );

		synchronized( this )
		{
			thisList = (Vector)deleteEventListeners.clone();
		}

		for( int i = 0; i < thisList.size(); i++ )
		{
			((DeleteEventListener)thisList.elementAt( i )).afterDelete( thisEvent );
		}
	}
	// /===Delete Listeners


    // +=Scroll Listeners
    public synchronized void addScrollEventListener( ScrollEventListener listener )
	{
		scrollEventListeners.addElement( listener );
	}

	public synchronized void removeScrollEventListener( ScrollEventListener listener )
	{
		scrollEventListeners.removeElement( listener );
	}

	protected void fireBeforeScrollEvent( int oldRow, int newRow )
	{
	    // Scroll events are suppressed while inserting, editing, canceling or saving, so
	    // repositioning inside those operations does not notify scroll listeners; deleting does
	    // not suppress them.
	    boolean check =
            !inserting &
            !editing &
            !canceling &
            !saving;

        if( check )
        {
            Vector thisList;
    		// Before-scroll carries the intended target, which next and previous compute before
    		// moving.
    		ScrollEventObject thisEvent = new ScrollEventObject( this, oldRow, newRow );

    		synchronized( this )
    		{
    			thisList = (Vector)scrollEventListeners.clone();
    		}

    		for( int i = 0; i < thisList.size(); i++ )
    		{
    		    ((ScrollEventListener)thisList.elementAt( i )).beforeScroll( thisEvent );
    		}
        }
	}

	protected void fireAfterScrollEvent( int oldRow, int newRow )
	{
		// Same gate as before-scroll, evaluated again after the move.
		boolean check =
            !inserting &
            !editing &
            !canceling &
            !saving;

        if( check )
        {
            Vector thisList;
    		ScrollEventObject thisEvent = new ScrollEventObject( this, oldRow, newRow );

    		synchronized( this )
    		{
    			thisList = (Vector)scrollEventListeners.clone();
    		}

    		for( int i = 0; i < thisList.size(); i++ )
    		{
    			((ScrollEventListener)thisList.elementAt( i )).afterScroll( thisEvent );
    		}
        }
	}
	// /===Scroll Listeners

    // +=Error Listeners
    public synchronized void addErrorEventListener( ErrorEventListener listener )
	{
		errorEventListeners.addElement( listener );
	}

	public synchronized void removeErrorEventListener( ErrorEventListener listener )
	{
		errorEventListeners.removeElement( listener );
	}

	protected void fireErrorEvent( String eventSource, String errorMessage, int errorCode )
	{
		Vector thisList;
		// Fired on every reported failure, whether or not a dialog is shown; errorCode is the
		// driver's vendor code for SQL failures and 0 otherwise.
		ErrorEventObject thisEvent = new ErrorEventObject( this, eventSource, errorMessage, errorCode );

		synchronized( this )
		{
			thisList = (Vector)errorEventListeners.clone();
		}

		for( int i = 0; i < thisList.size(); i++ )
		{
			((ErrorEventListener)thisList.elementAt( i )).onError( thisEvent );
		}
	}
    // /===Error Listeners
}
