package lib.jdb.jdbquery.event;

import java.util.EventObject;

/**
 * Carries whether the query was inserting or editing when cancel was requested.
 */
public class CancelEventObject extends EventObject{
    
    //Indica si se estaba insertando al cancelar.
    protected boolean inserting = false;
    
    //Indica si se estaba editando al cancelar.
    protected boolean editing = false;

    /**
     * The flags record the query state at cancel time.
     */
    public CancelEventObject(Object source, boolean inserting, boolean editing){
    	
    	super(source);
    	
    	this.inserting = inserting;
    		
    	this.editing = editing;
    	
    }//CancelEventObject(...)

	public boolean isInserting() {
		return inserting;
	}

	public boolean isEditing() {
		return editing;
	}
	
}//CancelEventObject
