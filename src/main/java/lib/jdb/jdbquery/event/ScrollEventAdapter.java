/*
 * Empty scroll callbacks, so a subclass overrides only the one it needs.
 */
package lib.jdb.jdbquery.event;

public abstract class ScrollEventAdapter implements ScrollEventListener{

	public ScrollEventAdapter(){
		
	}
	
	public void beforeScroll(ScrollEventObject e){
		
	}

	public void afterScroll(ScrollEventObject e){
		
	}

}//ScrollEventAdapter
