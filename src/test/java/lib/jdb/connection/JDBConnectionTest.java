/*
 * Tests the connection life cycle: setup through setters or a configuration file, the order of
 * connect and disconnect events, errors thrown when they are not managed, and the log-in prompt.
 * Because connectDB blocks while the modal prompt is open, the prompt tests drive the dialog from
 * a second thread that finds it among the open windows and acts on it through the event thread.
 */
package lib.jdb.connection;

import static org.junit.Assert.*;

import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

import org.junit.Test;

import lib.jdb.TestDB;
import lib.jdb.connection.event.ConnectEventListener;
import lib.jdb.connection.event.ConnectEventObject;
import lib.jdb.connection.event.DisconnectEventListener;
import lib.jdb.connection.event.DisconnectEventObject;

public class JDBConnectionTest {

    /**
     * Reads the same test file but feeds its values through setters, so connecting here does not
     * use file configuration; a null password keeps the configured one, any other text replaces
     * it. Nothing connects yet.
     */
    private JDBConnection fromSetters(String password) throws Exception {
        JDBFileConfig config = new JDBFileConfig();
        config.configure(TestDB.CONFIG);
        JDBConnection jDBConnection = new JDBConnection();
        jDBConnection.setManageError(false);
        jDBConnection.setDriver(config.getDriver());
        jDBConnection.setURL(config.getUrl());
        jDBConnection.setUserName(config.getUser());
        jDBConnection.setPassword(password == null ? config.getPassword() : password);
        return jDBConnection;
    }

    /**
     * Listeners are attached before connecting, and each event appends its name to the returned
     * list, so the list records the exact firing order.
     */
    private List<String> listen(JDBConnection jDBConnection) {
        List<String> events = new ArrayList<>();
        jDBConnection.addConnectEventListener(new ConnectEventListener() {
            public void beforeConnect(ConnectEventObject e) { events.add("beforeConnect"); }
            public void afterConnect(ConnectEventObject e) { events.add("afterConnect"); }
        });
        jDBConnection.addDisconnectEventListener(new DisconnectEventListener() {
            public void beforeDisconnect(DisconnectEventObject e) { events.add("beforeDisconnect"); }
            public void afterDisconnect(DisconnectEventObject e) { events.add("afterDisconnect"); }
        });
        return events;
    }

    @Test
    public void connectsAndDisconnectsWithSettingsAndEvents() throws Exception {
        JDBConnection jDBConnection = fromSetters(null);
        List<String> events = listen(jDBConnection);
        jDBConnection.connectDB();
        assertTrue(jDBConnection.getConnection().isValid(5));
        // disconnetDB closes the connection but getConnection still returns it, which is why
        // isClosed can be checked.
        jDBConnection.disconnetDB();
        assertTrue(jDBConnection.getConnection().isClosed());
        assertEquals("[beforeConnect, afterConnect, beforeDisconnect, afterDisconnect]", events.toString());
    }

