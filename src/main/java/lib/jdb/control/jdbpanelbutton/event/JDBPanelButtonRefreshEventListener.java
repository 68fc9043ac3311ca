/*
 * Callback interface for Refresh button events; its adapter supplies an empty default method.
 */
package lib.jdb.control.jdbpanelbutton.event;

import java.util.EventListener;

public interface JDBPanelButtonRefreshEventListener extends EventListener {
    void actionPerformedButtonRefresh(JDBPanelButtonRefreshEventObject e);
}
