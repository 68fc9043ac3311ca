package lib.jdb.control.jdbtable.event;

import java.util.EventListener;

/**
 * Defines two methods to respond to events occurring when data is displayed in a grid. For more details <b>see</b> {@link ShowJDBTableDataEventAdapter class description}. <br/><br/>
 * Объявляет два метода для реагирования на события возникающие при отображении данных в сетке.
 * Подробнее <b>смотрите</b> {@link ShowJDBTableDataEventAdapter описание класса}. <br/><br/>
 */
public interface ShowJDBTableDataEventListener extends EventListener {
    /**
     * <b>Before</b> show the data grid control JDBTable.
     * <br/>
     * <b>До</b> отображения данных JDBTable.
     *
     * @param e {@link ShowJDBTableDataEventObject}  Contains information about the event that occurred. Содержит информацию о произошедшем событии.
     */
    void beforeShowJDBTableData(ShowJDBTableDataEventObject e);

    /**
     * <b>After</b> show the data grid control JDBTable.
     * <br/>
     * <b>После</b> отображения данных JDBTable.
     *
     * @param e {@link ShowJDBTableDataEventObject}  Contains information about the event that occurred. Содержит информацию о произошедшем событии.
     */
    void afterShowJDBTableData(ShowJDBTableDataEventObject e);
}
