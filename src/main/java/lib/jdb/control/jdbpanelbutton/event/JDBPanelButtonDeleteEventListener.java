/*
 * Callback interface for Delete button events; its adapter supplies an empty default.
 */
package lib.jdb.control.jdbpanelbutton.event;

import java.util.EventListener;

public interface JDBPanelButtonDeleteEventListener extends EventListener {
    void actionPerformedButtonDelete(JDBPanelButtonDeleteEventObject e);
}
