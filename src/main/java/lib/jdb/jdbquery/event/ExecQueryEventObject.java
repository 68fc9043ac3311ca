package lib.jdb.jdbquery.event;

import java.util.EventObject;

/**
 * Reports whether the query execution succeeded.
 */
public class ExecQueryEventObject extends EventObject{
    
    //Indica si se pudo ejecutar la consulta.
    protected boolean executed = false;

    /**
     * executed is false when the query could not be run.
     */
    public ExecQueryEventObject(Object source, boolean executed){
    	
    	super(source);
    	
    	this.executed = executed;
    	
    }//ExecQueryEventObject(...)

	public boolean isExecuted() {
		return executed;
	}
	
}//ExecQueryEventObject
