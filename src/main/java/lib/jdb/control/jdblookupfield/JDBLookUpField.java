/*
 * Holds the settings of a lookup field: its key field, the list query's key field, the field shown
 * from the list, a visible position, fields to hide and a title. After each run of the attached
 * list query, it checks that each named field exists in that query, by calling checkFieldExist
 * with this object. A new list query replaces the old one, and the listener on the old query is
 * removed first.
 */
package lib.jdb.control.jdblookupfield;

import java.io.Serializable;
import java.util.Vector;

import lib.jdb.jdbquery.JDBQuery;
import lib.jdb.jdbquery.event.ExecQueryEventAdapter;
import lib.jdb.jdbquery.event.ExecQueryEventObject;
import lib.jdb.util.Strings;

public class JDBLookUpField implements Serializable{

	private JDBQuery jDBListQuery = null;
	private String keyField = "null";
	private String keyListField = "null";
	private String listFieldName = "null";
	private int fieldsVisiblePosition = -1;
	private String invisibleFields = "null";
	/**
	 * Defaults to the runtime class's simple name, so a subclass gets its own name.
	 */
	private String lookUpFieldTitle = this.getClass().getSimpleName();
	// Listener added by setJDBListQuery, kept so the next call can remove it.
	private ExecQueryEventAdapter execQueryEventListener = null;
	
	public JDBQuery getJDBListQuery() {
		return jDBListQuery;
	}
	
	/**
	 * Passing null only detaches, so no checks run until another query is set.
	 */
	public void setJDBListQuery(JDBQuery jDBListQuery) {
		if (this.jDBListQuery != null) {
			this.jDBListQuery.removeExecQueryEventListener(execQueryEventListener);
		}
		this.jDBListQuery = jDBListQuery;
		if (this.jDBListQuery != null) {
			this.jDBListQuery.addExecQueryEventListener(execQueryEventListener = new ExecQueryEventAdapter() {
				public void afterExecQuery(ExecQueryEventObject e) {
					jDBListQueryAfterExecQuery(e);
				}
			});
		}
	}

	public String getKeyField() {
		return keyField;
	}

	public void setKeyField(String keyField) {
		this.keyField = keyField;
	}

	public String getKeyListField() {
		return keyListField;
	}

	public void setKeyListField(String keyListField) {
		this.keyListField = keyListField;
	}

	public String getListFieldName() {
		return listFieldName;
	}

	public void setListFieldName(String listFieldName) {
		this.listFieldName = listFieldName;
	}

	public int getFieldsVisiblePosition() {
		return fieldsVisiblePosition;
	}

	public void setFieldsVisiblePosition(int fieldsVisiblePosition) {
		this.fieldsVisiblePosition = fieldsVisiblePosition;
	}
	
	public String getInvisibleFields() {
		return invisibleFields;
	}
	
	public void setInvisibleFields(String invisibleFields) {
		this.invisibleFields = invisibleFields;
	}
	
	public String getLookUpFieldTitle() {
		return lookUpFieldTitle;
	}
	
	public void setLookUpFieldTitle(String lookUpFieldTitle) {
		this.lookUpFieldTitle = lookUpFieldTitle;
	}
	
	/**
	 * Fields named in invisibleFields are split on double quotes and each is checked; a null
	 * result checks none of them.
	 */
	private void jDBListQueryAfterExecQuery(ExecQueryEventObject e) {
		Vector<String> vectorInvisibleFields = Strings.turnStringOfWordsIntoVectorOfWords(invisibleFields, '\"');
		if (vectorInvisibleFields != null) {
			for (int i = 0; i < vectorInvisibleFields.size(); i++) {
				String element = vectorInvisibleFields.get(i);
				// A word equal to "null", such as the default setting, is skipped rather than
				// checked.
				if (!element.equals("null")){
					jDBListQuery.checkFieldExist(this, element);// se campos listados em invisibleFields existem
				}
			}
		}
		// These two names are checked on every run, even while they still hold the default "null".
		jDBListQuery.checkFieldExist(this, keyListField);// se campo chave da lista existe
		jDBListQuery.checkFieldExist(this, listFieldName);// se campo de renderização da query existe
	}
	

	
}
