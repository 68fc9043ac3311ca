/*
 * Listener contract with separate callbacks for before and after a save.
 */
package lib.jdb.jdbquery.event;

import java.util.EventListener;

public interface SaveEventListener extends EventListener{

	public abstract void beforeSave(SaveEventObject e);
	
	public abstract void afterSave(SaveEventObject e);
	
}//SaveEventListener
