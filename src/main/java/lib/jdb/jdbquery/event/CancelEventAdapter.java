/*
 * Empty cancel callbacks, so a subclass overrides only the one it needs.
 */
package lib.jdb.jdbquery.event;

public abstract class CancelEventAdapter implements CancelEventListener{
	
	public CancelEventAdapter(){
		
	}

	public void beforeCancel(CancelEventObject e){
		
	}
	
	public void afterCancel(CancelEventObject e){
		
	}
	
}//CancelEventAdapter
