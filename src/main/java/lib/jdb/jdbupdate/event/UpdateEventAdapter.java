/*
 * Empty bodies let subclasses override only beforeUpdate or afterUpdate.
 */
package lib.jdb.jdbupdate.event;

abstract public class UpdateEventAdapter implements UpdateEventListener{

	public void beforeUpdate(UpdateEventObject e) {}

	public void afterUpdate(UpdateEventObject e) {}

}
