package lib.jdb.control.jdbtable;

import java.awt.event.ActionEvent;
import java.io.Serializable;
import java.util.EventObject;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

import lib.jdb.control.jdblookupfield.JDBLookUpComboBoxField;
import lib.jdb.control.jdblookupfield.JDBLookUpField;
import lib.jdb.control.jdbtable.event.ShowJDBTableDataEventListener;
import lib.jdb.control.jdbtable.event.ShowJDBTableDataEventObject;
import lib.jdb.jdbquery.JDBQuery;
import lib.jdb.jdbquery.event.CancelEventAdapter;
import lib.jdb.jdbquery.event.CancelEventObject;
import lib.jdb.jdbquery.event.DeleteEventAdapter;
import lib.jdb.jdbquery.event.DeleteEventObject;
import lib.jdb.jdbquery.event.ExecQueryEventAdapter;
import lib.jdb.jdbquery.event.ExecQueryEventObject;
import lib.jdb.jdbquery.event.SaveEventAdapter;
import lib.jdb.jdbquery.event.SaveEventObject;
import lib.jdb.jdbquery.event.ScrollEventAdapter;
import lib.jdb.jdbquery.event.ScrollEventObject;

/**
 * Grade que exibe as linhas visíveis de um JDBQuery (campos de consulta incluídos). A linha
 * escolhida move o jDBQuery; a célula editada é gravada no registro corrente.
 */
public class JDBTable extends JTable implements Serializable {

    private JDBQuery jDBQuery = null;

    /**
     * Um editor por campo de consulta do jDBQuery, na ordem de getJDBLookUpFields().
     */
    private Vector<DefaultCellEditor> lookUpEditors = new Vector<DefaultCellEditor>();

    /**
     * Holds ShowJDBTableDataEventListener entries. It is read and changed only under the lock on
     * this.
     */
    private Vector showJDBTableDataEventListeners = new Vector();

    public JDBTable() {
        super();
        // One selected row corresponds to the single current record of jDBQuery.
        setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // O Esc da JTable só remove o editor; assim ele cancela a célula e, por editingCanceled,
        // a edição do jDBQuery.
        getActionMap().put("cancel", new AbstractAction() {
            // Enabled only while a cell is being edited, so with no editor open this action does
            // nothing.
            public boolean isEnabled() {
                return isEditing();
            }

            public void actionPerformed(ActionEvent e) {
                getCellEditor().cancelCellEditing();
            }
        });
    }

    public JDBQuery getJDBQuery() {
        return jDBQuery;
    }

    public void setJDBQuery(JDBQuery jDBQuery) {
        this.jDBQuery = jDBQuery;
        if (this.jDBQuery != null) {
            // Cleared so that setting a query again does not keep editors from the previous one.
            lookUpEditors.clear();
            Vector<JDBLookUpField> jDBLookUpFields = jDBQuery.getJDBLookUpFields();
            for (int i = 0; i < jDBLookUpFields.size(); i++) {
                JDBLookUpField jDBLookUpField = jDBLookUpFields.get(i);
                JDBLookUpComboBoxField jDBLookUpComboBoxField = new JDBLookUpComboBoxField();
                jDBLookUpComboBoxField.setJDBListQuery(jDBLookUpField.getJDBListQuery());
                jDBLookUpComboBoxField.setJDBQuery(jDBQuery);
                jDBLookUpComboBoxField.setKeyField(jDBLookUpField.getKeyField());
                jDBLookUpComboBoxField.setKeyListField(jDBLookUpField.getKeyListField());
                jDBLookUpComboBoxField.setInvisibleFields(jDBLookUpField.getInvisibleFields());
                // Executa a consulta da lista para que o editor receba os itens.
                jDBLookUpField.getJDBListQuery().execQuery();
                lookUpEditors.add(new DefaultCellEditor(jDBLookUpComboBoxField));
            }
            // Shows the rows right away, in case the query was already executed before being
            // attached.
            showJDBTableData();
            this.jDBQuery.addExecQueryEventListener(new ExecQueryEventAdapter() {
                public void afterExecQuery(ExecQueryEventObject e) {
                    showJDBTableData();
                }
            });
            // save() e delete() releem as linhas sem disparar o evento de execQuery.
            this.jDBQuery.addSaveEventListener(new SaveEventAdapter() {
                public void afterSave(SaveEventObject e) {
                    showJDBTableData();
                }
            });
            this.jDBQuery.addDeleteEventListener(new DeleteEventAdapter() {
                public void afterDelete(DeleteEventObject e) {
                    showJDBTableData();
                }
            });
            this.jDBQuery.addCancelEventListener(new CancelEventAdapter() {
                public void afterCancel(CancelEventObject e) {
                    showJDBTableData();
                }
            });
            // A scroll only moves the selection. The rows stay the same, so the model is not
            // rebuilt.
            this.jDBQuery.addScrollEventListener(new ScrollEventAdapter() {
                public void afterScroll(ScrollEventObject e) {
                    selectCurrentRow();
                }
            });
            getSelectionModel().addListSelectionListener(new ListSelectionListener() {
                public void valueChanged(ListSelectionEvent e) {
                    jDBTableValueChanged(e);
                }
            });
        }
    }

