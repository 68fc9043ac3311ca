/*
 * Listener contract with separate callbacks for before and after an edit.
 */
package lib.jdb.jdbquery.event;

import java.util.EventListener;

public interface EditEventListener extends EventListener{
    
    public abstract void beforeEdit(EditEventObject e);

    public abstract void afterEdit(EditEventObject e);

}//EditEventListener
