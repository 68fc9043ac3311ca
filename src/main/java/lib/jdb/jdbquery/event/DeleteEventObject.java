/*
 * Delete event carrying only its source, with no further data.
 */
package lib.jdb.jdbquery.event;

import java.util.EventObject;

public class DeleteEventObject extends EventObject{

	public DeleteEventObject(Object source){
    	super(source);
    }//DeleteEventObject(...)
	
}//DeleteEventObject