    /**
     * Monta a grade com as linhas e os campos visíveis do jDBQuery e seleciona o registro
     * corrente.
     */
    public void showJDBTableData() {
        fireBeforeShowJDBTableDataEvent();
        // A new model recreates the columns and drops their cell editors, so the lookup editors
        // are set again below.
        setModel(new DefaultTableModel(jDBQuery.getRowsVisible(), jDBQuery.getFieldsVisible()));
        Vector<JDBLookUpField> jDBLookUpFields = jDBQuery.getJDBLookUpFields();
        for (int i = 0; i < lookUpEditors.size() && i < jDBLookUpFields.size(); i++) {
            // The lookup's visible position is used as the column index. A position that is
            // negative or past the last column is skipped.
            int column = jDBLookUpFields.get(i).getFieldsVisiblePosition();
            if (column >= 0 && column < getColumnCount()) {
                getColumnModel().getColumn(column).setCellEditor(lookUpEditors.get(i));
            }
        }
        selectCurrentRow();
        fireAfterShowJDBTableDataEvent();
    }

    private void selectCurrentRow() {
        // jDBQuery counts records from 1 and the table counts rows from 0, so record 3 is row 2.
        // With no current record (row 0 or less) nothing is selected.
        int row = jDBQuery.getRow() - 1;
        if (row >= 0 && row < getRowCount()) {
            getSelectionModel().setSelectionInterval(row, row);
            scrollRectToVisible(getCellRect(row, 0, true));
        }
    }

    private void jDBTableValueChanged(ListSelectionEvent e) {
        int row = getSelectedRow();
        // Skipped while the selection is adjusting, when it is cleared (-1), and when the query is
        // already on that record. The last check ends the loop from selectCurrentRow to a
        // selection event to absolutePosition.
        if (!e.getValueIsAdjusting() && row != -1 && jDBQuery.getRow() != row + 1) {
            jDBQuery.absolutePosition(row + 1);
        }
    }

    /**
     * Ao abrir o editor de uma célula o jDBQuery vai para a linha dessa célula e entra em edição;
     * se o editor não abre (um clique simples numa célula de texto), o jDBQuery fica como está.
     * Numa coluna de consulta, a seleção do editor é posta na chave corrente antes da edição,
     * para que só a escolha do usuário grave a nova chave.
     */
    @Override
    public boolean editCellAt(int row, int column, EventObject e) {
        // Outside the grid, on a non-editable cell, or when the editor refuses the event, plain
        // JTable behaviour applies and jDBQuery is left untouched.
        if (row < 0 || row >= getRowCount() || column < 0 || column >= getColumnCount()
            || !isCellEditable(row, column) || !getCellEditor(row, column).isCellEditable(e)) {
            return super.editCellAt(row, column, e);
        }
        if (jDBQuery.getRow() != row + 1) {
            jDBQuery.absolutePosition(row + 1);
        }
        Vector<JDBLookUpField> jDBLookUpFields = jDBQuery.getJDBLookUpFields();
        int modelColumn = convertColumnIndexToModel(column);
        for (int i = 0; i < lookUpEditors.size() && i < jDBLookUpFields.size(); i++) {
            // Only when not yet editing, so a key the user already picked in this edit is not
            // reset.
            if (jDBLookUpFields.get(i).getFieldsVisiblePosition() == modelColumn && !jDBQuery.isEditing()) {
                JDBLookUpComboBoxField jDBLookUpComboBoxField =
                    (JDBLookUpComboBoxField) lookUpEditors.get(i).getComponent();
                // locate's result is used directly as the combo index. -1 means the current key is
                // not in the list, and the selection is left as it was.
                int linha = jDBLookUpFields.get(i).getJDBListQuery().locate(
                    jDBLookUpComboBoxField.getKeyListField(), jDBLookUpComboBoxField.getCurrentKeyValue(), false);
                if (linha != -1) {
                    jDBLookUpComboBoxField.setSelectedIndex(linha);
                }
            }
        }
        // Browsing switches to edit mode. An insert in progress stays an insert.
        if (!jDBQuery.isEditing() && !jDBQuery.isInserting()) {
            jDBQuery.edit();
        }
        return super.editCellAt(row, column, e);
    }

