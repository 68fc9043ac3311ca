/*
 * Shows the rows of a list query as combo box items and copies the chosen row's key into a field
 * of a second query. After the list query runs, its visible rows go into a new model with a blank
 * first item, and each item is drawn as a one-row JTable. Only once setJDBQuery has a query does a
 * selection, made while that query is inserting or editing, write the key into keyField and then
 * save or fire the manual-save event. After that query cancels, the selection moves back to the
 * row of the current key. In edit mode, Escape, the arrow keys, F2 and Tab cancel the edit.
 */
package lib.jdb.control.jdblookupfield;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.Serializable;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.Timer;
import javax.swing.table.AbstractTableModel;

import lib.jdb.control.jdbtable.JDBTable;
import lib.jdb.jdbquery.JDBQuery;
import lib.jdb.jdbquery.event.CancelEventAdapter;
import lib.jdb.jdbquery.event.CancelEventObject;
import lib.jdb.jdbquery.event.ExecQueryEventAdapter;
import lib.jdb.jdbquery.event.ExecQueryEventObject;
import lib.jdb.util.Strings;

public class JDBLookUpComboBoxField extends JComboBox implements Serializable{

	/**
	 * The list query supplies the items; the other query is the record whose keyField takes the
	 * chosen key.
	 */
	private JDBQuery jDBListQuery = null;
	private JDBQuery jDBQuery = null;
	/**
	 * Parsed with Integer.parseInt for each column drawn, so it must hold integer text or
	 * rendering throws NumberFormatException.
	 */
	private String columnsSize = "100";
	private String keyListField = "null";
	private String keyField = "null";
	/**
	 * Words matched against the list query's visible field names; the literal text "null" or an
	 * empty string hides no column.
	 */
	private String invisibleFields = "null";
	private String searchText = "";
	private Timer timer;
	private int counter = 0;
	private Vector<String> fieldsShownInJDBTable = null;
	// Listeners added by setJDBListQuery and setJDBQuery, kept so the next call can remove them.
	private ExecQueryEventAdapter execQueryEventListener = null;
	private KeyAdapter keyListener = null;
	private CancelEventAdapter cancelEventListener = null;
	private ActionListener actionListener = null;
	
	public JDBQuery getJDBListQuery() {
		return jDBListQuery;
	}

	/**
	 * The old query's listener is removed before the new one is added, so repeated calls do not
	 * make a query call back twice; the key listener is added even when null is passed.
	 */
	public void setJDBListQuery(JDBQuery jDBListQuery) {
		if (this.jDBListQuery != null) {
			this.jDBListQuery.removeExecQueryEventListener(execQueryEventListener);
		}
		// On the first call keyListener is still null, which Component.removeKeyListener ignores.
		super.removeKeyListener(keyListener);
		this.jDBListQuery = jDBListQuery;
		if (this.jDBListQuery != null) {
			this.jDBListQuery.addExecQueryEventListener(execQueryEventListener = new ExecQueryEventAdapter() {
				public void afterExecQuery(ExecQueryEventObject e) {
					jDBListQueryAfterExecQuery(e);
				}
			});
		}
		// The key listener of an earlier call was removed above.
		super.addKeyListener(keyListener = new KeyAdapter() {
			public void keyPressed(KeyEvent evt) {
				jDBLookUpComboBoxFieldKeyPressed(evt);
			}
		});
	}

	public JDBQuery getJDBQuery() {
		return jDBQuery;
	}

