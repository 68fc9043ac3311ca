/*
 * Lists a query's visible rows in a combo box, drawing each entry as a one-row table, and keeps
 * the selection and the query's current row in step. setJDBListQuery attaches scroll, exec-query,
 * save and delete listeners to the query and action, key and popup listeners to the combo. After
 * an exec, save or delete the model is rebuilt with a blank first entry. After a scroll, the
 * selection follows the query's row, and picking an entry moves the query to that index. Typed
 * characters build a prefix search on the first shown field, which a Swing timer clears after a
 * pause. Column width, hidden fields and popup width are kept as strings and parsed only when they
 * are used.
 */
package lib.jdb.control.jdblistcombobox;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.Serializable;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.table.AbstractTableModel;

import lib.jdb.jdbquery.JDBQuery;
import lib.jdb.jdbquery.event.DeleteEventAdapter;
import lib.jdb.jdbquery.event.DeleteEventObject;
import lib.jdb.jdbquery.event.ExecQueryEventAdapter;
import lib.jdb.jdbquery.event.ExecQueryEventObject;
import lib.jdb.jdbquery.event.SaveEventAdapter;
import lib.jdb.jdbquery.event.SaveEventObject;
import lib.jdb.jdbquery.event.ScrollEventAdapter;
import lib.jdb.jdbquery.event.ScrollEventObject;
import lib.jdb.util.Strings;

public class JDBListComboBox extends JComboBox implements Serializable {

    private JDBQuery jDBListQuery = null;

    /**
     * Pixel width as text, parsed with Integer.parseInt for every column of every rendered entry,
     * so all columns share one width; an empty string is turned back into "200" at render time.
     */
    private String columnsSize = "200";

    /**
     * "null" or empty keeps the popup as wide as the combo; any other value is parsed as the popup
     * width in pixels.
     */
    private String popUpWidth = "null";

    /**
     * Field name passed to the query by getKeyListValue to read the current value of that field.
     */
    private String keyListField = "null";

    /**
     * Names of fields whose columns are removed from each rendered entry, split into words by
     * Strings.turnStringOfWordsIntoVectorOfWords with the double quote as the separator; "null" or
     * empty hides nothing.
     */
    private String invisibleFields = "null";  // Campos invisiveis

    /**
     * Characters typed since the timer last cleared it; each key press searches with the whole
     * string, not just the last character.
     */
    private String searchText = "";

    private Timer timer;

    /**
     * Timer ticks since the last key press; the search text is cleared on the 61st tick, roughly
     * 610 ms at the 10 ms period.
     */
    private int counter = 0;

    /**
     * Visible field names minus the hidden ones, in column order; rebuilt by hideColumnsJTable on
     * each render, and its element 0 is the field the key search uses.
     */
    private Vector<String> fieldsShownInJDBTable = null;

    /**
     * Listeners added by setJDBListQuery, kept so the next call can remove them.
     */
    private ScrollEventAdapter scrollEventListener = null;
    private ExecQueryEventAdapter execQueryEventListener = null;
    private SaveEventAdapter saveEventListener = null;
    private DeleteEventAdapter deleteEventListener = null;
    private ActionListener actionListener = null;
    private KeyAdapter keyListener = null;
    private PopupMenuListener popupMenuListener = null;

    /**
     * The combo's first laid-out height, taken by showJDBListComboBoxData, which then resizes to it.
     */
    private int height = super.getHeight();

