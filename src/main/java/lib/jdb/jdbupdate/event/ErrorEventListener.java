package lib.jdb.jdbupdate.event;

import java.util.EventListener;

/**
 * Notified by JDBUpdate when reading an SQL file or running an update fails.
 */
public interface ErrorEventListener extends EventListener{

	// Invocado quando ocorre um erro
	public void onError(ErrorEventObject e);

}
