/*
 * Empty edit callbacks, letting a subclass override just beforeEdit or afterEdit.
 */
package lib.jdb.jdbquery.event;

public abstract class EditEventAdapter implements EditEventListener{
	
	public EditEventAdapter(){
		
	}

    public void beforeEdit(EditEventObject e){
    	
    }//beforeEdit()
    
    public void afterEdit(EditEventObject e){
    	
    }//afterEdit()

}//EditEventAdapter