    /**
     * The four fixed items stay until setJDBListQuery with a non-null query replaces the model.
     */
    public JDBListComboBox() {
        super();
        super.setModel(new DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
    }

    public JDBQuery getJDBListQuery() {
        return jDBListQuery;
    }

    /**
     * Each call first removes everything an earlier call added and stops its timer, so repeated
     * calls never stack listeners. The combo listeners and a new timer are added even when the
     * query is null.
     */
    public void setJDBListQuery(JDBQuery jDBListQuery) {
        if (this.jDBListQuery != null) {
            this.jDBListQuery.removeScrollEventListener(scrollEventListener);
            this.jDBListQuery.removeExecQueryEventListener(execQueryEventListener);
            this.jDBListQuery.removeSaveEventListener(saveEventListener);
            this.jDBListQuery.removeDeleteEventListener(deleteEventListener);
        }
        super.removeActionListener(actionListener);
        super.removeKeyListener(keyListener);
        removePopupMenuListener(popupMenuListener);
        if (timer != null) {
            timer.stop();
        }
        this.jDBListQuery = jDBListQuery;
        if (this.jDBListQuery != null) {
            this.jDBListQuery.addScrollEventListener(scrollEventListener = new ScrollEventAdapter() {
                public void afterScroll(ScrollEventObject e) {
                    jDBListQueryAfterScroll(e);
                }
            });
            // Fills the model from the query's current rows right away, so the combo shows data
            // without waiting for an exec-query event.
            showJDBListComboBoxData();
            this.jDBListQuery.addExecQueryEventListener(execQueryEventListener = new ExecQueryEventAdapter() {
                public void afterExecQuery(ExecQueryEventObject e) {
                    jDBListQueryAfterExecQuery(e);
                }
            });
            // save() and delete() read the rows again without an exec-query event.
            this.jDBListQuery.addSaveEventListener(saveEventListener = new SaveEventAdapter() {
                public void afterSave(SaveEventObject e) {
                    jDBListQueryAfterExecQuery(null);
                }
            });
            this.jDBListQuery.addDeleteEventListener(deleteEventListener = new DeleteEventAdapter() {
                public void afterDelete(DeleteEventObject e) {
                    jDBListQueryAfterExecQuery(null);
                }
            });
        }
        // The listeners and the timer of an earlier call were removed and stopped above.
        super.addActionListener(actionListener = new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent e) {
                jDBListComboBoxActionPerformed(e);
        }
        });
        super.addKeyListener(keyListener = new KeyAdapter(){
            public void keyPressed(KeyEvent evt) {
                jDBListComboBoxKeyPressed(evt);
            }
        });

