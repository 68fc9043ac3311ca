package lib.jdb.control.jdbpanelbutton.event;

/**
 * An abstract adapter class for receiving button Next events.
 * The methods in this class are empty; this class is provided as a convenience for easily creating listeners by extending this class and overriding only the methods of interest.
 * <br/>
 * Слушатель-адаптер события нажатия на кнопку Следующая запись.
 * Методы в этом классе пусты.
 * Этот класс предоставляется в качестве удобства
 * для создания слушателей, расширяя этот класс,
 * и переопределяя только необходимые методы.
 */
public abstract class JDBPanelButtonNextEventAdapter implements JDBPanelButtonNextEventListener {
    /**
     * Deliberately empty, so a subclass that ignores Next events need not override anything and
     * nothing happens when the button fires.
     */
    @Override
    public void actionPerformedButtonNext(JDBPanelButtonNextEventObject e) {
    }
}
