/*
 * Binds a scrollable, wrapping text area to one field of a JDBQuery, so the text shows and edits
 * that field's value on the query's current row. setJDBQuery wires query listeners that reload the
 * text when the row's values change, when inserting starts or ends, and before a cancel. It also
 * wires text-area listeners that start an edit when the user changes the text and push each change
 * back into the query. The row number seen at the last load is shared state that lets the caret
 * handler tell user edits from reloads.
 */
package lib.jdb.control.jdbtextarea;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.Serializable;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.text.Document;

import lib.jdb.jdbquery.JDBQuery;
import lib.jdb.jdbquery.event.CancelEventAdapter;
import lib.jdb.jdbquery.event.CancelEventObject;
import lib.jdb.jdbquery.event.InsertEventAdapter;
import lib.jdb.jdbquery.event.InsertEventObject;

/**
 * The scroll pane is what gets placed in a layout; the inner JTextArea, reachable through
 * getJTextArea, holds the text and the listeners.
 */
public class JDBTextArea extends JScrollPane implements Serializable {

    private JTextArea jTextArea = null;
    private JDBQuery jDBQuery = null;
    private String fieldName = null;

    /**
     * Both wrap settings start true and every constructor applies them; the setters update the
     * field and the text area together.
     */
    private boolean lineWrap = true;
    private boolean wrapStyleWord = true;

    /**
     * Query row at the last load of the text; the caret handler compares it with the current row
     * so that caret moves caused by reloading a new row do not start an edit.
     */
    private int currentJDBQueryRowNumber = 0;

    /**
     * Listeners added by setJDBQuery, kept so the next call can remove them.
     */
    private PropertyChangeListener propertyChangeListener = null;
    private CancelEventAdapter cancelEventListener = null;
    private InsertEventAdapter insertEventListener = null;
    private CaretListener caretListener = null;
    private KeyAdapter keyListener = null;
    private FocusAdapter focusListener = null;

    /**
     * Default size is 20 columns by 5 rows; the other constructors take their sizing from the
     * JTextArea arguments.
     */
    public JDBTextArea() {
        jTextArea = new JTextArea();
        jTextArea.setColumns(20);
        jTextArea.setRows(5);
        this.setViewportView(jTextArea);
        jTextArea.setLineWrap(lineWrap);
        jTextArea.setWrapStyleWord(wrapStyleWord);
    }

    public JDBTextArea(String text) {
        jTextArea = new JTextArea(text);
        this.setViewportView(jTextArea);
        jTextArea.setLineWrap(lineWrap);
        jTextArea.setWrapStyleWord(wrapStyleWord);
    }

    public JDBTextArea(int rows, int columns) {
        jTextArea = new JTextArea(rows, columns);
        this.setViewportView(jTextArea);
        jTextArea.setLineWrap(lineWrap);
        jTextArea.setWrapStyleWord(wrapStyleWord);
    }

    public JDBTextArea(String text, int rows, int columns) {
        jTextArea = new JTextArea(text, rows, columns);
        this.setViewportView(jTextArea);
        jTextArea.setLineWrap(lineWrap);
        jTextArea.setWrapStyleWord(wrapStyleWord);
    }

    public JDBTextArea(Document doc) {
        jTextArea = new JTextArea(doc);
        this.setViewportView(jTextArea);
        jTextArea.setLineWrap(lineWrap);
        jTextArea.setWrapStyleWord(wrapStyleWord);
    }

    public JDBTextArea(Document doc, String text, int rows, int columns) {
        jTextArea = new JTextArea(doc, text, rows, columns);
        this.setViewportView(jTextArea);
        jTextArea.setLineWrap(lineWrap);
        jTextArea.setWrapStyleWord(wrapStyleWord);
    }

    public JTextArea getJTextArea() {
        return jTextArea;
    }

    /**
     * Set the field name first: the text is loaded here with the current fieldName. The listeners
     * of an earlier call are removed first.
     */
    public void setJDBQuery(final JDBQuery jDBQuery) {
        // Detach from the previous query so it no longer drives this component.
        if (this.jDBQuery != null) {
            this.jDBQuery.removePropertyChangeListener(propertyChangeListener);
            this.jDBQuery.removeCancelEventListener(cancelEventListener);
            this.jDBQuery.removeInsertEventListener(insertEventListener);
        }
        // These are removed even when there was no previous query; Swing ignores a null listener,
        // so the first call does nothing here.
        jTextArea.removeCaretListener(caretListener);
        jTextArea.removeKeyListener(keyListener);
        jTextArea.removeFocusListener(focusListener);
        // Passing null leaves the component unbound, with no listeners attached.
        this.jDBQuery = jDBQuery;
        if (this.jDBQuery != null) {
            // The text is loaded before the caret listener is added, so this setText cannot reach
            // the caret handler and start an edit.
            jTextArea.setText(this.jDBQuery.getCurrentFieldValue(this, fieldName));
            currentJDBQueryRowNumber = this.jDBQuery.getRow();
            this.jDBQuery.addPropertyChangeListener(propertyChangeListener = new PropertyChangeListener() {
                public void propertyChange(PropertyChangeEvent evt) {
                    jDBQueryPropertyChange(evt);
                }
            });
            this.jDBQuery.addCancelEventListener(cancelEventListener = new CancelEventAdapter() {
                @Override
                public void beforeCancel(CancelEventObject e) {
                    jDBQueryBeforeCancel(e);
                }
            });
            this.jDBQuery.addInsertEventListener(insertEventListener = new InsertEventAdapter() {
                @Override
                public void beforeInsert(InsertEventObject e) {
                    jDBQueryBeforeInsert(e);
                }
            });

            // Text-area handlers are added only when the query is non-null, so they use jDBQuery
            // without null checks.
            jTextArea.addCaretListener(caretListener = new CaretListener() {
                public void caretUpdate(CaretEvent evt) {
                    jDBTextAreaCaretUpdate(evt);
                }
            });
            jTextArea.addKeyListener(keyListener = new KeyAdapter() {
                @Override
                public void keyPressed(KeyEvent evt) {
                    jDBTextAreaKeyPressed(evt);
                }
            });
            jTextArea.addFocusListener(focusListener = new FocusAdapter() {
                @Override
                public void focusGained(FocusEvent evt) {
                    jDBTextAreaFocusGained(evt);
                }

                @Override
                public void focusLost(FocusEvent evt) {
                    jDBTextAreaFocusLost(evt);
                }
            });
        }
    }

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public boolean isLineWrap() {
        return lineWrap;
    }

