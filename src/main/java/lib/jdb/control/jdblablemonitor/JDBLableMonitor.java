/*
 * Shows the editing state of a query as the label's own text. setjDBQuery registers edit, insert
 * and cancel listeners on the query: before an edit the label shows the editing text, before an
 * insert the inserting text, and after an edit, an insert or a cancel the enabled text. The three
 * texts are read only when an event fires, so changing one through its setter has no effect on the
 * current text until the next event. The listener objects are kept in fields because a later
 * setjDBQuery call must remove them from the previous query before it attaches to the new one.
 */
package lib.jdb.control.jdblablemonitor;

import java.io.Serializable;

import javax.swing.Icon;
import javax.swing.JLabel;

import lib.jdb.jdbquery.JDBQuery;
import lib.jdb.jdbquery.event.CancelEventAdapter;
import lib.jdb.jdbquery.event.CancelEventObject;
import lib.jdb.jdbquery.event.EditEventListener;
import lib.jdb.jdbquery.event.EditEventObject;
import lib.jdb.jdbquery.event.InsertEventListener;
import lib.jdb.jdbquery.event.InsertEventObject;

/** Deprecated */
@Deprecated
public class JDBLableMonitor extends JLabel implements Serializable {

    /**
     * The query whose events drive the text; while null, no listeners are registered and the text
     * stays whatever the constructor or setText gave it.
     */
    private JDBQuery jDBQuery = null;

    /**
     * Default texts, replaceable through the setters; each is shown only when its matching event
     * fires.
     */
    private String editingLable = "Editing";
    private String insertingLable = "Inserting";
    private String enabledLable = "Enabled";

    /**
     * Listeners added by setjDBQuery, kept so the next call can remove them.
     */
    private EditEventListener editEventListener = null;
    private InsertEventListener insertEventListener = null;
    private CancelEventAdapter cancelEventListener = null;

    /** Deprecated */
    @Deprecated
    public JDBLableMonitor() { }

    /** Deprecated */
    @Deprecated
    public JDBLableMonitor(String text) {
        super(text);
    }

    /** Deprecated */
    @Deprecated
    public JDBLableMonitor(Icon icon) {
        super(icon);
    }

    /** Deprecated */
    @Deprecated
    public JDBLableMonitor(Icon icon, int horizontalAlignment) {
        super(icon, horizontalAlignment);
    }

    /** Deprecated */
    @Deprecated
    public JDBLableMonitor(String text, int horizontalAlignment) {
        super(text, horizontalAlignment);
    }

    /** Deprecated */
    @Deprecated
    public JDBLableMonitor(String text, Icon icon, int horizontalAlignment) {
        super(text, icon, horizontalAlignment);
    }

    /** Deprecated */
    @Deprecated
    public JDBQuery getjDBQuery() {
        return jDBQuery;
    }

    /** Deprecated */
    @Deprecated
    public void setjDBQuery(JDBQuery jDBQuery) {
        // Detaching from the old query first keeps it from still changing this label after the
        // switch; passing null detaches without attaching to anything.
        if (this.jDBQuery != null) {
            this.jDBQuery.removeEditEventListener(editEventListener);
            this.jDBQuery.removeInsertEventListener(insertEventListener);
            this.jDBQuery.removeCancelEventListener(cancelEventListener);
        }
        this.jDBQuery = jDBQuery;
        // The listeners of an earlier call were removed above, so only this query updates the
        // label.
        if (this.jDBQuery != null) {
            // The assignment inside the argument keeps the exact listener instance, which is the
            // one removeEditEventListener needs on the next call.
            this.jDBQuery.addEditEventListener(editEventListener = new EditEventListener() {
                @Override
                public void beforeEdit(EditEventObject e) {
                    jDBQueryBeforeEdit(e);
                }

                @Override
                public void afterEdit(EditEventObject e) {
                    jDBQueryAfterEdit(e);
                }
            });
            this.jDBQuery.addInsertEventListener(insertEventListener = new InsertEventListener() {
                @Override
                public void beforeInsert(InsertEventObject e) {
                    jDBQueryBeforeInsert(e);
                }

                @Override
                public void afterInsert(InsertEventObject e) {
                    jDBQueryAfterInsert(e);
                }
            });
            // Only afterCancel is overridden, so nothing changes before a cancel; afterwards the
            // label returns to the enabled text.
            this.jDBQuery.addCancelEventListener(cancelEventListener = new CancelEventAdapter() {
                @Override
                public void afterCancel(CancelEventObject e) {
                    jDBQueryAfterCancel(e);
                }
            });
        }
    }

    /** Deprecated */
    @Deprecated
    public String getEditingLable() {
        return editingLable;
    }

    /** Deprecated */
    @Deprecated
    public void setEditingLable(String editingLable) {
        // Does not call setText, so a label already showing the editing text keeps the old string
        // until the next event.
        this.editingLable = editingLable;
    }

    /** Deprecated */
    @Deprecated
    public String getInsertingLable() {
        return insertingLable;
    }

    /** Deprecated */
    @Deprecated
    public void setInsertingLable(String insertingLable) {
        this.insertingLable = insertingLable;
    }

    /** Deprecated */
    @Deprecated
    public String getEnabledLable() {
        return enabledLable;
    }

    /** Deprecated */
    @Deprecated
    public void setEnabledLable(String enabledLable) {
        this.enabledLable = enabledLable;
    }

    /**
     * beforeEdit and afterEdit form a pair: for example, a finished edit sets "Editing" and then
     * "Enabled".
     */
    private void jDBQueryBeforeEdit(EditEventObject e) {
        setText(editingLable);
    }

    private  void jDBQueryAfterEdit(EditEventObject e) {
        setText(enabledLable);
    }

    private void jDBQueryBeforeInsert(InsertEventObject e) {
        setText(insertingLable);
    }

    private void jDBQueryAfterInsert(InsertEventObject e) {
        setText(enabledLable);
    }

    /**
     * A cancel after beforeEdit or beforeInsert is what brings the label back when no afterEdit or
     * afterInsert follows.
     */
    private void jDBQueryAfterCancel(CancelEventObject e) {
        setText(enabledLable);
    }
}
