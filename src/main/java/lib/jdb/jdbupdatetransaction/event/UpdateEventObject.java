/*
 * Event passed to update listeners; it carries only the sending transaction, whose getters expose
 * the SQL, row count and error state.
 */
package lib.jdb.jdbupdatetransaction.event;

import java.util.EventObject;

public class UpdateEventObject extends EventObject {

    public UpdateEventObject(Object sender) {
        super(sender);
    }
}
