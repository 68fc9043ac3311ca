/*
 * Empty bodies for both disconnect callbacks, so a subclass can override just the before or after
 * hook.
 */
package lib.jdb.connection.event;

public abstract class DisconnectEventAdapter implements DisconnectEventListener {

    @Override
    public void beforeDisconnect(DisconnectEventObject disconnect) {}

    @Override
    public void afterDisconnect(DisconnectEventObject disconnect) {}
    
}
