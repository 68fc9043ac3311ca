/*
 * Callback for failures; the transaction's fireErrorEvent calls onError once per listener for each
 * failure.
 */
package lib.jdb.jdbupdatetransaction.event;

import java.util.EventListener;

public interface ErrorEventListener extends EventListener {

    public abstract void onError(ErrorEventObject eventObject);
}
