/*
 * Empty bodies for both connect callbacks, so a subclass overrides only the one it needs.
 */
package lib.jdb.connection.event;

public abstract class ConnectEventAdapter implements ConnectEventListener {
   
    @Override
    public void beforeConnect(ConnectEventObject connect) {}
    
    @Override
    public void afterConnect(ConnectEventObject connect) {}
    
}
