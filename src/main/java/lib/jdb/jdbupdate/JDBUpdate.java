/*
 * Runs one SQL update over a JDBConnection and reports the outcome to listeners. execUpdate fires
 * beforeUpdate and builds a Statement from the connection. It takes its SQL from the SQL field or,
 * when useSQLFile is set, from a file read through a JDBSQLRepository. Then it closes the
 * statement and fires afterUpdate. Both SQL sources pass through the shared Parameter for value
 * substitution. Failures are stored in error and affectedRows, optionally shown in a dialog and
 * sent to error listeners, and execUpdate returns false instead of throwing.
 */
package lib.jdb.jdbupdate;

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
import lib.jdb.jdbupdate.event.ErrorEventListener;
import lib.jdb.jdbupdate.event.ErrorEventObject;
import lib.jdb.jdbupdate.event.UpdateEventListener;
import lib.jdb.jdbupdate.event.UpdateEventObject;
import lib.jdb.util.Parameter;

public class JDBUpdate implements Serializable{
	

	private Connection connection = null;
	private Statement statement = null;
	/**
	 * Message of the last failure; nothing clears it on success, so it is meaningful only after a
	 * false return.
	 */
	private String error = "";
	/**
	 * Row count of the last successful execUpdate; each failure path in execUpdate resets it to 0.
	 */
	private int affectedRows = 0;

	

	/**
	 * Placeholder values substituted by getSQL and getSQLFromFile; getParameters hands out this
	 * same object, so changes apply to the next execution.
	 */
	private Parameter parameters = new Parameter();
	private Vector updateEventListeners = new Vector();

	private Vector errorEventListeners = new Vector();

	
	private JDBConnection jDBConnection = null;
	private JDBSQLRepository jDBSQLRepository = null;
	
	/**
	 * The string "null" rather than a null reference marks that no file is set; the file readers
	 * skip reading when the name is "null" or empty.
	 */
	private String SQLFileName = "null";

	private String SQL = "null";

	private boolean showMessageOnError = true;

	private boolean useSQLFile = false;
	
