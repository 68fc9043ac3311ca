package lib.jdb.control.jdbpanelbutton.event;

import java.util.EventObject;

/**
 * Event holding only its source for Next button listeners; EventObject rejects null sources.
 */
public class JDBPanelButtonNextEventObject extends EventObject {
    public JDBPanelButtonNextEventObject(Object source) {
        super(source);
    }
}
