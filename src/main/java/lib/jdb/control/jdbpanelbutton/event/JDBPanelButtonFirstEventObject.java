package lib.jdb.control.jdbpanelbutton.event;

import java.util.EventObject;

/**
 * Event holding only its source for First button listeners; EventObject rejects a null source.
 */
public class JDBPanelButtonFirstEventObject extends EventObject {
    public JDBPanelButtonFirstEventObject(Object source) {
        super(source);
    }
}
