package lib.jdb.control;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.plaf.basic.ComboPopup;

import org.junit.After;
import org.junit.Before;

import lib.jdb.TestDB;
import lib.jdb.connection.JDBConnection;
import lib.jdb.control.jdbtextfield.JDBTextField;
import lib.jdb.jdbquery.JDBQuery;

/**
 * Test helper for the controls: a table c_people (Ana, Bruno, Carla), a table c_city (Lisboa,
 * Porto), a query over c_people, a frame, and the user's keys and focus.
 */
public abstract class ControlTestBase {

    protected JDBConnection jDBConnection;
    protected JDBQuery jDBQuery;
    protected JFrame frame;

    @Before
    public void setUpDatabase() throws Throwable {
        jDBConnection = TestDB.connect();
        // Both tables are dropped and recreated, so every test starts from the same three rows.
        // The serial ids restart at 1, which gives Ana 1, Bruno 2 and Carla 3; the tests look rows
        // up by these ids.
        TestDB.exec(jDBConnection, "DROP TABLE IF EXISTS c_people", "DROP TABLE IF EXISTS c_city",
            "CREATE TABLE c_city (id integer PRIMARY KEY, town varchar(20))",
            "INSERT INTO c_city VALUES (1, 'Lisboa'), (2, 'Porto')",
            "CREATE TABLE c_people (id serial PRIMARY KEY, name varchar(40), notes text, active boolean,"
                + " color varchar(20), city_id integer, photo bytea)",
            "INSERT INTO c_people (name, notes, active, color, city_id) VALUES ('Ana', 'first', true, 'red', 1),"
                + " ('Bruno', 'second', false, 'green', 2), ('Carla', 'third', false, 'pink', 1)");
        // The query and the frame are made on the event thread, like all other Swing work in these
        // tests.
        TestDB.onEDT(() -> {
            jDBQuery = TestDB.query(jDBConnection, "SELECT * FROM c_people ORDER BY id");
            frame = new JFrame();
            frame.setLayout(new BorderLayout());
        });
    }

    @After
    public void tearDownDatabase() throws Throwable {
        // The frame is disposed before the connection closes, so no control still bound to the
        // query outlives the database link.
        TestDB.onEDT(() -> frame.dispose());
        jDBConnection.disconnetDB();
    }

    /** A text field bound to the name field of the query. */
    protected JDBTextField nameField() {
        JDBTextField jDBTextField = new JDBTextField(20);
        jDBTextField.setFieldName("name");
        jDBTextField.setJDBQuery(jDBQuery);
        return jDBTextField;
    }

    /** Shows the components in the frame and gives the first one the focus. */
    protected void show(Component... components) throws Throwable {
        TestDB.onEDT(() -> {
            javax.swing.JPanel panel = new javax.swing.JPanel();
            for (Component component : components) {
                panel.add(component);
            }
            frame.add(panel, BorderLayout.CENTER);
            frame.setSize(600, 300);
            frame.setVisible(true);
        });
        // A scroll pane passes the focus on to the view it wraps, for example the table, because
        // the wrapped component is the one that reads the keys.
        focus(components[0] instanceof javax.swing.JScrollPane
            ? ((javax.swing.JScrollPane) components[0]).getViewport().getView() : components[0]);
    }

    protected void focus(Component component) throws Throwable {
        // The focus request is repeated up to 100 times, 50 ms apart, which is about 5 seconds. A
        // request can fail until the frame is shown and active.
        for (int i = 0; i < 100 && !component.isFocusOwner(); i++) {
            SwingUtilities.invokeAndWait(() -> component.requestFocusInWindow());
            Thread.sleep(50);
        }
        if (!component.isFocusOwner()) {
            throw new AssertionError("no focus for " + component.getClass().getSimpleName());
        }
    }

    /** Moves the pointer to the point of the component and clicks there count times, as a user does. */
    protected static void click(Component component, Point point, int count) throws Throwable {
        Robot robot = new Robot();
        robot.setAutoDelay(20);
        // The point is converted in place on the event thread, so the caller's Point ends up in
        // screen coordinates.
        TestDB.onEDT(() -> SwingUtilities.convertPointToScreen(point, component));
        robot.mouseMove(point.x, point.y);
        for (int i = 0; i < count; i++) {
            robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
            robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
        }
        // Waiting here lets the event thread handle the clicks before the caller asserts anything.
        robot.waitForIdle();
    }

    /** Opens the combo's popup with a click where it is closed, clicks the entry at the index and returns its width. */
    protected static int pick(JComboBox<?> comboBox, int index) throws Throwable {
        Rectangle[] closed = new Rectangle[1];
        // Null means the popup is already open, and a click on the combo would close it again.
        TestDB.onEDT(() -> closed[0] = comboBox.isPopupVisible() ? null : comboBox.getBounds());
        if (closed[0] != null) {
            click(comboBox, new Point(closed[0].width / 2, closed[0].height / 2), 1);
        }
        JList<?>[] list = new JList<?>[1];
        Rectangle[] item = new Rectangle[1];
        TestDB.onEDT(() -> {
            // The combo UI's first accessible child is cast to its popup, and that popup's list
            // holds the entries.
            list[0] = ((ComboPopup) comboBox.getUI().getAccessibleChild(comboBox, 0)).getList();
            item[0] = list[0].getCellBounds(index, index);
        });
        // Ten pixels in from the left edge lands inside the row whatever the entry's text.
        click(list[0], new Point(10, (int) item[0].getCenterY()), 1);
        return item[0].width;
    }

    /** Presses and releases the keys, one after another, on the focused component. */
    protected static void keys(int... keyCodes) throws Throwable {
        Robot robot = new Robot();
        robot.setAutoDelay(20);
        for (int keyCode : keyCodes) {
            robot.keyPress(keyCode);
            robot.keyRelease(keyCode);
        }
        robot.waitForIdle();
    }

    /**
     * These events go straight to the component, without focus and without waiting, so callers run
     * this on the event thread.
     */
    protected static void type(Component component, String text) {
        for (char c : text.toCharArray()) {
            component.dispatchEvent(new KeyEvent(component, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0,
                KeyEvent.VK_UNDEFINED, c));
        }
    }

    protected static void press(Component component, int keyCode) {
        component.dispatchEvent(new KeyEvent(component, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0,
            keyCode, KeyEvent.CHAR_UNDEFINED));
    }

    /** Presses a key that types a character, as the combo boxes' searches read it. */
    protected static void pressChar(Component component, char c) {
        // Both the key code and the character are set, because the searches read the character
        // from KEY_PRESSED.
        component.dispatchEvent(new KeyEvent(component, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0,
            KeyEvent.getExtendedKeyCodeForChar(c), c));
    }

    /** Opens the combo's popup and returns the width its list gets. */
    protected static int popupWidth(JComboBox<?> comboBox) throws Throwable {
        TestDB.onEDT(() -> comboBox.showPopup());
        // The 300 ms pause gives the popup time to lay out before its width is read.
        Thread.sleep(300);
        int[] width = new int[1];
        TestDB.onEDT(() -> {
            JPopupMenu popup = (JPopupMenu) comboBox.getUI().getAccessibleChild(comboBox, 0);
            width[0] = ((JComponent) popup.getComponent(0)).getWidth();
            comboBox.hidePopup();
        });
        return width[0];
    }

    protected String scalar(String sql) throws Exception {
        return TestDB.scalar(jDBConnection, sql);
    }
}
