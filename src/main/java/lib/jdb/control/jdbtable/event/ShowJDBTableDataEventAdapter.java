package lib.jdb.control.jdbtable.event;

/**
 * Responsible for the event generated when the data is shown in a grid. <br/>
 * The adapter (destination) class for the data display event in the JDBTable. <br/>
 * Its methods describe the generated JDBTable object event data exhibition. <br/>
 * The methods in this class are empty. This class is provided as a convenience for easily creating listeners by extending this class and overriding only the methods of interest. <br/><br/>
 * Ответственный за событие, генерируемое при показе данных в сетке. <br/>
 * Адаптер класса (получателя) события показа данных в JDBTable. Его методы описывают генерируемые события показа данных источника данных JDBTable. Методы в этом классе пусты. Этот класс предоставляется в качестве адаптера для создания слушателей, расширяя данный класс и переопределяя только нужные методы.
 */
public abstract class ShowJDBTableDataEventAdapter implements ShowJDBTableDataEventListener {
    /**
     * <b>Before</b> show the data grid control JDBTable.
     * <br/>
     * <b>До</b> отображения данных JDBTable.
     *
     * @param e {@link ShowJDBTableDataEventObject}  Contains information about the event that occurred. Содержит информацию о произошедшем событии.
     */
    @Override
    public void beforeShowJDBTableData(ShowJDBTableDataEventObject e) {
    }

    /**
     * <b>After</b> show the data grid control JDBTable.
     * <br/>
     * <b>После</b> отображения данных JDBTable.
     *
     * @param e {@link ShowJDBTableDataEventObject}  Contains information about the event that occurred. Содержит информацию о произошедшем событии.
     */
    @Override
    public void afterShowJDBTableData(ShowJDBTableDataEventObject e) {
    }
}
