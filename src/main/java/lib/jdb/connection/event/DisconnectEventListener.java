/*
 * Declares the pair of callbacks a listener receives around a disconnect, each passed the same
 * kind of event object.
 */
package lib.jdb.connection.event;

import java.util.EventListener;

public interface DisconnectEventListener extends EventListener {
    
    public void beforeDisconnect(DisconnectEventObject disconnect);
    public void afterDisconnect(DisconnectEventObject disconnect);
    
}
