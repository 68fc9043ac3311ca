/*
 * Builds a Swing panel that holds nine record-control buttons (new, save, delete, cancel, refresh,
 * first, previous, next, last) in one horizontal row. The constructor creates the buttons, lays
 * them out and wires each button's Swing action listener to a private handler. That handler calls
 * the matching fire method, which notifies the panel-level listeners registered for that button,
 * in the order they were added. setJDBQuery hands one query object to all nine buttons, and each
 * visibility setter records a flag and applies it to its button. Each listener list is changed
 * under the panel's monitor and copied under it before dispatch.
 */
package lib.jdb.control.jdbpanelbutton;

import javax.swing.GroupLayout;
import javax.swing.LayoutStyle;

import lib.jdb.control.jdbbuttoncancel.JDBButtonCancel;
import lib.jdb.control.jdbbuttondelete.JDBButtonDelete;
import lib.jdb.control.jdbbuttonfirst.JDBButtonFirst;
import lib.jdb.control.jdbbuttonlast.JDBButtonLast;
import lib.jdb.control.jdbbuttonnew.JDBButtonNew;
import lib.jdb.control.jdbbuttonnext.JDBButtonNext;
import lib.jdb.control.jdbbuttonprevious.JDBButtonPrevious;
import lib.jdb.control.jdbbuttonrefresh.JDBButtonRefresh;
import lib.jdb.control.jdbbuttonsave.JDBButtonSave;
import lib.jdb.control.jdbpanelbutton.event.JDBPanelButtonCancelEventListener;
import lib.jdb.control.jdbpanelbutton.event.JDBPanelButtonCancelEventObject;
import lib.jdb.control.jdbpanelbutton.event.JDBPanelButtonDeleteEventListener;
import lib.jdb.control.jdbpanelbutton.event.JDBPanelButtonDeleteEventObject;
import lib.jdb.control.jdbpanelbutton.event.JDBPanelButtonFirstEventListener;
import lib.jdb.control.jdbpanelbutton.event.JDBPanelButtonFirstEventObject;
import lib.jdb.control.jdbpanelbutton.event.JDBPanelButtonLastEventListener;
import lib.jdb.control.jdbpanelbutton.event.JDBPanelButtonLastEventObject;
import lib.jdb.control.jdbpanelbutton.event.JDBPanelButtonNewEventListener;
import lib.jdb.control.jdbpanelbutton.event.JDBPanelButtonNewEventObject;
import lib.jdb.control.jdbpanelbutton.event.JDBPanelButtonNextEventListener;
import lib.jdb.control.jdbpanelbutton.event.JDBPanelButtonNextEventObject;
import lib.jdb.control.jdbpanelbutton.event.JDBPanelButtonPreviousEventListener;
import lib.jdb.control.jdbpanelbutton.event.JDBPanelButtonPreviousEventObject;
import lib.jdb.control.jdbpanelbutton.event.JDBPanelButtonRefreshEventListener;
import lib.jdb.control.jdbpanelbutton.event.JDBPanelButtonRefreshEventObject;
import lib.jdb.control.jdbpanelbutton.event.JDBPanelButtonSaveEventListener;
import lib.jdb.control.jdbpanelbutton.event.JDBPanelButtonSaveEventObject;
import lib.jdb.jdbquery.JDBQuery;

/**
 * Panel des boutons pour la navigation des données
 */
public class JDBPanelButton extends javax.swing.JPanel implements java.io.Serializable {

    /**
     * Query shared with every button; stays null until setJDBQuery is called, and the panel itself
     * only tests it for null before forwarding it.
     */
    private JDBQuery jDBQuery = null;

    // Visibilité des boutons
    private boolean jDBButtonNewVisible = true;
    /**
     * Each flag holds the last value passed to its setter through this panel, so it can differ
     * from the button's real visibility if the button obtained from its getter is shown or hidden
     * directly.
     */
    private boolean jDBButtonSaveVisible = true;
    private boolean jDBButtonDeleteVisible = true;
    private boolean jDBButtonCancelVisible = true;
    private boolean jDBButtonRefreshVisible = true;
    private boolean jDBButtonFirstVisible = true;
    private boolean jDBButtonPreviousVisible = true;
    private boolean jDBButtonNextVisible = true;
    private boolean jDBButtonLastVisible = true;

