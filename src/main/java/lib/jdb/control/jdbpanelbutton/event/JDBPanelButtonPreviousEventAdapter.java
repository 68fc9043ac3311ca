package lib.jdb.control.jdbpanelbutton.event;

/**
 * An abstract adapter class for receiving Previous button events.
 * The methods in this class are empty; this class is provided as a convenience for easily creating listeners by extending this class and overriding only the methods of interest.
 * <br/>
 * Слушатель-адаптер события нажатия на кнопку Предыдущая запись.
 * Методы в этом классе пусты.
 * Этот класс предоставляется в качестве удобства
 * для создания слушателей, расширяя этот класс,
 * и переопределяя только необходимые методы.
 */
public abstract class JDBPanelButtonPreviousEventAdapter implements JDBPanelButtonPreviousEventListener {
    /**
     * Deliberately empty, so a subclass that ignores Previous events need not override anything
     * and nothing happens when the button fires at all.
     */
    @Override
    public void actionPerformedButtonPrevious(JDBPanelButtonPreviousEventObject e) {
    }
}
