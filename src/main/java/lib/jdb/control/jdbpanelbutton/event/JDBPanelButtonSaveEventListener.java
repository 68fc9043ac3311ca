/*
 * Callback interface for Save button events; its adapter supplies an empty default.
 */
package lib.jdb.control.jdbpanelbutton.event;

import java.util.EventListener;

public interface JDBPanelButtonSaveEventListener extends EventListener {
    void actionPerformedButtonSave(JDBPanelButtonSaveEventObject e);
}
