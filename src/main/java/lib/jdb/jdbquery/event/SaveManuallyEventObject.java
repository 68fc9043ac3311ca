/*
 * Manual-save event holding, beside its source, the inserting and editing flags given to its
 * constructor.
 */
package lib.jdb.jdbquery.event;

import java.util.EventObject;

public class SaveManuallyEventObject extends EventObject{

	protected boolean inserting = false;
	
	protected boolean editing = false;

	/**
	 * Flags are stored independently; nothing here requires exactly one to be true.
	 */
	public SaveManuallyEventObject(Object source, boolean inserting, boolean editing){

		super(source);
		
		this.inserting = inserting;
		
		this.editing = editing;
		
	}//SaveManuallyEventObject(...)

	public boolean isInserting() {
		return inserting;
	}

	public boolean isEditing() {
		return editing;
	}
	
}//SaveManuallyEventObject
