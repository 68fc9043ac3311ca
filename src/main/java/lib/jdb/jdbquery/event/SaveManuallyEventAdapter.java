/*
 * Empty manual-save callback, so a subclass overrides only what it needs.
 */
package lib.jdb.jdbquery.event;

public abstract class SaveManuallyEventAdapter implements SaveManuallyEventListener{

	public SaveManuallyEventAdapter(){
		
	}
	
	public void onSaveManually(SaveManuallyEventObject e){
		
	}//onSaveManually()

}//SaveManuallyEventAdapter
