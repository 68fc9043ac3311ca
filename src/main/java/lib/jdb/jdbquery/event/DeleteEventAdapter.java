/*
 * Empty delete callbacks, so a subclass overrides only the one it needs.
 */
package lib.jdb.jdbquery.event;

public abstract class DeleteEventAdapter implements DeleteEventListener{
	
	public DeleteEventAdapter(){
		
	}

    public void beforeDelete(DeleteEventObject e){
    	
    }
    
    public void afterDelete(DeleteEventObject e){
    	
    }

}//DeleteEventAdapter
