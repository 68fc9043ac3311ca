package lib.jdb.control.jdbpanelbutton.event;

import java.util.EventObject;

/**
 * Event holding only its source for Refresh button listeners; EventObject rejects a null source.
 */
public class JDBPanelButtonRefreshEventObject extends EventObject {
    public JDBPanelButtonRefreshEventObject(Object source) {
        super(source);
    }
}
