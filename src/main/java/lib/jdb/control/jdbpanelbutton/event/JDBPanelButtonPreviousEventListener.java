/*
 * Callback interface for Previous button events; its adapter supplies an empty default method.
 */
package lib.jdb.control.jdbpanelbutton.event;

import java.util.EventListener;

public interface JDBPanelButtonPreviousEventListener extends EventListener {
    void actionPerformedButtonPrevious(JDBPanelButtonPreviousEventObject e);
}
