package lib.jdb.control.jdbpanelbutton.event;

/**
 * An abstract adapter class for receiving button New events.
 * The methods in this class are empty; this class is provided as a convenience for easily creating listeners by extending this class and overriding only the methods of interest.
 * <br/>
 * Слушатель-адаптер события нажатия на кнопку Добавить.
 * Методы в этом классе пусты.
 * Этот класс предоставляется в качестве удобства
 * для создания слушателей, расширяя этот класс,
 * и переопределяя только необходимые методы.
 */
public abstract class JDBPanelButtonNewEventAdapter implements JDBPanelButtonNewEventListener {
    /**
     * Deliberately empty, so a subclass that ignores New events need not override anything and
     * nothing happens when the button fires.
     */
    @Override
    public void actionPerformedButtonNew(JDBPanelButtonNewEventObject e) {
    }
}
