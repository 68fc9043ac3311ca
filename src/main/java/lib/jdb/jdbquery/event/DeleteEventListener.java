/*
 * Listener contract with separate callbacks for before and after a delete.
 */
package lib.jdb.jdbquery.event;

import java.util.EventListener;

public interface DeleteEventListener extends EventListener{

    public abstract void beforeDelete(DeleteEventObject e);

    public abstract void afterDelete(DeleteEventObject e);

}//DeleteEventListener
