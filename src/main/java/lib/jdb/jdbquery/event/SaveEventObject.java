/*
 * Save event holding, beside its source, the inserting and editing flags given to its constructor.
 */
package lib.jdb.jdbquery.event;

import java.util.EventObject;

public class SaveEventObject extends EventObject{

	protected boolean inserting = false;
	
	protected boolean editing = false;

	/**
	 * Both flags are stored independently; nothing here stops both being true.
	 */
	public SaveEventObject(Object source, boolean inserting, boolean editing){

		super(source);
		
		this.inserting = inserting;
		
		this.editing = editing;
		
	}//SaveEventObject(...)

	public boolean isInserting() {
		return inserting;
	}

	public boolean isEditing() {
		return editing;
	}
	
}//SaveEventObject
