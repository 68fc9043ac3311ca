package lib.jdb.control.jdbpanelbutton.event;

import java.util.EventObject;

/**
 * Event holding only its source for New button listeners; EventObject rejects null sources.
 */
public class JDBPanelButtonNewEventObject extends EventObject {
    public JDBPanelButtonNewEventObject(Object source) {
        super(source);
    }
}
