/*
 * Empty insert callbacks, so a subclass overrides only the one it needs; JDBTextField overrides
 * only beforeInsert.
 */
package lib.jdb.jdbquery.event;

public abstract class InsertEventAdapter implements InsertEventListener{

    public InsertEventAdapter(){
		
	}//InsertEventAdapter()

    public void beforeInsert(InsertEventObject e){
    	
    }//beforeInsert()
    
    public void afterInsert(InsertEventObject e){
    	
    }//afterInsert()

}//InsertEventAdapter
