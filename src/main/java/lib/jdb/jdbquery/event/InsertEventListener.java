/*
 * Listener contract with separate callbacks for before and after an insert.
 */
package lib.jdb.jdbquery.event;

import java.util.EventListener;

public interface InsertEventListener extends EventListener{
    
    public abstract void beforeInsert(InsertEventObject e);

    public abstract void afterInsert(InsertEventObject e);
    
}//InsertEventListener
