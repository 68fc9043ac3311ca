/*
 * Listener contract with separate callbacks for before and after a cancel.
 */
package lib.jdb.jdbquery.event;

import java.util.EventListener;

public interface CancelEventListener extends EventListener{
    
    public abstract void beforeCancel(CancelEventObject e);

    public abstract void afterCancel(CancelEventObject e);

}//CancelEventListener
