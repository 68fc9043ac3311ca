/*
 * Listener contract with a single callback that receives an error event.
 */
package lib.jdb.jdbquery.event;

import java.util.EventListener;

public interface ErrorEventListener extends EventListener{
    
    public abstract void onError(ErrorEventObject e);

}//ErrorEventListener
