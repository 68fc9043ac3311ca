/*
 * Error event carrying, beside its source, a text origin, a message and an integer code, set by
 * the constructor and read through getters.
 */
package lib.jdb.jdbquery.event;

import java.util.EventObject;

public class ErrorEventObject extends EventObject{
    
    //Origen del error.
    protected String eventSource = "";
    
    //Mensaje de error.
    protected String errorMessage = "";

    //Código de error.
    protected int errorCode = 0;
    
    /**
     * Arguments are stored as given, so a null origin or message stays null.
     */
    public ErrorEventObject(Object source, String eventSource, String errorMessage, int errorCode){
    	
    	super(source);
    	
    	this.eventSource = eventSource;
    	this.errorMessage = errorMessage;
    	this.errorCode = errorCode;
    	
    }//ErrorEventObject(...)

	public String getEventSource() {
		return eventSource;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public int getErrorCode() {
		return errorCode;
	}
	
}//ErrorEventObject
