/*
 * Empty implementations of both update callbacks, so a subclass overrides only the one it needs;
 * being abstract, it must be subclassed.
 */
package lib.jdb.jdbupdatetransaction.event;

public abstract class UpdateEventAdapter implements UpdateEventListener {

    public UpdateEventAdapter() {
        super();
    }

    public void beforeUpdate(UpdateEventObject updateEventObject) {
    }

    public void afterUpdate(UpdateEventObject updateEventObject) {
    }
}
