/*
 * Callback interface for Next button events; its adapter supplies an empty default.
 */
package lib.jdb.control.jdbpanelbutton.event;

import java.util.EventListener;

public interface JDBPanelButtonNextEventListener extends EventListener {
    void actionPerformedButtonNext(JDBPanelButtonNextEventObject e);
}