    /**
     * Constructeur du panel
     */
    public JDBPanelButton() {
        // Must run before any other method, because every setter, getter and layout step
        // dereferences the button fields, which stay null until initComponents assigns them.
        initComponents();
    }

    /**
     * Passing null clears only this field: the forwarding below is skipped, so each button keeps
     * whatever query it was given by an earlier call.
     */
    public void setJDBQuery(JDBQuery jDBQuery) {
        this.jDBQuery = jDBQuery;

        // All nine buttons receive the same instance, so they act on one shared query rather than
        // on separate copies.
        if (this.jDBQuery != null) {
            jDBButtonNew.setJDBQuery(jDBQuery);
            jDBButtonSave.setJDBQuery(jDBQuery);
            jDBButtonDelete.setJDBQuery(jDBQuery);
            jDBButtonCancel.setJDBQuery(jDBQuery);
            jDBButtonRefresh.setJDBQuery(jDBQuery);
            jDBButtonFirst.setJDBQuery(jDBQuery);
            jDBButtonPrevious.setJDBQuery(jDBQuery);
            jDBButtonNext.setJDBQuery(jDBQuery);
            jDBButtonLast.setJDBQuery(jDBQuery);
        }
    }

    /**
     * Records the flag first and then hides or shows the button; GroupLayout honours visibility by
     * default, so a hidden button is left out of the row and the buttons after it move left.
     */
    public void setJDBButtonNewVisible(boolean visible) {
        jDBButtonNewVisible = visible;
        jDBButtonNew.setVisible(jDBButtonNewVisible);
    }

    /**
     * Returns the recorded flag, not the button's live isVisible state.
     */
    public boolean isJDBButtonNewVisible() {
        return jDBButtonNewVisible;
    }

    /**
     * Same pattern as the New setter, applied to the Save button.
     */
    public void setJDBButtonSaveVisible(boolean visible) {
        jDBButtonSaveVisible = visible;
        jDBButtonSave.setVisible(jDBButtonSaveVisible);
    }

    public boolean isJDBButtonSaveVisible() {
        return jDBButtonSaveVisible;
    }

    /**
     * Same pattern, applied to the Delete button.
     */
    public void setJDBButtonDeleteVisible(boolean visible) {
        jDBButtonDeleteVisible = visible;
        jDBButtonDelete.setVisible(jDBButtonDeleteVisible);
    }

    public boolean isJDBButtonDeleteVisible() {
        return jDBButtonDeleteVisible;
    }

    /**
     * Same pattern, applied to the Cancel button.
     */
    public void setJDBButtonCancelVisible(boolean visible) {
        jDBButtonCancelVisible = visible;
        jDBButtonCancel.setVisible(jDBButtonCancelVisible);
    }

    public boolean isJDBButtonCancelVisible() {
        return jDBButtonCancelVisible;
    }

    /**
     * Same pattern, applied to the Refresh button.
     */
    public void setJDBButtonRefreshVisible(boolean visible) {
        jDBButtonRefreshVisible = visible;
        jDBButtonRefresh.setVisible(jDBButtonRefreshVisible);
    }

    public boolean isJDBButtonRefreshVisible() {
        return jDBButtonRefreshVisible;
    }

    /**
     * Same pattern, applied to the First button; the four navigation buttons can be hidden one at
     * a time.
     */
    public void setJDBButtonFirstVisible(boolean visible) {
        jDBButtonFirstVisible = visible;
        jDBButtonFirst.setVisible(jDBButtonFirstVisible);
    }

    public boolean isJDBButtonFirstVisible() {
        return jDBButtonFirstVisible;
    }

    public void setJDBButtonPreviousVisible(boolean visible) {
        jDBButtonPreviousVisible = visible;
        jDBButtonPrevious.setVisible(jDBButtonPreviousVisible);
    }