    /**
     * O valor digitado numa célula vai para o campo do registro corrente e é gravado, ou entregue
     * ao evento de gravação manual. Numa coluna de consulta o editor grava a chave.
     */
    @Override
    public void setValueAt(Object aValue, int row, int column) {
        int modelColumn = convertColumnIndexToModel(column);
        // Model columns from this count onward are lookup columns, and their editor writes the key
        // itself. With 5 plain visible fields, columns 0 to 4 are written here and column 5 or
        // later is ignored.
        if (modelColumn >= jDBQuery.getFieldsVisibleQuantityWithOutLookUpFields()) {
            return;
        }
        super.setValueAt(aValue, row, column);
        // Nothing is written back while the query is saving or only browsing.
        if (!jDBQuery.isSaving() && (jDBQuery.isEditing() || jDBQuery.isInserting())) {
            String fieldName = jDBQuery.getFieldsVisible().get(modelColumn);
            // null stays null. Any other value is passed on as its toString().
            jDBQuery.setNewCurrentFieldValue(this, fieldName, aValue == null ? null : aValue.toString());
            if (jDBQuery.isSaveManually()) {
                // With manual saving, listeners get the inserting and editing flags and decide
                // what to do. Otherwise each committed cell is saved at once.
                jDBQuery.fireOnSaveManuallyEvent(jDBQuery.isInserting(), jDBQuery.isEditing());
            } else {
                jDBQuery.save();
            }
        }
    }

    /**
     * Esc na célula também cancela a edição do jDBQuery.
     */
    @Override
    public void editingCanceled(ChangeEvent e) {
        // super removes the editor first. cancel() then refreshes the grid through afterCancel.
        super.editingCanceled(e);
        jDBQuery.cancel();
    }

    public synchronized void addShowJDBTableDataEventListener(ShowJDBTableDataEventListener listener) {
        showJDBTableDataEventListeners.addElement(listener);
    }

    public synchronized void removeShowJDBTableDataEventListener(ShowJDBTableDataEventListener listener) {
        showJDBTableDataEventListeners.removeElement(listener);
    }

    /**
     * Listeners are called from a copy, so one can add or remove listeners during dispatch without
     * changing this loop.
     */
    protected void fireBeforeShowJDBTableDataEvent() {
        Vector thisList;
        ShowJDBTableDataEventObject thisEvent = new ShowJDBTableDataEventObject(this);
        synchronized (this) {
            thisList = (Vector) showJDBTableDataEventListeners.clone();
        }
        for (int i = 0; i < thisList.size(); i++) {
            ((ShowJDBTableDataEventListener) thisList.elementAt(i)).beforeShowJDBTableData(thisEvent);
        }
    }

    protected void fireAfterShowJDBTableDataEvent() {
        Vector thisList;
        ShowJDBTableDataEventObject thisEvent = new ShowJDBTableDataEventObject(this);
        synchronized (this) {
            thisList = (Vector) showJDBTableDataEventListeners.clone();
        }
        for (int i = 0; i < thisList.size(); i++) {
            ((ShowJDBTableDataEventListener) thisList.elementAt(i)).afterShowJDBTableData(thisEvent);
        }
    }

}