        // Built in a stopped state; only a key press starts it, and it keeps firing every 10 ms
        // until actionPerformedTimer stops it.
        timer = new Timer(10, new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                actionPerformedTimer(e);
            }
        });

        addPopupMenuListener(popupMenuListener = new PopupMenuListener() {
            @Override
            public void popupMenuWillBecomeVisible(PopupMenuEvent evt) {
                // The popup is sized after this event, so the width is applied afterwards.
                SwingUtilities.invokeLater(() -> jDBListComboBoxPopupMenuWillBecomeVisible(evt));
            }

            @Override
            public void popupMenuWillBecomeInvisible(PopupMenuEvent evt) {
            }

            @Override
            public void popupMenuCanceled(PopupMenuEvent evt) {
            }
        });
    }

    public String getKeyListField() {
        return keyListField;
    }

    public void setKeyListField(String keyListField) {
        this.keyListField =  keyListField;
    }

    /**
     * Needs a query to be set, since it calls the query directly; it passes this combo along with
     * the field name.
     */
    public String getKeyListValue(){
        return jDBListQuery.getCurrentFieldValue(this, keyListField);
    }

    public String getColumnsSize() {
        return columnsSize;
    }

    public void setColumnsSize(String columnsSize) {
        this.columnsSize = columnsSize;
    }

    public String getPopUpWidth() {
        return popUpWidth;
    }

    public void setPopUpWidth(String popUpWidth) {
        this.popUpWidth = popUpWidth;
    }

    public String getInvisibleFields() {
        return invisibleFields;
    }

    public void setInvisibleFields(String invisibleFields) {
        this.invisibleFields = invisibleFields;
    }

    /**
     * When the query reports a quantity of zero, the model is emptied. Otherwise the combo is
     * forced back to its first height, and each entry's table row is 7 pixels shorter than the
     * combo: for example, a height of 27 gives rows of 20 pixels. A new renderer is built on each
     * call.
     */
    private void showJDBListComboBoxData() {
        if(this.jDBListQuery.getQueryQuantity() != 0) { // verifica se o valor de select não é null
            // Height is captured only once, so later reloads resize the combo back to its first
            // measured height and not to any later one.
            if (height == 0) {
                height = super.getHeight();
            }
            super.setSize(super.getWidth(), height);
            int columnHeight = super.getHeight()- 7;
            super.setModel(new DefaultComboBoxModel<>(getRowsWithBlankLine()));
            super.setRenderer(new RowCellRenderer(columnHeight));
        } else {
            super.setModel(new DefaultComboBoxModel<>(new Vector<Object>(0,0)));
        }
    }

    /** Returns the visible rows with an empty row inserted at the top. */
    private Vector<Vector<Object>> getRowsWithBlankLine() {
        Vector<Vector<Object>> rowsVisible = jDBListQuery.getRowsVisible();
        Vector<Vector<Object>> rowsVisibleWithBlankLine = new Vector<>();

        rowsVisibleWithBlankLine.clear();
        for (int i=0; i < rowsVisible.size(); i++) {
            rowsVisibleWithBlankLine.add(rowsVisible.get(i));
        }
        Vector<Object> row = new Vector<>();
        row.clear();
        // The blank row gets one null for each column of the first visible row, so this needs
        // rowsVisible to hold at least one row.
        for (int i=0; i < rowsVisible.elementAt(0).size(); i++) {
            row.add(null);
        }
        // With the blank row at index 0, three visible rows give four entries, and the first query
        // row sits at index 1.
        rowsVisibleWithBlankLine.insertElementAt(row,0);

        return rowsVisibleWithBlankLine;
    }
    
    /** Renders each list entry as a one-row table. */
    private class RowCellRenderer extends JTable implements ListCellRenderer {

        /**
         * A row height of zero or less, as when the combo has no height yet, leaves the table's
         * default row height.
         */
        public RowCellRenderer(int rowHeight) {
            super();
            super.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
            if (rowHeight > 0) {
                super.setRowHeight(rowHeight);
            }
        }

        @Override
        public Component getListCellRendererComponent(JList list, Object value, 
            int index, boolean isSelected, boolean cellHasFocus) {
            // Each value is one row of the model: the blank row or a row from
            // getRowsWithBlankLine. The renderer shows it as a single table row; an empty list
            // paints no value, and no row of an earlier load.
            if (value == null) {
                super.setModel(new RowTableModel(new Vector<Vector<String>>()));
                return this;
            }
            // The whole row is one table line whose elements are the columns. Hidden columns are
            // removed again on every call because the new model brings every column back.
            super.setModel(new RowTableModel((Vector<Vector<String>>)value));
            hideColumnsJTable(this);
            for (int i= 0; i < super.getColumnCount(); i++) {
                // An empty width is written back into the field as "200", so it stays changed for
                // later renders and for getColumnsSize.
                if (columnsSize.equals("")) {
                    columnsSize = "200";
                }
                // Every column gets the same width; the maximum keeps the cell from widening it.
                super.getColumnModel().getColumn(i).setPreferredWidth(Integer.parseInt(columnsSize));
                super.getColumnModel().getColumn(i).setMaxWidth(Integer.parseInt(columnsSize));
            }
            // Selection is shown by selecting the table's single row; the list's own highlight is
            // not used.
            if(isSelected)
                super.getSelectionModel().setSelectionInterval(0, 0);
            return this;
        }

    }

    /**
     * Always reports one row, and ignores rowIndex. For example, the line [7, "Ana"] becomes a 1×2
     * table whose column 1 holds "Ana".
     */
    private class RowTableModel extends AbstractTableModel {
 
        private Vector<Vector<String>> line;

        private RowTableModel(Vector<Vector<String>> line) {
            super();
            this.line = line;
        }

        @Override
        public int getRowCount() {
            return 1;
        }

        @Override
        public int getColumnCount() {
            return line.size();
        }

        @Override
        public Object getValueAt(int rowIndex, int columnIndex) {
            return line.elementAt(columnIndex);
        }
        
    }

    /**
     * For each hidden name, finds the first shown field equal to it, ignoring case, either bare or
     * wrapped in double quotes. It then removes that column from the table view and the name from
     * fieldsShownInJDBTable. Removing from both keeps their indices aligned for the next name:
     * with fields [ID, NAME, CODE] and ID hidden, the list becomes [NAME, CODE], and the key
     * search then uses NAME.
     */
    private void hideColumnsJTable(JTable jTable) {
        if (jDBListQuery.getQueryQuantity() != 0) { // verifica se o valor de select não é null
            if (!invisibleFields.equals("null") & !invisibleFields.equals("")) {
                fieldsShownInJDBTable = jDBListQuery.getFieldsVisible();
                Vector<String> vectorInvisibleFields = Strings.turnStringOfWordsIntoVectorOfWords(invisibleFields, '"');
                for (int i=0; i < vectorInvisibleFields.size(); i++) {
                    String invisibleElement = vectorInvisibleFields.get(i);
                    int index = -1;
                    for (int j=0; j < fieldsShownInJDBTable.size(); j++) {
                        String field = fieldsShownInJDBTable.get(j);
                        // The quoted form lets a hidden name written with surrounding double
                        // quotes still match the bare field name.
                        String fieldTAG = '"'+fieldsShownInJDBTable.get(j)+'"';
                        if (field.equalsIgnoreCase(invisibleElement)) {
                            index = j;
                            break;
                        } else if (fieldTAG.equalsIgnoreCase(invisibleElement)) {
                            index = j;
                            break;
                        }
                    }
                    if (index != -1) {
                        // JTable.removeColumn drops the column from the view only; the model still
                        // holds the value.
                        jTable.removeColumn(jTable.getColumnModel().getColumn(index));
                        fieldsShownInJDBTable.removeElementAt(index);
                    }
               }
            } else
                fieldsShownInJDBTable = jDBListQuery.getFieldsVisible();
        }
    }

    /**
     * Selects the entry whose index equals the query's row, and falls back to index 0, the blank
     * entry, when the row is -1. Nothing happens while the combo is empty or the query reports a
     * quantity of zero.
     */
    private void jDBListQueryAfterScroll(ScrollEventObject e) {
        int linha;

        if (jDBListQuery.getQueryQuantity()!= 0) { // verifica se o valor de select não é null
            if (super.getItemCount() > 0) {
                linha = jDBListQuery.getRow();
                if (linha != -1) {
                    super.setSelectedIndex(linha);
                } else {
                    super.setSelectedIndex(0);
                }
            }
        }
    }

    /**
     * Moves the query to the selected index as it stands: picking the third entry passes 2, the
     * blank entry passes 0, and no selection passes -1.
     */
    private void jDBListComboBoxActionPerformed(ActionEvent evt) {
        int linha = super.getSelectedIndex();
        jDBListQuery.absolutePosition(linha);
    }

    /**
     * Rebuilds the entries, then selects the query's row only if that index exists in the new
     * model. It then passes each listed hidden name other than "null" to checkFieldExist together
     * with this combo.
     */
    private void jDBListQueryAfterExecQuery(ExecQueryEventObject e) {
        int linha;
        showJDBListComboBoxData();
        linha = jDBListQuery.getRow();
        if (linha != -1 && linha < super.getItemCount()) {
           super.setSelectedIndex(linha);
        }
        
        Vector<String> vectorInvisibleFields = Strings.turnStringOfWordsIntoVectorOfWords(invisibleFields, '"');
        // A null result from the split ends the method after the reload, with no field checks.
        if (vectorInvisibleFields == null)
            return;

        for (int i=0; i < vectorInvisibleFields.size(); i++) {
            String element = vectorInvisibleFields.get(i);
            if (!element.equals("null")) {
                jDBListQuery.checkFieldExist(this, element);
            }
        }
    }
    
    /** Clears the typed search text once the timer has ticked more than 60 times. */
    private void actionPerformedTimer(ActionEvent e) {
        // Restarting on each key also resets counter, so clearing is measured from the last key
        // press and not from the first.
        counter = counter + 1;
        if (counter > 60) {
            timer.stop();
            searchText = "";
            counter = 0;
        }        
    }

    private void jDBListComboBoxKeyPressed(KeyEvent evt) {
        // Skips action keys, Control, Alt, Enter, Shift, Delete and dead-key accent
        // characters, so that only typed characters extend the search text.
        if (!evt.isActionKey() & (evt.getKeyCode() != KeyEvent.VK_CONTROL) & (evt.getKeyCode() != KeyEvent.VK_ALT) & (evt.getKeyCode() != KeyEvent.VK_ENTER)
             & (evt.getKeyCode() != KeyEvent.VK_SHIFT) & (evt.getKeyCode() != KeyEvent.VK_DELETE )
             & ((evt.getKeyChar() != '´') & (evt.getKeyChar() != '`') & (evt.getKeyChar() != '^')
             & (evt.getKeyChar() != '~')  & (evt.getKeyChar() != '¨'))) {
            // Example: typing "a" and then "n" within the pause searches "a", then "an"; a longer
            // pause starts again from an empty string.
            searchText = searchText+evt.getKeyChar();
            counter = 0;
            if (timer.isRunning())
                timer.restart();
            else
                timer.start();

            // Incremental search always matches on the first shown field, which is set by
            // hideColumnsJTable during rendering. Before the first render there is no field to
            // search.
            if (fieldsShownInJDBTable != null) {
                String field = fieldsShownInJDBTable.get(0);
                // A negative result leaves the current selection unchanged; a result of zero or
                // more is used directly as the combo index.
                int row = jDBListQuery.locateStartsWith(field, searchText, true);
                if (row >= 0)
                   super.setSelectedIndex(row);
            }
            
        }
        // Space is consumed, so the combo's default space handling does not run.
        if (evt.getKeyCode() == KeyEvent.VK_SPACE)
            evt.consume();
    }

    /**
     * Runs later, after the popup has been sized. getAccessibleChild(this, 0) is expected to be
     * the popup, and its component 0 the scroll pane; anything else leaves the popup as it is. The
     * height is kept from the scroll pane's preferred size, and only the width changes: for
     * example, "350" gives a 350-pixel-wide popup.
     */
    private void jDBListComboBoxPopupMenuWillBecomeVisible(PopupMenuEvent evt) {
        Object comp = this.getUI().getAccessibleChild(this, 0);
        if (!(comp instanceof JPopupMenu)) {
            return;
        }
        JComponent scrollPane = (JComponent) ((JPopupMenu) comp).getComponent(0);
        Dimension size = new Dimension();
        size.width = this.getSize().width;
        size.height = scrollPane.getPreferredSize().height;
        try {
            if (!popUpWidth.equals("") & !popUpWidth.equalsIgnoreCase("null")) {
                size.width = Integer.parseInt(popUpWidth);
            }
            scrollPane.setPreferredSize(size);
            scrollPane.setMaximumSize(size);
        } catch(NumberFormatException e) {
            scrollPane.setPreferredSize(size);
            scrollPane.setMaximumSize(size);
            System.out.println("NumberFormatException em JDBLookUpComboBox: "+e.getMessage());
        }
        // Lays the shown popup out again with the new size.
        ((JPopupMenu) comp).invalidate();
        ((JPopupMenu) comp).pack();
    }

}
