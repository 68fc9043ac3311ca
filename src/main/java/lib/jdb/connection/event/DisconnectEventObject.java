/*
 * Disconnect event holding nothing but its source object; listeners read the source through
 * EventObject.
 */
package lib.jdb.connection.event;

import java.util.EventObject;

public class DisconnectEventObject extends EventObject {

    public DisconnectEventObject(Object source) {
        super(source);
    }
    
}