	/**
	 * Passed as the eventSource of error events so listeners can tell which method failed.
	 */
	public static final String EXEC_UPDATE ="execUpdate";
	public static final String GET_SQL_FROM_FILE = "getSQLFromFile";
	public static final String GET_PLAIN_SQL_FROM_FILE = "getPlainSQLFromFile";

	
	public JDBConnection getJDBConnection() {
	
		return jDBConnection;
	
	}

	
	public void setJDBConnection(JDBConnection jDBConnection) {
	
		this.jDBConnection = jDBConnection;
	
	}

	
	/**
	 * Creates a fresh Statement for the current connection on every call; a missing JDBConnection,
	 * a null connection or a failing createStatement all become a JDBUpdateException carrying the
	 * cause's class and message.
	 */
	private void setStatement() throws JDBUpdateException{
		
		if(jDBConnection != null){

			connection = jDBConnection.getConnection();
			 
			try {

				statement = connection.createStatement();

			} catch (SQLException e) {

				throw new JDBUpdateException( e.getClass()+ "\n" + e.getMessage() );

			} catch ( NullPointerException e ){

				throw new JDBUpdateException( e.getClass()+ "\n" + e.getMessage() );

			} catch ( Exception e ){

				throw new JDBUpdateException( e.getClass()+ "\n" + e.getMessage() );

			}
			
		}else{

			throw new JDBUpdateException( "JDBUpdateException" + "\n" + "JDBConnection n\u00e3o deve ser null."  );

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


	/**
	 * Newlines become spaces before parameter substitution; null or empty SQL is returned as is,
	 * skipping substitution.
	 */
	public String getSQL(){

		String thisSQL = SQL;

		if (thisSQL != null && !thisSQL.equals("")) {

			thisSQL = thisSQL.replace('\n',' ');

			thisSQL = parameters.shiftParametersForValues(thisSQL);

		}

		return thisSQL;
	}

	/**
	 * Raw counterpart of getSQL, with no newline replacement and no parameter substitution.
	 */
	public String getPlainSQL(){

		return SQL;

	}
	

	/**
	 * Falls back to a new default-constructed repository when none is set. An empty string is
	 * returned both when no file name is set and on any read failure. Only the failure path also
	 * stores the message, optionally prints, beeps and shows a dialog, and fires an error event
	 * tagged GET_SQL_FROM_FILE with code 0.
	 */
	public String getSQLFromFile(){

		String FileSQL = "";

		if( !SQLFileName.equals("null") & !SQLFileName.equals("") ){

			try {

				if(jDBSQLRepository != null){

					FileSQL = jDBSQLRepository.getFileContent(SQLFileName);

				}else{

					FileSQL = new JDBSQLRepository().getFileContent(SQLFileName);

				}

			}catch(FileNotFoundException e){

				error = e.getMessage();

				if(showMessageOnError){

						System.out.println(e.getMessage());
						
						java.awt.Toolkit.getDefaultToolkit().beep();

						JOptionPane.showMessageDialog(null,error,"Erro.",JOptionPane.ERROR_MESSAGE);

				}

				fireErrorEvent(JDBUpdate.GET_SQL_FROM_FILE, error, 0);

				return "";

			}catch(IOException e){
				
				error = e.getMessage();

				if(showMessageOnError){

						System.out.println(e.getMessage());
						
						java.awt.Toolkit.getDefaultToolkit().beep();

						JOptionPane.showMessageDialog(null,error,"Erro.",JOptionPane.ERROR_MESSAGE);

				}

				fireErrorEvent(JDBUpdate.GET_SQL_FROM_FILE, error, 0);

				return "";

			}catch(Exception e){

				error = e.getMessage();

				if(showMessageOnError){

						System.out.println(e.getMessage());
						
						java.awt.Toolkit.getDefaultToolkit().beep();

						JOptionPane.showMessageDialog(null,error,"Erro.",JOptionPane.ERROR_MESSAGE);

				}

				fireErrorEvent(JDBUpdate.GET_SQL_FROM_FILE, error, 0);

				return "";

			}

			FileSQL = FileSQL.replace('\n',' ');

			FileSQL = parameters.shiftParametersForValues(FileSQL);

		}

		return FileSQL;

	}

	/**
	 * Reads the file like getSQLFromFile, with the same failure handling, but returns the content
	 * unprocessed and tags errors GET_PLAIN_SQL_FROM_FILE.
	 */
	public String getPlainSQLFromFile(){

		String FileSQL = "";

		if( !SQLFileName.equals("null") & !SQLFileName.equals("") ){

			try {

				if(jDBSQLRepository != null){

					FileSQL = jDBSQLRepository.getFileContent(SQLFileName);

				}else{

					FileSQL = new JDBSQLRepository().getFileContent(SQLFileName);

				}

			}catch(FileNotFoundException e){

				error = e.getMessage();

				if(showMessageOnError){

						System.out.println(e.getMessage());
						
						java.awt.Toolkit.getDefaultToolkit().beep();

						JOptionPane.showMessageDialog(null,error,"Erro.",JOptionPane.ERROR_MESSAGE);

				}

				fireErrorEvent(JDBUpdate.GET_PLAIN_SQL_FROM_FILE, error, 0);

				return "";

			}catch(IOException e){
				
				error = e.getMessage();

				if(showMessageOnError){

						System.out.println(e.getMessage());
						
						java.awt.Toolkit.getDefaultToolkit().beep();

						JOptionPane.showMessageDialog(null,error,"Erro.",JOptionPane.ERROR_MESSAGE);

				}

				fireErrorEvent(JDBUpdate.GET_PLAIN_SQL_FROM_FILE, error, 0);

				return "";

			}catch(Exception e){

				error = e.getMessage();

				if(showMessageOnError){

						System.out.println(e.getMessage());
						
						java.awt.Toolkit.getDefaultToolkit().beep();

						JOptionPane.showMessageDialog(null,error,"Erro.",JOptionPane.ERROR_MESSAGE);

				}

				fireErrorEvent(JDBUpdate.GET_PLAIN_SQL_FROM_FILE, error, 0);

				return "";

			}

		}

		return FileSQL;

	}


	public boolean isShowMessageOnError() {
	
		return showMessageOnError;
	
	}


	public void setShowMessageOnError(boolean showMessageOnError) {
	
		this.showMessageOnError = showMessageOnError;
	
	}


	public boolean isUseSQLFile() {
	
		return useSQLFile;
	
	}


	public void setUseSQLFile(boolean useSQLFile) {
	
		this.useSQLFile = useSQLFile;
	
	}

	
	public int getQuantityAffectedRows(){

		return affectedRows;

	}


	public String getErrorMessage(){

		return error;

	}


	/**
	 * Returns the field itself, so callers fill in values before calling execUpdate.
	 */
	public Parameter getParameters(){

		return parameters; 

	}



	/**
	 * Returns true only after executeUpdate succeeds and the afterUpdate listeners have run. Only
	 * SQLException and JDBUpdateException are caught, so a runtime exception thrown by a listener
	 * propagates to the caller.
	 */
	public boolean execUpdate(){

		try{

			// beforeUpdate runs before the statement is created, so listeners are notified even
			// when the connection turns out to be missing.
			fireBeforeUpdateEvent();
			
			setStatement();

			if(useSQLFile){				
				
				String fileSQL = getSQLFromFile();

				// Sem SQL do arquivo, o erro já foi informado por getSQLFromFile().
				if(fileSQL.equals("")){

					// Closes the statement opened by setStatement; the early return skips
					// afterUpdate.
					statement.close();

					affectedRows = 0;

					return false;

				}

				affectedRows = statement.executeUpdate(fileSQL);

			}else{
				
				affectedRows = statement.executeUpdate(getSQL());

			}

			statement.close();

			fireAfterUpdateEvent();

			return true;

		}catch(SQLException e ){

			affectedRows = 0;

			error = e.getMessage();

			try{

				// A statement exists here because setStatement reports its failures as
				// JDBUpdateException. A close failure is only printed, so the original error is
				// still reported.
				statement.close();

			}catch(SQLException ex){

				System.out.println(ex.getMessage());

			}

			if(showMessageOnError){

					java.awt.Toolkit.getDefaultToolkit().beep();

					JOptionPane.showMessageDialog(null, "Erro ao Executar update.\n\n"+error ,"Erro de update", JOptionPane.ERROR_MESSAGE);

			}

			// Passes the driver's vendor error code from the SQLException; the other failure paths
			// send 0.
			fireErrorEvent(JDBUpdate.EXEC_UPDATE, error, e.getErrorCode());

			return false;

		}catch(JDBUpdateException e ){

			// setStatement failed before creating a statement in this call, so none is closed
			// here.
			affectedRows = 0;

			error = e.getMessage();

			if(showMessageOnError){

					java.awt.Toolkit.getDefaultToolkit().beep();

					JOptionPane.showMessageDialog(null, "Erro ao Executar update.\n\n"+error ,"Erro de update", JOptionPane.ERROR_MESSAGE);

			}

			fireErrorEvent(JDBUpdate.EXEC_UPDATE, error, 0);

			return false;

		}

	}
	
	
	/**
	 * The Vector accepts duplicates: adding one listener twice makes it run twice per event, and
	 * removeElement drops only the first entry.
	 */
	synchronized  public void addUpdateEventListener(UpdateEventListener listener){
		
		updateEventListeners.addElement(listener);
			
	}


	synchronized  	public void removeUpdateEventListener(UpdateEventListener listener){
		
		updateEventListeners.removeElement(listener);
			
	}
		

	/**
	 * The list is cloned under the same lock as add and remove, so listeners may register or
	 * unregister during dispatch without affecting the current loop. Every listener receives the
	 * same event object, in registration order.
	 */
	protected void 	fireBeforeUpdateEvent(){
	
		Vector thisList;
		UpdateEventObject thisEvent;
		
		synchronized (this) {

				thisList = (Vector) updateEventListeners.clone();
	
		}
		
		thisEvent = new UpdateEventObject(this);
		
		for (int i = 0; i < thisList.size(); i++) {

			((UpdateEventListener) thisList.elementAt(i)).beforeUpdate(thisEvent);

		}
	
	}

	protected void 	fireAfterUpdateEvent(){
	
		Vector thisList;
		UpdateEventObject thisEvent;
		
		synchronized (this) {

				thisList = (Vector) updateEventListeners.clone();
	
		}
		
		thisEvent = new UpdateEventObject(this);
		
		for (int i = 0; i < thisList.size(); i++) {

			((UpdateEventListener) thisList.elementAt(i)).afterUpdate(thisEvent);

		}
	
	}
	
	
	synchronized  public void addErrorEventListener(ErrorEventListener listener){
		
		errorEventListeners.addElement(listener);
			
	}


	synchronized  	public void removeErrorEventListener(ErrorEventListener listener){
		
		errorEventListeners.removeElement(listener);
			
	}

	
	/**
	 * Same snapshot and order as fireBeforeUpdateEvent; the event carries the method tag, the
	 * message and the error code.
	 */
	protected void	fireErrorEvent(String sourceError, String errorMessage, int errorCode){
		
		Vector thisList;
		ErrorEventObject thisEvent;

		synchronized (this) {

				thisList = (Vector) errorEventListeners.clone();

		}

		thisEvent = new ErrorEventObject(this,sourceError,errorMessage,errorCode);

		for (int i = 0; i < thisList.size(); i++) {
			
			((ErrorEventListener) thisList.elementAt(i)).onError(thisEvent);

		}
	
	}



}
