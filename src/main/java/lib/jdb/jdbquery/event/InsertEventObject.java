/*
 * Insert event carrying only its source, with no further data.
 */
package lib.jdb.jdbquery.event;

import java.util.EventObject;

public class InsertEventObject extends EventObject{
	
	public InsertEventObject(Object source){
    	super(source);
    }//InsertEventObject(...)

}//InsertEventObject
