/*
 * Carries one failure report: the sending transaction as event source, the name of the failing
 * step (one of the transaction's constants), the message text and a numeric code. The transaction
 * always sets the code to 0, and the constructor fixes all three values.
 */
package lib.jdb.jdbupdatetransaction.event;

import java.util.EventObject;

public class ErrorEventObject extends EventObject {

    protected String eventSource = "";

    protected String errorMessage = "";

    protected int errorCode = 0;

    public ErrorEventObject(Object sender, String eventSource, String errorMessage, int errorCode) {
        super(sender);

        this.eventSource = eventSource;
        this.errorMessage = errorMessage;
        this.errorCode = errorCode;
    }

    public String getEventSource() {
        return this.eventSource;
    }

    public String getErrorMessage() {
        return this.errorMessage;
    }

    public int getErrorCode() {
        return this.errorCode;
    }
}
