package lib.jdb.control.jdbpanelbutton.event;

import java.util.EventObject;

/**
 * Event holding only its source for Last button listeners; EventObject rejects null sources.
 */
public class JDBPanelButtonLastEventObject extends EventObject {
    public JDBPanelButtonLastEventObject(Object source) {
        super(source);
    }
}
