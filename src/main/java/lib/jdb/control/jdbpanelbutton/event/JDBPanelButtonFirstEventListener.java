/*
 * Callback interface for First button events; its adapter supplies an empty default.
 */
package lib.jdb.control.jdbpanelbutton.event;

import java.util.EventListener;

public interface JDBPanelButtonFirstEventListener extends EventListener {
    void actionPerformedButtonFirst(JDBPanelButtonFirstEventObject e);
}
