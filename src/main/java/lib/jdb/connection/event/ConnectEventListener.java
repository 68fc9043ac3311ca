/*
 * Declares the pair of callbacks a listener receives around a connect, each given the event
 * object.
 */
package lib.jdb.connection.event;

import java.util.EventListener;

public interface ConnectEventListener extends EventListener {
    
    public void beforeConnect(ConnectEventObject connect);
    public void afterConnect(ConnectEventObject connect);
    
}
