package lib.jdb.jdbupdate.event;

import java.util.EventListener;

/**
 * afterUpdate is skipped when the update fails; beforeUpdate fires on every call.
 */
public interface UpdateEventListener extends EventListener {
	
	// Invocado antes de efetuar Update
	public void beforeUpdate(UpdateEventObject e);
		
	// Invocado depois de efetuar Update
	public void afterUpdate(UpdateEventObject e);

}