    public boolean isJDBButtonPreviousVisible() {
        return jDBButtonPreviousVisible;
    }

    public void setJDBButtonNextVisible(boolean visible) {
        jDBButtonNextVisible = visible;
        jDBButtonNext.setVisible(jDBButtonNextVisible);
    }

    public boolean isJDBButtonNextVisible() {
        return jDBButtonNextVisible;
    }

    /**
     * Hiding Last with First, Previous and Next still shown leaves forward navigation limited to
     * Next.
     */
    public void setJDBButtonLastVisible(boolean visible) {
        jDBButtonLastVisible = visible;
        jDBButtonLast.setVisible(jDBButtonLastVisible);
    }

    public boolean isJDBButtonLastVisible() {
        return jDBButtonLastVisible;
    }

    /**
     * Returns the live button instance, so callers can change its state or listeners directly;
     * visibility changed this way bypasses the flags above.
     */
    public JDBButtonNew getJDBButtonNew() {
        return jDBButtonNew;
    }

    public JDBButtonSave getJDBButtonSave() {
        return jDBButtonSave;
    }

    public JDBButtonDelete getJDBButtonDelete() {
        return jDBButtonDelete;
    }

    public JDBButtonCancel getJDBButtonCancel() {
        return jDBButtonCancel;
    }

    public JDBButtonRefresh getJDBButtonRefresh() {
        return jDBButtonRefresh;
    }

    public JDBButtonFirst getJDBButtonFirst() {
        return jDBButtonFirst;
    }

    public JDBButtonPrevious getJDBButtonPrevious() {
        return jDBButtonPrevious;
    }

    public JDBButtonNext getJDBButtonNext() {
        return jDBButtonNext;
    }

    public JDBButtonLast getJDBButtonLast() {
        return jDBButtonLast;
    }

