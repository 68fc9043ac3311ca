package lib.jdb.control.jdbpanelbutton.event;

import java.util.EventObject;

/**
 * Event holding only its source for Cancel button listeners; EventObject rejects a null source.
 */
public class JDBPanelButtonCancelEventObject extends EventObject {
    public JDBPanelButtonCancelEventObject(Object source) {
        super(source);
    }
}
