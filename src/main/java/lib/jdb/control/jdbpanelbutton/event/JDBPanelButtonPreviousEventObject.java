package lib.jdb.control.jdbpanelbutton.event;

import java.util.EventObject;

/**
 * Event holding only its source for Previous button listeners; EventObject rejects a null source.
 */
public class JDBPanelButtonPreviousEventObject extends EventObject {
    public JDBPanelButtonPreviousEventObject(Object source) {
        super(source);
    }
}