    public void setLineWrap(boolean lineWrap) {
        this.lineWrap = lineWrap;
        jTextArea.setLineWrap(lineWrap);
    }

    public boolean isWrapStyleWord() {
        return wrapStyleWord;
    }

    public void setWrapStyleWord(boolean wrapStyleWord) {
        this.wrapStyleWord = wrapStyleWord;
        jTextArea.setWrapStyleWord(wrapStyleWord);
    }

    private void jDBQueryPropertyChange(PropertyChangeEvent evt) {
        if (evt.getPropertyName().equals("currentFieldsValues")) {
            // setText runs before the row number is updated, so the caret event it fires sees a
            // row mismatch and does not call edit.
            jTextArea.setText(jDBQuery.getCurrentFieldValue(this, fieldName));
            currentJDBQueryRowNumber = jDBQuery.getRow();
            // Collapsing the selection to position 0 shows the start of the newly loaded value.
            jTextArea.setSelectionStart(0);
            jTextArea.setSelectionEnd(0);
        } else if (evt.getPropertyName().equals("inserting")) {
            // Ending an insert (old true, new false) restores the stored value; any other change,
            // such as starting an insert (false to true), clears the text. Both values are
            // unboxed, so a null value would throw.
            if ((Boolean) evt.getOldValue() & !(Boolean) evt.getNewValue()) {
                jTextArea.setText(jDBQuery.getCurrentFieldValue(this, fieldName));
            } else {
                jTextArea.setText("");
            }
        }
    }

    private void jDBTextAreaCaretUpdate(CaretEvent evt) {
        // An edit starts only on a user change: rows exist, no edit is in progress, the row
        // matches the last load, this area has focus, and the text differs from the stored value.
        // Example: on row 3 the user types a letter, the text no longer matches, so edit() is
        // called and the text is then stored.
        if (jDBQuery.getQueryQuantity() != 0 && !jDBQuery.isEditing()
                && jDBQuery.getRow() == currentJDBQueryRowNumber & jTextArea.isFocusOwner()
                & !jTextArea.getText().equals(jDBQuery.getCurrentFieldValue(this, fieldName))) {
            jDBQuery.edit();
        }
        // While inserting or editing, every caret move writes the whole text as the field's new
        // value.
        if (jDBQuery.isInserting() || jDBQuery.isEditing()) {
            jDBQuery.setNewCurrentFieldValue(this, fieldName, jTextArea.getText());
        }
    }

    private void jDBTextAreaKeyPressed(KeyEvent evt) {
        // Escape calls cancel on the query, whose beforeCancel event then reloads this text.
        if (evt.getKeyCode() == KeyEvent.VK_ESCAPE) {
            jDBQuery.cancel();
        }
    }

    private void jDBTextAreaFocusGained(FocusEvent evt) {
        // Gaining focus puts the caret at the end of the text, with nothing selected.
        jTextArea.setSelectionStart(jTextArea.getText().length());
        jTextArea.setSelectionEnd(jTextArea.getText().length());
    }

    private void jDBTextAreaFocusLost(FocusEvent evt) {
        // Losing focus returns the caret to the start, so the beginning of the value is shown.
        jTextArea.setSelectionStart(0);
        jTextArea.setSelectionEnd(0);
    }

    private void jDBQueryBeforeCancel(CancelEventObject e) {
        // Runs before the query cancels, putting the stored value back and clearing the selection.
        jTextArea.setText(jDBQuery.getCurrentFieldValue(this, fieldName));
        jTextArea.setSelectionStart(0);
        jTextArea.setSelectionEnd(0);
    }

    private void jDBQueryBeforeInsert(InsertEventObject e) {
        // The new record's field starts empty, matching the text cleared when the inserting
        // property changes.
        jDBQuery.setNewCurrentFieldValue(this, fieldName, "");
    }

}
