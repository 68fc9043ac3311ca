package lib.jdb.jdbquery.event;

import java.util.EventObject;

/**
 * Carries the row the query leaves and the row it moves to.
 */
public class ScrollEventObject extends EventObject{

    //Registro antes do movimento.
    protected int oldRow = 0;

    //Registro depois do movimento.
    protected int newRow = 0;

    /**
     * newRow is the record number as getRow() gives it, starting at 1: 2 for the second record.
     */
    public ScrollEventObject(Object source, int oldRow, int newRow){

    	super(source);

    	this.oldRow = oldRow;

    	this.newRow = newRow;

    }//ScrollEventObject(...)

	public int getOldRow() {
		return oldRow;
	}

	public int getNewRow() {
		return newRow;
	}

}//ScrollEventObject
