package lib.jdb.control.jdbtable.event;

import java.util.EventObject;

/**
 * Carries only the source; listeners must read any grid state from the source object itself.
 */
public class ShowJDBTableDataEventObject extends EventObject {
    /**
     * Responsible for the event generated when the data is shown in a grid. Contains information about the event that occurred. For more details <b>see</b> {@link ShowJDBTableDataEventAdapter class description}.
     * <br/><br/>
     * Ответственный за событие, генерируемое при показе данных в сетке. Содержит информацию о произошедшем событии. Подробнее <b>смотрите</b> {@link ShowJDBTableDataEventAdapter описание класса}.
     *
     * @param source Object on which the Event initially occurred. Объект, на котором событие первоначально произошло.
     * @throws IllegalArgumentException if source is null. Если source является null.
     */
    public ShowJDBTableDataEventObject(Object source) {
        super(source);
    }
}
