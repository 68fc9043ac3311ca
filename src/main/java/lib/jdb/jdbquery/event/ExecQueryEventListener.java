/*
 * Listener contract with separate callbacks for before and after a query runs.
 */
package lib.jdb.jdbquery.event;

import java.util.EventListener;

public interface ExecQueryEventListener extends EventListener{
    
    public abstract void beforeExecQuery(ExecQueryEventObject e);

    public abstract void afterExecQuery(ExecQueryEventObject e);

}//ExecQueryEventListener
