/*
 * Empty callbacks for both sides of query execution, so a subclass overrides only the one it
 * needs.
 */
package lib.jdb.jdbquery.event;

public abstract class ExecQueryEventAdapter implements ExecQueryEventListener{
	
	public ExecQueryEventAdapter(){
		
	}//ExecQueryEventAdapter()

    public void beforeExecQuery(ExecQueryEventObject e){
    	
    }//beforeExecQuery()
    
    public void afterExecQuery(ExecQueryEventObject e){
    	
    }//afterExecQuery()

}//ExecQueryEventAdapter
