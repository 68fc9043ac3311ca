/*
 * Edit event carrying only its source, with no further data.
 */
package lib.jdb.jdbquery.event;

import java.util.EventObject;

public class EditEventObject extends EventObject{

	public EditEventObject(Object source){
    	super(source);
    }//EditEventObject(...)
	
}//EditEventObject