    /**
     * Méthode d'initialisation des composants
     */
    private void initComponents() {

        // Every button is created before any listener or layout call, because those steps read the
        // fields assigned here.
        jDBButtonNew = new JDBButtonNew();
        jDBButtonSave = new JDBButtonSave();
        jDBButtonDelete = new JDBButtonDelete();
        jDBButtonCancel = new JDBButtonCancel();
        jDBButtonRefresh = new JDBButtonRefresh();
        jDBButtonFirst = new JDBButtonFirst();
        jDBButtonPrevious = new JDBButtonPrevious();
        jDBButtonNext = new JDBButtonNext();
        jDBButtonLast = new JDBButtonLast();

        // Clears any label text the button's constructor may have set, before the listener is
        // attached.
        jDBButtonNew.setText("");
        // The anonymous listener only forwards to the private handler; the same pattern is
        // repeated for the other eight buttons below.
        jDBButtonNew.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jDBButtonNewActionPerformed(evt);
            }
        });

        // Save uses the same clear-then-wire sequence as New.
        jDBButtonSave.setText("");
        jDBButtonSave.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jDBButtonSaveActionPerformed(evt);
            }
        });

        jDBButtonDelete.setText("");
        jDBButtonDelete.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jDBButtonDeleteActionPerformed(evt);
            }
        });

        jDBButtonCancel.setText("");
        jDBButtonCancel.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jDBButtonCancelActionPerformed(evt);
            }
        });

        jDBButtonRefresh.setText("");
        jDBButtonRefresh.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jDBButtonRefreshActionPerformed(evt);
            }
        });

        // The navigation buttons from here on are wired the same way as the edit buttons above.
        jDBButtonFirst.setText("");
        jDBButtonFirst.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jDBButtonFirstActionPerformed(evt);
            }
        });

        jDBButtonPrevious.setText("");
        jDBButtonPrevious.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jDBButtonPreviousActionPerformed(evt);
            }
        });

        jDBButtonNext.setText("");
        jDBButtonNext.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jDBButtonNextActionPerformed(evt);
            }
        });

        jDBButtonLast.setText("");
        jDBButtonLast.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jDBButtonLastActionPerformed(evt);
            }
        });

        // GroupLayout must be installed on this panel before its groups are defined; the same
        // layout instance receives both axes below.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // Horizontal axis: one sequential row that starts with a container gap, places each button
        // at a fixed preferred size (minimum, preferred and maximum all equal to the preferred
        // size), and puts a related gap between neighbours. It ends with a gap that can grow to
        // Short.MAX_VALUE, so extra panel width goes to the right and the buttons stay
        // left-aligned.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addComponent(jDBButtonNew, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(jDBButtonSave, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(jDBButtonDelete, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(jDBButtonCancel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(jDBButtonRefresh, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(jDBButtonFirst, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(jDBButtonPrevious, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(jDBButtonNext, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(jDBButtonLast, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
        // Vertical axis: all nine buttons share one leading-aligned parallel group, so their order
        // inside it has no effect. A container gap sits above them and a gap below with preferred
        // size 12 that can grow, so extra height collects under the row.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jDBButtonLast, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(jDBButtonNext, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(jDBButtonPrevious, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(jDBButtonFirst, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(jDBButtonSave, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(jDBButtonNew, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(jDBButtonDelete, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(jDBButtonCancel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(jDBButtonRefresh, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addContainerGap(12, Short.MAX_VALUE)));
    }

    /**
     * The ActionEvent is dropped; panel listeners receive only an event object whose source is
     * this panel. When the button is clicked, this and the listeners it reaches run on the Swing
     * event thread.
     */
    private void jDBButtonNewActionPerformed(java.awt.event.ActionEvent evt) {
        fireJDBPanelButtonNewEventListener();
    }

    /**
     * Save click goes straight to the Save fire method, with no check of the query state here.
     */
    private void jDBButtonSaveActionPerformed(java.awt.event.ActionEvent evt) {
        fireJDBPanelButtonSaveEventListener();
    }

    /**
     * Delete click is relayed with no confirmation step at panel level; any such step belongs to
     * the listeners.
     */
    private void jDBButtonDeleteActionPerformed(java.awt.event.ActionEvent evt) {
        fireJDBPanelButtonDeleteEventListener();
    }

    /**
     * Cancel click is relayed to Cancel listeners only.
     */
    private void jDBButtonCancelActionPerformed(java.awt.event.ActionEvent evt) {
        fireJDBPanelButtonCancelEventListener();
    }

    /**
     * Refresh click is relayed to Refresh listeners only.
     */
    private void jDBButtonRefreshActionPerformed(java.awt.event.ActionEvent evt) {
        fireJDBPanelButtonRefreshEventListener();
    }

    /**
     * Each navigation handler, starting with First, fires only its own listener list.
     */
    private void jDBButtonFirstActionPerformed(java.awt.event.ActionEvent evt) {
        fireJDBPanelButtonFirstEventListener();
    }

    private void jDBButtonPreviousActionPerformed(java.awt.event.ActionEvent evt) {
        fireJDBPanelButtonPreviousEventListener();
    }

    private void jDBButtonNextActionPerformed(java.awt.event.ActionEvent evt) {
        fireJDBPanelButtonNextEventListener();
    }

    /**
     * Last click is relayed to Last listeners only.
     */
    private void jDBButtonLastActionPerformed(java.awt.event.ActionEvent evt) {
        fireJDBPanelButtonLastEventListener();
    }

    // boutons
    private JDBButtonCancel jDBButtonCancel;
    /**
     * Fields assigned once in initComponents and never replaced, so references handed out by the
     * getters stay valid for the life of the panel.
     */
    private JDBButtonDelete jDBButtonDelete;
    private JDBButtonFirst jDBButtonFirst;
    private JDBButtonLast jDBButtonLast;
    private JDBButtonNew jDBButtonNew;
    private JDBButtonNext jDBButtonNext;
    private JDBButtonPrevious jDBButtonPrevious;
    private JDBButtonRefresh jDBButtonRefresh;
    private JDBButtonSave jDBButtonSave;

    // Gestion des evenements
    private java.util.Vector jDBButtonNewEventListeners = new java.util.Vector();

    /**
     * Appends to the end of the list. The Vector is untyped and allows duplicates, so a listener
     * added twice is notified twice per click. The method is synchronized on the panel, the same
     * monitor the fire method takes while copying.
     */
    public synchronized void addJDBPanelButtonNewEventListener(JDBPanelButtonNewEventListener listener) {
        jDBButtonNewEventListeners.addElement(listener);
    }

    /**
     * Vector.removeElement removes only the first matching entry, so one call undoes one add, and
     * removing a listener that was never added does nothing.
     */
    public synchronized void removeJDBPanelButtonNewEventListener(JDBPanelButtonNewEventListener listener) {
        jDBButtonNewEventListeners.removeElement(listener);
    }

    /**
     * The list is copied under the lock and notified outside it, so a listener may add or remove
     * listeners during dispatch without a ConcurrentModificationException. For example, with
     * listeners A then B registered, if A removes B, B is still called this time because the copy
     * holds it. An exception thrown by a listener stops the remaining ones and propagates to the
     * caller.
     */
    protected void fireJDBPanelButtonNewEventListener() {
        java.util.Vector thisList;
        // One event object is built and passed to every listener in the list.
        JDBPanelButtonNewEventObject thisEvent = new JDBPanelButtonNewEventObject(this);

        // Cloning while holding the panel's monitor keeps add and remove from changing the list
        // part-way through the copy.
        synchronized (this) {
            thisList = (java.util.Vector) jDBButtonNewEventListeners.clone();
        }

        // Listeners are called in registration order; an empty list makes the click a no-op at
        // panel level.
        for (int i = 0; i < thisList.size(); i++) {
            ((JDBPanelButtonNewEventListener) thisList.elementAt(i)).actionPerformedButtonNew(thisEvent);
        }
    }

    // Gestion des evenements
    private java.util.Vector jDBButtonSaveEventListeners = new java.util.Vector();

    /**
     * Same synchronized append as for New; duplicates of a Save listener are each notified.
     */
    public synchronized void addJDBPanelButtonSaveEventListener(JDBPanelButtonSaveEventListener listener) {
        jDBButtonSaveEventListeners.addElement(listener);
    }

    /**
     * Removes the first matching Save listener; an absent one is ignored.
     */
    public synchronized void removeJDBPanelButtonSaveEventListener(JDBPanelButtonSaveEventListener listener) {
        jDBButtonSaveEventListeners.removeElement(listener);
    }

    /**
     * Save dispatch follows the copy-then-notify pattern, calling actionPerformedButtonSave on
     * each copied entry.
     */
    protected void fireJDBPanelButtonSaveEventListener() {
        java.util.Vector thisList;
        JDBPanelButtonSaveEventObject thisEvent = new JDBPanelButtonSaveEventObject(this);

        synchronized (this) {
            thisList = (java.util.Vector) jDBButtonSaveEventListeners.clone();
        }

        for (int i = 0; i < thisList.size(); i++) {
            ((JDBPanelButtonSaveEventListener) thisList.elementAt(i)).actionPerformedButtonSave(thisEvent);
        }
    }

    // Gestion des evenements
    private java.util.Vector jDBButtonDeleteEventListeners = new java.util.Vector();

    /**
     * Delete listeners are kept in their own list, separate from the other buttons' lists.
     */
    public synchronized void addJDBPanelButtonDeleteEventListener(JDBPanelButtonDeleteEventListener listener) {
        jDBButtonDeleteEventListeners.addElement(listener);
    }

    /**
     * Removes one occurrence per call, as for the other lists.
     */
    public synchronized void removeJDBPanelButtonDeleteEventListener(JDBPanelButtonDeleteEventListener listener) {
        jDBButtonDeleteEventListeners.removeElement(listener);
    }

    /**
     * Delete dispatch: snapshot under the panel lock, then actionPerformedButtonDelete for each
     * entry in order.
     */
    protected void fireJDBPanelButtonDeleteEventListener() {
        java.util.Vector thisList;
        JDBPanelButtonDeleteEventObject thisEvent = new JDBPanelButtonDeleteEventObject(this);

        synchronized (this) {
            thisList = (java.util.Vector) jDBButtonDeleteEventListeners.clone();
        }

        for (int i = 0; i < thisList.size(); i++) {
            ((JDBPanelButtonDeleteEventListener) thisList.elementAt(i)).actionPerformedButtonDelete(thisEvent);
        }
    }

    // Gestion des evenements
    private java.util.Vector jDBButtonCancelEventListeners = new java.util.Vector();

    /**
     * Cancel listeners are added under the same panel monitor used by every other add and remove
     * method.
     */
    public synchronized void addJDBPanelButtonCancelEventListener(JDBPanelButtonCancelEventListener listener) {
        jDBButtonCancelEventListeners.addElement(listener);
    }

    /**
     * Only the first matching Cancel listener is removed.
     */
    public synchronized void removeJDBPanelButtonCancelEventListener(JDBPanelButtonCancelEventListener listener) {
        jDBButtonCancelEventListeners.removeElement(listener);
    }

    /**
     * Cancel dispatch works on a copy, so listeners registered during it are notified only from
     * the next click.
     */
    protected void fireJDBPanelButtonCancelEventListener() {
        java.util.Vector thisList;
        JDBPanelButtonCancelEventObject thisEvent = new JDBPanelButtonCancelEventObject(this);

        synchronized (this) {
            thisList = (java.util.Vector) jDBButtonCancelEventListeners.clone();
        }

        for (int i = 0; i < thisList.size(); i++) {
            ((JDBPanelButtonCancelEventListener) thisList.elementAt(i)).actionPerformedButtonCancel(thisEvent);
        }
    }

    // Gestion des evenements
    private java.util.Vector jDBButtonRefreshEventListeners = new java.util.Vector();

    /**
     * Appends a Refresh listener; the list starts empty, so nothing is notified until one is
     * added.
     */
    public synchronized void addJDBPanelButtonRefreshEventListener(JDBPanelButtonRefreshEventListener listener) {
        jDBButtonRefreshEventListeners.addElement(listener);
    }

    /**
     * Removing from the Refresh list leaves the other eight lists untouched.
     */
    public synchronized void removeJDBPanelButtonRefreshEventListener(JDBPanelButtonRefreshEventListener listener) {
        jDBButtonRefreshEventListeners.removeElement(listener);
    }

    /**
     * Refresh dispatch calls actionPerformedButtonRefresh on each copied entry; an exception from
     * one stops the rest.
     */
    protected void fireJDBPanelButtonRefreshEventListener() {
        java.util.Vector thisList;
        JDBPanelButtonRefreshEventObject thisEvent = new JDBPanelButtonRefreshEventObject(this);

        synchronized (this) {
            thisList = (java.util.Vector) jDBButtonRefreshEventListeners.clone();
        }

        for (int i = 0; i < thisList.size(); i++) {
            ((JDBPanelButtonRefreshEventListener) thisList.elementAt(i)).actionPerformedButtonRefresh(thisEvent);
        }
    }

    // Gestion des evenements
    private java.util.Vector jDBButtonFirstEventListeners = new java.util.Vector();

    /**
     * First listeners are stored in their own Vector, like every other button.
     */
    public synchronized void addJDBPanelButtonFirstEventListener(JDBPanelButtonFirstEventListener listener) {
        jDBButtonFirstEventListeners.addElement(listener);
    }

    /**
     * Removes the first matching First listener.
     */
    public synchronized void removeJDBPanelButtonFirstEventListener(JDBPanelButtonFirstEventListener listener) {
        jDBButtonFirstEventListeners.removeElement(listener);
    }

    /**
     * First dispatch copies under the lock and notifies outside it, so a listener may take the
     * panel lock itself without blocking other threads' add calls for the whole round.
     */
    protected void fireJDBPanelButtonFirstEventListener() {
        java.util.Vector thisList;
        JDBPanelButtonFirstEventObject thisEvent = new JDBPanelButtonFirstEventObject(this);

        synchronized (this) {
            thisList = (java.util.Vector) jDBButtonFirstEventListeners.clone();
        }

        for (int i = 0; i < thisList.size(); i++) {
            ((JDBPanelButtonFirstEventListener) thisList.elementAt(i)).actionPerformedButtonFirst(thisEvent);
        }
    }

    // Gestion des evenements
    private java.util.Vector jDBButtonPreviousEventListeners = new java.util.Vector();

    /**
     * Appends a Previous listener at the end of its list.
     */
    public synchronized void addJDBPanelButtonPreviousEventListener(JDBPanelButtonPreviousEventListener listener) {
        jDBButtonPreviousEventListeners.addElement(listener);
    }

    /**
     * Removes one occurrence of a Previous listener.
     */
    public synchronized void removeJDBPanelButtonPreviousEventListener(JDBPanelButtonPreviousEventListener listener) {
        jDBButtonPreviousEventListeners.removeElement(listener);
    }

    /**
     * Previous dispatch follows the same copy-then-notify steps with
     * actionPerformedButtonPrevious.
     */
    protected void fireJDBPanelButtonPreviousEventListener() {
        java.util.Vector thisList;
        JDBPanelButtonPreviousEventObject thisEvent = new JDBPanelButtonPreviousEventObject(this);

        synchronized (this) {
            thisList = (java.util.Vector) jDBButtonPreviousEventListeners.clone();
        }

        for (int i = 0; i < thisList.size(); i++) {
            ((JDBPanelButtonPreviousEventListener) thisList.elementAt(i)).actionPerformedButtonPrevious(thisEvent);
        }
    }

    // Gestion des evenements
    private java.util.Vector jDBButtonNextEventListeners = new java.util.Vector();

    /**
     * Appends a Next listener; registration order sets notification order.
     */
    public synchronized void addJDBPanelButtonNextEventListener(JDBPanelButtonNextEventListener listener) {
        jDBButtonNextEventListeners.addElement(listener);
    }

    /**
     * Removes the first matching Next listener; no error if absent.
     */
    public synchronized void removeJDBPanelButtonNextEventListener(JDBPanelButtonNextEventListener listener) {
        jDBButtonNextEventListeners.removeElement(listener);
    }

    /**
     * Next dispatch snapshots the list and calls actionPerformedButtonNext on each entry.
     */
    protected void fireJDBPanelButtonNextEventListener() {
        java.util.Vector thisList;
        JDBPanelButtonNextEventObject thisEvent = new JDBPanelButtonNextEventObject(this);

        synchronized (this) {
            thisList = (java.util.Vector) jDBButtonNextEventListeners.clone();
        }

        for (int i = 0; i < thisList.size(); i++) {
            ((JDBPanelButtonNextEventListener) thisList.elementAt(i)).actionPerformedButtonNext(thisEvent);
        }
    }

    // Gestion des evenements
    private java.util.Vector jDBButtonLastEventListeners = new java.util.Vector();

    /**
     * Appends a Last listener under the panel monitor.
     */
    public synchronized void addJDBPanelButtonLastEventListener(JDBPanelButtonLastEventListener listener) {
        jDBButtonLastEventListeners.addElement(listener);
    }

    /**
     * Removes one occurrence of a Last listener.
     */
    public synchronized void removeJDBPanelButtonLastEventListener(JDBPanelButtonLastEventListener listener) {
        jDBButtonLastEventListeners.removeElement(listener);
    }

    /**
     * Last dispatch uses the same shared-event, copied-list dispatch as the other eight fire
     * methods.
     */
    protected void fireJDBPanelButtonLastEventListener() {
        java.util.Vector thisList;
        JDBPanelButtonLastEventObject thisEvent = new JDBPanelButtonLastEventObject(this);

        synchronized (this) {
            thisList = (java.util.Vector) jDBButtonLastEventListeners.clone();
        }

        for (int i = 0; i < thisList.size(); i++) {
            ((JDBPanelButtonLastEventListener) thisList.elementAt(i)).actionPerformedButtonLast(thisEvent);
        }
    }
}
