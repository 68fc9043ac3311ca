/*
 * Empty save callbacks, so a subclass overrides only the one it needs.
 */
package lib.jdb.jdbquery.event;

public abstract class SaveEventAdapter implements SaveEventListener{
	
	public SaveEventAdapter(){
		
	}
	
	public void beforeSave(SaveEventObject e){
		
	}//beforeSave()

	public void afterSave(SaveEventObject e){
		
	}//afterSave()

}//SaveEventAdapter
