package lib.jdb.control.jdbpanelbutton.event;

import java.util.EventObject;

/**
 * Event holding only its source for Save button listeners; EventObject rejects null sources.
 */
public class JDBPanelButtonSaveEventObject extends EventObject {
    public JDBPanelButtonSaveEventObject(Object source) {
        super(source);
    }
}
