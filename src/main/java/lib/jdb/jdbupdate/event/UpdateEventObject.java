/*
 * Carries only its source, the JDBUpdate passed in by the fire methods.
 */
package lib.jdb.jdbupdate.event;

import java.util.EventObject;

public class UpdateEventObject extends EventObject {

    public UpdateEventObject(Object source) {

        super(source);

    }
	
}
