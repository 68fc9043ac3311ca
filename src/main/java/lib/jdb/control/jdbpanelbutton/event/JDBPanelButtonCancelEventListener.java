/*
 * Callback interface for Cancel button events; its adapter supplies an empty default.
 */
package lib.jdb.control.jdbpanelbutton.event;

import java.util.EventListener;

public interface JDBPanelButtonCancelEventListener extends EventListener {
    void actionPerformedButtonCancel(JDBPanelButtonCancelEventObject e);
}
