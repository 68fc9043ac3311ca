/*
 * Hooks around an update: beforeUpdate runs before the statement is created, and afterUpdate runs
 * only after a successful update and statement close.
 */
package lib.jdb.jdbupdatetransaction.event;

import java.util.EventListener;

public interface UpdateEventListener extends EventListener {

    public abstract void beforeUpdate(UpdateEventObject eventObject);

    public abstract void afterUpdate(UpdateEventObject eventObject);
}
