/*
 * Callback interface for Last button events; its adapter supplies an empty default.
 */
package lib.jdb.control.jdbpanelbutton.event;

import java.util.EventListener;

public interface JDBPanelButtonLastEventListener extends EventListener {
    void actionPerformedButtonLast(JDBPanelButtonLastEventObject e);
}