	/**
	 * Passing null removes the action listener, so selections then no longer write into any
	 * record.
	 */
	public void setJDBQuery(JDBQuery jDBQuery) {
		if (this.jDBQuery != null) {
			this.jDBQuery.removeCancelEventListener(cancelEventListener);
		}
		super.removeActionListener(actionListener);
		this.jDBQuery = jDBQuery;
		if (this.jDBQuery != null) {
			this.jDBQuery.addCancelEventListener(cancelEventListener = new CancelEventAdapter() {
				public void afterCancel(CancelEventObject e) {
					jDBQueryAfterCancel(e);
				}
			});
			// The action listener is added only when a query is given; an earlier one was removed
			// above.
			super.addActionListener(actionListener = new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					jDBLookUpComboBoxFieldActionPerformed(evt);
				}
			});
		}
	}

	public String getKeyListField() {
		return keyListField;
	}

	public void setKeyListField(String keyListField) {
		this.keyListField = keyListField;
	}

	/**
	 * Needs the list query set, and moves its cursor to the selected index as a side effect before
	 * reading keyListField there.
	 */
	public String getKeyListValue() {
		int linha = getSelectedIndex();
		jDBListQuery.absolutePosition(linha);
		return jDBListQuery.getCurrentFieldValue(this, keyListField);
	}

	public String getCurrentKeyValue() {
		return jDBQuery.getCurrentFieldValue(this, keyField);
	}
	
	public String getKeyField() {
		return keyField;
	}

	public void setKeyField(String keyField) {
		this.keyField = keyField;
	}

	public String getColumnsSize() {
		return columnsSize;
	}

	public void setColumnsSize(String columnsSize) {
		this.columnsSize = columnsSize;
	}
	
	public String getInvisibleFields() {
		return invisibleFields;
	}

	public void setInvisibleFields(String invisibleFields) {
		this.invisibleFields = invisibleFields;
	}
	
	/**
	 * With no rows the model is emptied and the renderer is left as it was.
	 */
	private void showJDBLookUpComboBoxFieldData() {
		if (jDBListQuery.getQueryQuantity() != 0) {
			// For example, 3 rows of 4 columns give 4 items, the first holding four nulls.
			super.setModel(new DefaultComboBoxModel<Vector<Object>>(getRowsWithBlankLine()));
			super.setRenderer(new RowCellRenderer());
		}else{
			super.setModel(new DefaultComboBoxModel<Vector<Object>>(new Vector<Vector<Object>>(0, 0)));
		}
	}
	
	/**
	 * Needs at least one row, since the blank row's width is taken from row 0; the caller checks
	 * getQueryQuantity first.
	 */
	private Vector<Vector<Object>> getRowsWithBlankLine(){
		Vector<Vector<Object>> rowsVisible = jDBListQuery.getRowsVisible();
		Vector<Vector<Object>> rowsVisibleWithBlankLine = new Vector<Vector<Object>>();
		rowsVisibleWithBlankLine.clear();
		for (int i = 0; i < rowsVisible.size(); i++) {
			rowsVisibleWithBlankLine.add(rowsVisible.get(i));
		}
		Vector<Object> row = new Vector<Object>();
		row.clear();
		for (int i = 0; i < rowsVisible.elementAt(0).size(); i++) {
			row.add(null);		
		}
		// The blank item at index 0 lets the combo show no chosen row.
		rowsVisibleWithBlankLine.insertElementAt(row, 0);
		return rowsVisibleWithBlankLine;
	}
	
	 /**
	  * One JTable is reused for every item, and each call loads the item's values into it before
	  * it is painted.
	  */
	 private class RowCellRenderer extends JTable implements ListCellRenderer {
	  public RowCellRenderer() {
	   setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
	  }
	  public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
	   if (value != null) {
	    // The item is one row of cell values, each shown in its own column.
	    setModel(new RowTableModel((Vector<Vector<String>>) value));
	    // Setting a model rebuilds the columns from it, so hidden columns have to be removed again
	    // on every call.
	    hideColumnsJTable(this);
	    for (int i = 0; i < getColumnCount(); i++) {
	     this.getColumnModel().getColumn(i).setPreferredWidth(Integer.parseInt(columnsSize));
	     this.getColumnModel().getColumn(i).setMaxWidth(Integer.parseInt(columnsSize));
	    }
	    // Selecting the single row gives the chosen item the table's selection colors.
	    if (isSelected) {
	     getSelectionModel().setSelectionInterval(0, 0);
	    }
	   }
	   // For a null value the table is returned with whatever the previous call left in it.
	   return this;
	  }
	 }
	 private class RowTableModel extends AbstractTableModel {
	  private Vector<Vector<String>> line;
	  private RowTableModel(Vector<Vector<String>> line) {
	   this.line = line;
	  }
	  public int getRowCount() {
	   return 1;
	  }
	  public int getColumnCount() {
	   return line.size();
	  }
	  public Object getValueAt(int rowIndex, int columnIndex) {
	   return line.elementAt(columnIndex);
	  }
	 }
	 
	 @SuppressWarnings("rawtypes")
	private void hideColumnsJTable(JTable jTable){// esconder as colunas que estão em InvisibleFields
		if (jDBListQuery.getQueryQuantity() != 0) {
			if (!invisibleFields.equals("null") & !invisibleFields.equals("")) {
				fieldsShownInJDBTable = jDBListQuery.getFieldsVisible();
				Vector<String> vectorInvisibleFields = Strings.turnStringOfWordsIntoVectorOfWords(invisibleFields, '\"');// obter conteúdo de invisibleFields e colocar em vetor
				for (int i = 0; i < vectorInvisibleFields.size(); i++) {// mapear colunas a esconder
					String invisibleElement = vectorInvisibleFields.get(i);
					int index = -1;
					for (int j = 0; j < fieldsShownInJDBTable.size(); j++) { // mapear colunas existentes na JDBTable
						String field = fieldsShownInJDBTable.get(j);
						// A word may name a field bare or in double quotes, compared
						// case-insensitively; for fields ID, NAME, CODE and words id and "code",
						// ID matches at 0, then CODE matches quoted at 1 after the first removal.
						String fieldTAG = '\"' + fieldsShownInJDBTable.get(j) + '\"';
						if (field.equalsIgnoreCase(invisibleElement)) {
							index = j;
							break;
						} else if (fieldTAG.equalsIgnoreCase(invisibleElement)) {
							index = j;
							break;
						}
					}
					if (index != -1) {
						jTable.removeColumn(jTable.getColumnModel().getColumn(index));
						// Removing the name too keeps the vector's indexes aligned with the
						// table's remaining columns for the next word.
						fieldsShownInJDBTable.removeElementAt(index);
					}
				}
			}else{
				fieldsShownInJDBTable = jDBListQuery.getFieldsVisible();
			}
		}
	}
	
	/**
	 * Runs only while the record is inserting or editing; a plain insert sets the key without
	 * saving.
	 */
	private void jDBLookUpComboBoxFieldActionPerformed(ActionEvent evt) {
		if (jDBQuery.isInserting() || jDBQuery.isEditing()) {
			jDBQuery.setNewCurrentFieldValue(this, keyField, getKeyListValue());
			// The isSaving check keeps this from starting a save while one is already in progress.
			if (jDBQuery.isEditing() && !jDBQuery.isSaving()){
				if (jDBQuery.isSaveManually()){
					jDBQuery.fireOnSaveManuallyEvent(jDBQuery.isInserting(), jDBQuery.isEditing());
				}else{
					jDBQuery.save();
				}
			}
		}
	}
	
	private void jDBListQueryAfterExecQuery(ExecQueryEventObject e) {
		showJDBLookUpComboBoxFieldData();
	}
	
	/**
	 * Inside a JDBTable the combo is its cell editor; elsewhere there is no cell editing to stop.
	 */
	private void jDBLookUpComboBoxFieldKeyPressed(KeyEvent evt) {
		// Inside a JDBTable the combo is its cell editor; elsewhere there is no cell editing to
		// stop.
		JDBTable jDBTable = super.getParent() instanceof JDBTable ? (JDBTable) super.getParent() : null;
		int keyCode = evt.getKeyCode();
		if (evt.getKeyCode() == KeyEvent.VK_SPACE) {// evitar pulo de linha no espaço em branco apertado
			evt.consume();
		}
		// The cell editor is cancelled before the query so the table drops the edited value before
		// the record is restored.
		if (jDBQuery != null && (keyCode == KeyEvent.VK_ESCAPE | keyCode == KeyEvent.VK_LEFT | keyCode == KeyEvent.VK_RIGHT | keyCode == KeyEvent.VK_F2 | keyCode == KeyEvent.VK_TAB) && jDBQuery.isEditing()) {// cancelar se foi invocado navegação na jDBTable
			if (jDBTable != null) {
				jDBTable.getCellEditor().cancelCellEditing();
			}
			jDBQuery.cancel();
		}
	}
	
	/**
	 * If locate finds no row for the current key it returns -1 and the selection stays as it was.
	 */
	private void jDBQueryAfterCancel(CancelEventObject e) {//posicionar em código antigo da coluna ao cancelar alteração
		int linha = jDBListQuery.locate(keyListField, this.getCurrentKeyValue(), false);
		if (linha != -1) {
			super.setSelectedIndex(linha);
		}
	}
	
}