    /**
     * With error management off, a refused login surfaces as JDBConnectionException whose message
     * mentions the password, no connection is kept, and only beforeConnect fires.
     */
    @Test
    public void failedConnectThrowsWhenErrorsAreNotManaged() throws Exception {
        JDBConnection jDBConnection = fromSetters("wrong password");
        List<String> events = listen(jDBConnection);
        try {
            jDBConnection.connectDB();
            fail("connected with a wrong password");
        } catch (JDBConnectionException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("password"));
        }
        assertNull(jDBConnection.getConnection());
        assertEquals("[beforeConnect]", events.toString());
    }

    @Test
    public void connectsFromConfigurationFile() throws Exception {
        JDBConnection jDBConnection = TestDB.connect();
        assertTrue(jDBConnection.getConnection().isValid(5));
        assertEquals("org.postgresql.Driver", jDBConnection.getDriver());
        jDBConnection.disconnetDB();
    }

    /**
     * The error message must name the missing path.
     */
    @Test
    public void missingConfigurationFileIsAnError() {
        JDBConnection jDBConnection = new JDBConnection();
        jDBConnection.setManageError(false);
        jDBConnection.setUsingFileConfig(true);
        jDBConnection.setFilePath("no/such/db.properties");
        try {
            jDBConnection.connectDB();
            fail("connected without a configuration file");
        } catch (JDBConnectionException e) {
            assertTrue(e.getMessage().contains("no/such/db.properties"));
        }
    }

    /**
     * Polls the open windows up to 100 times, 100 ms apart, giving the prompt about ten seconds to
     * appear before failing.
     */
    private static JDialogLogInPrompt shownPrompt() throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            for (Window window : Window.getWindows()) {
                if (window instanceof JDialogLogInPrompt && window.isShowing()) {
                    return (JDialogLogInPrompt) window;
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("the log-in prompt did not open");
    }

    /**
     * Depth-first search through nested containers; returns the first button with that text, or
     * null when none matches.
     */
    private static JButton button(java.awt.Container container, String text) {
        for (java.awt.Component component : container.getComponents()) {
            if (component instanceof JButton && text.equals(((JButton) component).getText())) {
                return (JButton) component;
            }
            if (component instanceof java.awt.Container) {
                JButton found = button((java.awt.Container) component, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void connectsWithUserAndPasswordTypedInLogInPrompt() throws Exception {
        // The user "nobody" and a wrong password cannot connect, so success proves the values
        // typed into the prompt were used.
        JDBConnection jDBConnection = fromSetters("wrong password");
        jDBConnection.setUserName("nobody");
        jDBConnection.setUsingLogInPrompt(true);
        jDBConnection.setLogInPromptTitle("Entrar no banco");
        JDBFileConfig config = new JDBFileConfig();
        config.configure(TestDB.CONFIG);
        String[] title = new String[1];
        // An exception here ends only this thread; title[0] then stays null and the assertion
        // below fails.
        Thread user = new Thread(() -> {
            try {
                JDialogLogInPrompt prompt = shownPrompt();
                SwingUtilities.invokeAndWait(() -> {
                    title[0] = prompt.getTitle();
                    prompt.jTextFieldUserName.setText(config.getUser());
                    prompt.jPasswordField.setText(config.getPassword());
                    button(prompt.getContentPane(), "OK").doClick();
                });
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        user.start();
        // Blocks until the OK click hides the prompt, then connects with the typed values.
        jDBConnection.connectDB();
        user.join();
        assertEquals("Entrar no banco", title[0]);
        assertTrue(jDBConnection.getConnection().isValid(5));
        assertEquals(config.getUser(), jDBConnection.getUserName());
        jDBConnection.disconnetDB();
    }

    @Test
    public void escapeInLogInPromptCancels() throws Exception {
        JDialogLogInPrompt prompt = new JDialogLogInPrompt(null, true);
        Thread user = new Thread(() -> {
            try {
                shownPrompt();
                SwingUtilities.invokeAndWait(() -> prompt.jTextFieldUserName.dispatchEvent(
                    new java.awt.event.KeyEvent(prompt.jTextFieldUserName, java.awt.event.KeyEvent.KEY_PRESSED,
                        System.currentTimeMillis(), 0, java.awt.event.KeyEvent.VK_ESCAPE,
                        java.awt.event.KeyEvent.CHAR_UNDEFINED)));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        // cancel starts as true, so it is cleared first; the assertion can then pass only if
        // Escape set it again.
        prompt.cancel = false;
        user.start();
        // The modal dialog blocks this thread until the Escape key, dispatched on the event
        // thread, hides it.
        prompt.setVisible(true);
        user.join();
        assertTrue(prompt.cancel);
        assertFalse(prompt.isVisible());
        // close only hides the dialog, so it is disposed here.
        prompt.dispose();
    }
}
