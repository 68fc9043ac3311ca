package lib.jdb.control.jdbpanelbutton.event;

import java.util.EventObject;

/**
 * Event holding only its source for Delete button listeners; EventObject rejects a null source.
 */
public class JDBPanelButtonDeleteEventObject extends EventObject {
    public JDBPanelButtonDeleteEventObject(Object source) {
        super(source);
    }
}
