/*
 * Callback interface for New button events; its adapter supplies an empty default.
 */
package lib.jdb.control.jdbpanelbutton.event;

import java.util.EventListener;

public interface JDBPanelButtonNewEventListener extends EventListener {
    void actionPerformedButtonNew(JDBPanelButtonNewEventObject e);
}
