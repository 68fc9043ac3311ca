/*
 * Checks the update component and its transaction variant against a people table rebuilt before
 * each test. The plain component reports failure by returning false and firing an error event. The
 * transaction variant throws SQLException instead, so a caller that turns auto-commit off can run
 * several statements on one connection and roll all of them back.
 */
package lib.jdb.jdbupdate;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import lib.jdb.TestDB;
import lib.jdb.connection.JDBConnection;
import lib.jdb.jdbsqlrepository.JDBSQLRepository;
import lib.jdb.jdbupdate.event.ErrorEventListener;
import lib.jdb.jdbupdate.event.ErrorEventObject;
import lib.jdb.jdbupdate.event.UpdateEventListener;
import lib.jdb.jdbupdate.event.UpdateEventObject;
import lib.jdb.jdbupdatetransaction.JDBUpdateTransaction;

public class JDBUpdateTest {

    private JDBConnection jDBConnection;

    @Before
    public void setUp() throws Exception {
        jDBConnection = TestDB.connect();
        TestDB.people(jDBConnection, "u_people");
    }

    @After
    public void tearDown() {
        jDBConnection.disconnetDB();
    }

    /**
     * Reads every color joined by commas in id order, e.g. "red,green,pink" for the freshly built
     * table.
     */
    private String colors() throws Exception {
        return TestDB.scalar(jDBConnection, "SELECT string_agg(color, ',' ORDER BY id) FROM u_people");
    }

    @Test
    public void execUpdateChangesRowsWithEvents() throws Exception {
        List<String> events = new ArrayList<>();
        JDBUpdate jDBUpdate = new JDBUpdate();
        jDBUpdate.setJDBConnection(jDBConnection);
        jDBUpdate.setShowMessageOnError(false);
        jDBUpdate.addUpdateEventListener(new UpdateEventListener() {
            public void beforeUpdate(UpdateEventObject e) { events.add("beforeUpdate"); }
            public void afterUpdate(UpdateEventObject e) { events.add("afterUpdate"); }
        });
        jDBUpdate.addErrorEventListener(new ErrorEventListener() {
            public void onError(ErrorEventObject e) { events.add("error " + e.getEventSource()); }
        });
        jDBUpdate.setSQL("UPDATE u_people SET color = '{$color}' WHERE city_id = {$city}");
        jDBUpdate.getParameters().addParameter("color", "blue");
        jDBUpdate.getParameters().addParameter("city", "1");
        // Both parameters are filled before the statement runs; two rows have city_id 1, so two
        // rows change and the middle one keeps green.
        assertTrue(jDBUpdate.execUpdate());
        assertEquals(2, jDBUpdate.getQuantityAffectedRows());
        assertEquals("blue,green,blue", colors());

        jDBUpdate.setSQL("UPDATE no_such_table SET x = 1");
        // A failing statement returns false, resets the affected count to 0, and puts the
        // database's message, which names the table, into getErrorMessage.
        assertFalse(jDBUpdate.execUpdate());
        assertEquals(0, jDBUpdate.getQuantityAffectedRows());
        assertTrue(jDBUpdate.getErrorMessage().contains("no_such_table"));
        // The failed run fires beforeUpdate but not afterUpdate, followed by one error whose
        // source is execUpdate.
        assertEquals(Arrays.asList("beforeUpdate", "afterUpdate", "beforeUpdate", "error execUpdate"), events);
    }

    @Test
    public void execUpdateReadsSQLFile() throws Exception {
        File dir = Files.createTempDirectory("jdbsql").toFile();
        Files.write(new File(dir, "paint.sql").toPath(), "UPDATE u_people\nSET color = 'gold'".getBytes("UTF-8"));
        JDBUpdate jDBUpdate = new JDBUpdate();
        jDBUpdate.setJDBConnection(jDBConnection);
        jDBUpdate.setShowMessageOnError(false);
        jDBUpdate.setUseSQLFile(true);
        jDBUpdate.setJDBSQLRepository(new JDBSQLRepository(dir.getPath()));
        jDBUpdate.setSQLFileName("paint.sql");
        // The file's two lines form one UPDATE with no WHERE clause, so all three rows change.
        assertTrue(jDBUpdate.execUpdate());
        assertEquals(3, jDBUpdate.getQuantityAffectedRows());
        assertEquals("gold,gold,gold", colors());

        List<String> events = new ArrayList<>();
        jDBUpdate.addErrorEventListener(new ErrorEventListener() {
            public void onError(ErrorEventObject e) { events.add("error " + e.getEventSource()); }
        });
        jDBUpdate.setSQLFileName("missing.sql");
        // A missing file makes execUpdate return false after an error event raised from
        // getSQLFromFile.
        assertFalse(jDBUpdate.execUpdate());
        assertEquals(Arrays.asList("error getSQLFromFile"), events);
        assertTrue(jDBUpdate.getErrorMessage().contains("missing.sql"));

        JDBUpdateTransaction transaction = new JDBUpdateTransaction();
        transaction.setJDBConnection(jDBConnection);
        transaction.setShowMessageOnError(false);
        transaction.setUseSQLFile(true);
        transaction.setJDBSQLRepository(new JDBSQLRepository(dir.getPath()));
        transaction.setSQLFileName("missing.sql");
        try {
            // The transaction variant reports the same missing file as a SQLException whose
            // message names it.
            transaction.execUpdate();
            fail("ran without its SQL file");
        } catch (SQLException e) {
            assertTrue(e.getMessage().contains("missing.sql"));
        }
    }

    @Test
    public void transactionLetsTheCallerRollBack() throws Exception {
        // With auto-commit off, both statements share one open transaction until the caller
        // commits or rolls back.
        jDBConnection.getConnection().setAutoCommit(false);
        JDBUpdateTransaction first = new JDBUpdateTransaction();
        first.setJDBConnection(jDBConnection);
        first.setShowMessageOnError(false);
        first.setSQL("UPDATE u_people SET color = '{$color}'");
        first.getParameters().addParameter("color", "black");
        JDBUpdateTransaction second = new JDBUpdateTransaction();
        second.setJDBConnection(jDBConnection);
        second.setShowMessageOnError(false);
        second.setSQL("UPDATE u_people SET city_id = 'x'");
        try {
            assertTrue(first.execUpdate());
            assertEquals(3, first.getQuantityAffectedRows());
            // Setting the integer city_id to 'x' fails in the database and throws, which skips
            // fail().
            second.execUpdate();
            fail("the second statement should fail");
        } catch (SQLException e) {
            // The rollback also undoes the three changes made by the first statement.
            jDBConnection.getConnection().rollback();
        }
        // Auto-commit goes back on before the colors are read, and the check sees the original
        // values.
        jDBConnection.getConnection().setAutoCommit(true);
        assertEquals("red,green,pink", colors());
    }
}
