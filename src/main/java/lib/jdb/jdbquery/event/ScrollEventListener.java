/*
 * Listener contract with separate callbacks for before and after a scroll.
 */
package lib.jdb.jdbquery.event;

import java.util.EventListener;

public interface ScrollEventListener extends EventListener{

	public abstract void beforeScroll(ScrollEventObject e);
	
	public abstract void afterScroll(ScrollEventObject e);
	
}//ScrollEventListener
