/*
 * Listener contract with one callback for a manual save event.
 */
package lib.jdb.jdbquery.event;

import java.util.EventListener;

public interface SaveManuallyEventListener extends EventListener{

	public abstract void onSaveManually(SaveManuallyEventObject e);
	
}//SaveManuallyEventListener
