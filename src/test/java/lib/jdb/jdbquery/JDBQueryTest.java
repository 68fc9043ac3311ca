/*
 * Exercises the query component against a people table rebuilt before each test. It covers SQL
 * with {$name} parameters or read from files, typed and formatted reads, navigation and locating
 * rows, and the insert, edit, save, cancel and delete cycle with its listener events. Each test
 * records events as short strings in a shared list and compares the whole sequence, so the order
 * of before and after callbacks is part of what is checked. Database state is confirmed with
 * separate scalar queries rather than through the component under test.
 */
package lib.jdb.jdbquery;

import static org.junit.Assert.*;

import java.io.File;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import lib.jdb.TestDB;
import lib.jdb.connection.JDBConnection;
import lib.jdb.control.jdblookupfield.JDBLookUpField;
import lib.jdb.jdbquery.event.CancelEventAdapter;
import lib.jdb.jdbquery.event.CancelEventObject;
import lib.jdb.jdbquery.event.DeleteEventAdapter;
import lib.jdb.jdbquery.event.DeleteEventObject;
import lib.jdb.jdbquery.event.EditEventAdapter;
import lib.jdb.jdbquery.event.EditEventObject;
import lib.jdb.jdbquery.event.ErrorEventListener;
import lib.jdb.jdbquery.event.ErrorEventObject;
import lib.jdb.jdbquery.event.InsertEventAdapter;
import lib.jdb.jdbquery.event.InsertEventObject;
import lib.jdb.jdbquery.event.SaveEventAdapter;
import lib.jdb.jdbquery.event.SaveEventObject;
import lib.jdb.jdbquery.event.SaveManuallyEventAdapter;
import lib.jdb.jdbquery.event.SaveManuallyEventObject;
import lib.jdb.jdbquery.event.ScrollEventAdapter;
import lib.jdb.jdbquery.event.ScrollEventObject;
import lib.jdb.jdbsqlrepository.JDBSQLRepository;

public class JDBQueryTest {

    private JDBConnection jDBConnection;
    /**
     * JUnit builds a new instance for each test method, so the list starts empty every time;
     * entries are compared in order against the expected callback sequence.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        jDBConnection = TestDB.connect();
        TestDB.people(jDBConnection, "q_people");
    }

    @After
    public void tearDown() {
        jDBConnection.disconnetDB();
    }

    private String scalar(String sql) throws Exception {
        return TestDB.scalar(jDBConnection, sql);
    }

    /**
     * Scroll moves are recorded as old>new row numbers, and errors by their event source, which
     * the tests expect to be the name of the failing method, e.g. "error save".
     */
    private void listenScrollAndErrors(JDBQuery jDBQuery) {
        jDBQuery.addScrollEventListener(new ScrollEventAdapter() {
            public void beforeScroll(ScrollEventObject e) { events.add("before " + e.getOldRow() + ">" + e.getNewRow()); }
            public void afterScroll(ScrollEventObject e) { events.add("after " + e.getOldRow() + ">" + e.getNewRow()); }
        });
        jDBQuery.addErrorEventListener(new ErrorEventListener() {
            public void onError(ErrorEventObject e) { events.add("error " + e.getEventSource()); }
        });
    }

    @Test
    public void readsRowsFieldsAndTypedValues() throws Exception {
        TestDB.exec(jDBConnection, "DROP TABLE IF EXISTS q_item",
            "CREATE TABLE q_item (id serial PRIMARY KEY, name varchar(20), born date, at time, stamp timestamp,"
                + " price numeric(10,2), qty integer, big bigint, ok boolean, data bytea)",
            "INSERT INTO q_item (name, born, at, stamp, price, qty, big, ok, data) VALUES"
                + " ('Ana', '1990-12-31', '08:30:00', '2020-01-02 03:04:05', 1234.5, 7, 9000000000, true, '\\x0102ff'),"
                + " ('Bruno', null, null, null, 2, 0, 0, false, null)");
        JDBQuery jDBQuery = new JDBQuery();
        jDBQuery.setJDBConnection(jDBConnection);
        jDBQuery.setShowMessageOnError(false);
        jDBQuery.setLanguage("en");
        jDBQuery.setSQL("SELECT * FROM q_item ORDER BY id");
        assertTrue(jDBQuery.execQuery());

        assertEquals(Arrays.asList("id", "name", "born", "at", "stamp", "price", "qty", "big", "ok", "data"), jDBQuery.getFields());
        assertEquals(2, jDBQuery.getQueryQuantity());
        assertEquals(1, jDBQuery.getRow());
        assertEquals("Bruno", jDBQuery.getRows().get(1).get(1));
        // With language "en" and no date format set, a date comes back as day/month/year text,
        // while the SQL-date getter returns the typed value.
        assertEquals("31/12/1990", jDBQuery.getCurrentFieldValue("born"));
        assertEquals(Date.valueOf("1990-12-31"), jDBQuery.getCurrentFieldValueAsSQLDate("born"));
        assertEquals(Time.valueOf("08:30:00"), jDBQuery.getCurrentFieldValueAsSQLTime("at"));
        assertEquals(Timestamp.valueOf("2020-01-02 03:04:05"), jDBQuery.getCurrentFieldValueAsSQLTimestamp("stamp"));
        // The numeric(10,2) column keeps both decimals in its text form; assertEquals on
        // BigDecimal also compares scale, so the getter must return 1234.5 with scale 1 rather
        // than the column's 1234.50.
        assertEquals("1234.50", jDBQuery.getCurrentFieldValue("price"));
        assertEquals(new BigDecimal("1234.5"), jDBQuery.getCurrentFieldValueAsBigDecimal("price"));
        assertEquals(Integer.valueOf(7), jDBQuery.getCurrentFieldValueAsInteger("qty"));
        assertEquals(Long.valueOf(9000000000L), jDBQuery.getCurrentFieldValueAsLong("big"));
        assertEquals(Boolean.TRUE, jDBQuery.getCurrentFieldValueAsBoolean("ok"));
        // The bytea column comes back through the Object getter as a byte array; 0xff needs a cast
        // because Java bytes are signed.
        assertArrayEquals(new byte[] {1, 2, (byte) 0xff}, (byte[]) jDBQuery.getCurrentFieldValueAsObject("data"));

        // The space-separated list limits getFieldsVisible and getRowsVisible to name and price,
        // while getFields and the typed getters still reach every column.
        jDBQuery.setVisibleFields("name price");
        jDBQuery.setLanguage("pt");
        jDBQuery.setDecimalFormat("#,##0.00");
        jDBQuery.setDateFormat("yyyy-MM-dd");
        jDBQuery.execQuery();
        assertEquals(Arrays.asList("name", "price"), jDBQuery.getFieldsVisible());
        // Under "pt" with the pattern #,##0.00, 1234.50 renders with a dot for thousands and a
        // comma for decimals: "1.234,50".
        assertEquals(Arrays.asList("Ana", "1.234,50"), jDBQuery.getRowsVisible().get(0));
        // The date pattern replaces the default day/month/year text, and the hidden born column
        // can still be read by name.
        assertEquals("1990-12-31", jDBQuery.getCurrentFieldValue("born"));
        assertEquals(new BigDecimal("1234.5"), jDBQuery.getCurrentFieldValueAsBigDecimal("price"));
        jDBQuery.next();
        // Bruno's born is SQL NULL, so the typed getter returns null instead of throwing.
        assertNull(jDBQuery.getCurrentFieldValueAsSQLDate("born"));
    }

    @Test
    public void nullsUnsetValuesAndALateConnectionAreHandled() throws Exception {
        JDBQuery jDBQuery = new JDBQuery();
        jDBQuery.setShowMessageOnError(false);
        jDBQuery.setSQL("SELECT * FROM q_people WHERE id > {$from} ORDER BY id");
        jDBQuery.getParameters().addParameter("from", "9");
        // With no connection set, execQuery reports failure by returning false rather than
        // throwing.
        assertFalse(jDBQuery.execQuery());
        jDBQuery.setJDBConnection(jDBConnection);
        assertTrue(jDBQuery.execQuery());
        // The expected nulls show that typed getters return null when there is no current value,
        // whether the column is looked up by name or by index (4 here).
        assertNull(jDBQuery.getCurrentFieldValueAsDouble("city_id"));
        assertNull(jDBQuery.getCurrentFieldValueAsBigDecimal(4));

        // Changing the value and running execQuery again substitutes the SQL anew, so the query
        // reloads with the new filter and row 1 (Ana) becomes current.
        jDBQuery.getParameters().setParameterValue("from", "0");
        jDBQuery.execQuery();
        jDBQuery.edit();
        // Right after edit no new value has been set, so the new-value getter yields null even
        // though Ana's stored city_id is 1.
        assertNull(jDBQuery.getNewCurrentFieldValueAsInteger("city_id"));
        // Setting name to a null date leaves the stored name unchanged, as the final check of
        // "Ana,blue" shows.
        jDBQuery.setNewCurrentFieldValueAsSQLDate("name", null);
        jDBQuery.setNewCurrentFieldValue("color", "blue");
        jDBQuery.addSaveEventListener(new SaveEventAdapter() {
            // A save started from inside beforeSave returns false, while the outer save still
            // succeeds; the listener records that inner result.
            public void beforeSave(SaveEventObject e) { events.add("save while saving " + jDBQuery.save()); }
        });
        assertTrue(jDBQuery.save());
        assertEquals(Arrays.asList("save while saving false"), events);
        assertEquals("Ana,blue", scalar("SELECT name || ',' || color FROM q_people WHERE id = 1"));
    }

    @Test
    public void parametersFillTheSQL() {
        JDBQuery jDBQuery = new JDBQuery();
        jDBQuery.setJDBConnection(jDBConnection);
        jDBQuery.setShowMessageOnError(false);
        jDBQuery.setSQL("SELECT * FROM q_people\nWHERE name = '{$who}'");
        jDBQuery.getParameters().addParameter("who", "Bruno");
        // getSQL returns the text with the newline turned into a space and {$who} replaced by the
        // parameter's current value.
        assertEquals("SELECT * FROM q_people WHERE name = 'Bruno'", jDBQuery.getSQL());
        jDBQuery.execQuery();
        assertEquals(1, jDBQuery.getQueryQuantity());
        assertEquals("Bruno", jDBQuery.getCurrentFieldValue("name"));
        // The new value takes effect on the next execQuery, which then returns Carla's row.
        jDBQuery.getParameters().setParameterValue("who", "Carla");
        jDBQuery.execQuery();
        assertEquals("Carla", jDBQuery.getCurrentFieldValue("name"));
    }

    @Test
    public void readsSQLFromFiles() throws Exception {
        File dir = Files.createTempDirectory("jdbsql").toFile();
        String text = "SELECT *\nFROM q_people\nWHERE name = '{$who}'";
        Files.write(new File(dir, "people.sql").toPath(), text.getBytes("UTF-8"));
        JDBQuery jDBQuery = new JDBQuery();
        jDBQuery.setJDBConnection(jDBConnection);
        jDBQuery.setShowMessageOnError(false);
        jDBQuery.setUseSQLFile(true);
        jDBQuery.setSQLFileName("people.sql");
        jDBQuery.setJDBSQLRepository(new JDBSQLRepository(dir.getPath()));
        jDBQuery.getParameters().addParameter("who", "Ana");
        // The plain read keeps the line breaks, ends every line (the last one included) with \n,
        // and does not fill parameters.
        assertEquals(text + "\n", jDBQuery.getPlainSQLFromFile());
        // The processed read joins the lines with spaces, leaves a trailing space after the last
        // line, and fills {$who} with Ana.
        assertEquals("SELECT * FROM q_people WHERE name = 'Ana' ", jDBQuery.getSQLFromFile());
        jDBQuery.execQuery();
        assertEquals(1, jDBQuery.getQueryQuantity());
        assertEquals("Ana", jDBQuery.getCurrentFieldValue("name"));

        // With no repository, the file name is used as a path on its own, so an absolute path
        // still loads.
        jDBQuery.setJDBSQLRepository(null);
        jDBQuery.setSQLFileName(new File(dir, "people.sql").getPath());
        assertEquals(text + "\n", jDBQuery.getPlainSQLFromFile());

        listenScrollAndErrors(jDBQuery);
        jDBQuery.setSQLFileName(new File(dir, "missing.sql").getPath());
        // A missing file yields an empty string instead of an exception, fires one error event
        // whose source is getSQLFromFile, and puts the file name into the error message.
        assertEquals("", jDBQuery.getSQLFromFile());
        assertEquals(Arrays.asList("error getSQLFromFile"), events);
        assertTrue(jDBQuery.getErrorMessage().contains("missing.sql"));
    }

    @Test
    public void navigatesWithScrollEvents() {
        JDBQuery jDBQuery = TestDB.query(jDBConnection, "SELECT * FROM q_people ORDER BY id");
        listenScrollAndErrors(jDBQuery);
        // Movement methods return the new 1-based row, or -1 when already at that end; with three
        // rows, next from row 3 and previous from row 1 both fail.
        assertEquals(2, jDBQuery.next());
        assertEquals(3, jDBQuery.last());
        assertEquals(-1, jDBQuery.next());
        assertEquals(2, jDBQuery.previous());
        assertEquals(1, jDBQuery.first());
        assertEquals(-1, jDBQuery.previous());
        assertTrue(jDBQuery.absolutePosition(3));
        // absolutePosition reports success as a boolean; row 4 lies past the three loaded rows.
        assertFalse(jDBQuery.absolutePosition(4));
        // Only moves that actually happened appear here: the two -1 results and the refused jump
        // to row 4 fire no scroll events, and every real move fires before and then after with the
        // same old and new rows.
        assertEquals(Arrays.asList("before 1>2", "after 1>2", "before 2>3", "after 2>3", "before 3>2", "after 3>2",
            "before 2>1", "after 2>1", "before 1>3", "after 1>3"), events);
        // After the refused jump, the name getter is expected to return null.
        assertNull(jDBQuery.getCurrentFieldValue("name"));
    }

    @Test
    public void locatesWithAndWithoutAccents() throws Exception {
        TestDB.exec(jDBConnection, "INSERT INTO q_people (name) VALUES ('Érica')");
        JDBQuery jDBQuery = TestDB.query(jDBConnection, "SELECT * FROM q_people ORDER BY id");
        listenScrollAndErrors(jDBQuery);
        // Matching ignores case, so "carla" finds Carla at row 3.
        assertEquals(3, jDBQuery.locate("name", "carla", false));
        // With the accent flag false, "erica" does not match "Érica"; the search returns -1 and
        // leaves the current row at 3 without firing a scroll event.
        assertEquals(-1, jDBQuery.locate("name", "erica", false));
        assertEquals(3, jDBQuery.getRow());
        // With the flag true, accents are dropped before comparing, so the search moves from row 3
        // to row 4.
        assertEquals(4, jDBQuery.locate("name", "erica", true));
        // locateStartsWith compares prefixes under the same case and accent rules; "br" finds
        // Bruno at row 2.
        assertEquals(2, jDBQuery.locateStartsWith("name", "br", false));
        assertEquals(-1, jDBQuery.locateStartsWith("name", "eri", false));
        assertEquals(4, jDBQuery.locateStartsWith("name", "eri", true));
        assertEquals("Érica", jDBQuery.getCurrentFieldValue("name"));
        assertEquals(Arrays.asList("before 1>3", "after 1>3", "before 3>4", "after 3>4",
            "before 4>2", "after 4>2", "before 2>4", "after 2>4"), events);
    }

    @Test
    public void insertEditCancelAndDeleteReachTheTable() throws Exception {
        JDBQuery jDBQuery = TestDB.query(jDBConnection, "SELECT * FROM q_people ORDER BY id");
        jDBQuery.addInsertEventListener(new InsertEventAdapter() {
            public void beforeInsert(InsertEventObject e) { events.add("beforeInsert"); }
            public void afterInsert(InsertEventObject e) { events.add("afterInsert"); }
        });
        jDBQuery.addEditEventListener(new EditEventAdapter() {
            public void beforeEdit(EditEventObject e) { events.add("beforeEdit"); }
            public void afterEdit(EditEventObject e) { events.add("afterEdit"); }
        });
        jDBQuery.addSaveEventListener(new SaveEventAdapter() {
            public void beforeSave(SaveEventObject e) { events.add("beforeSave"); }
            public void afterSave(SaveEventObject e) { events.add("afterSave"); }
        });
        jDBQuery.addCancelEventListener(new CancelEventAdapter() {
            public void beforeCancel(CancelEventObject e) { events.add("beforeCancel"); }
            public void afterCancel(CancelEventObject e) { events.add("afterCancel"); }
        });
        jDBQuery.addDeleteEventListener(new DeleteEventAdapter() {
            public void beforeDelete(DeleteEventObject e) { events.add("beforeDelete"); }
            public void afterDelete(DeleteEventObject e) { events.add("afterDelete"); }
        });

        jDBQuery.edit();
        jDBQuery.setNewCurrentFieldValue("name", "Ana Maria");
        // For an edit, the expected order is beforeEdit at edit(), then beforeSave, afterEdit and
        // afterSave during save.
        assertTrue(jDBQuery.save());
        assertEquals("Ana Maria", scalar("SELECT name FROM q_people WHERE id = 1"));

        jDBQuery.insert();
        assertTrue(jDBQuery.isInserting());
        jDBQuery.setNewCurrentFieldValue("name", "Dora");
        jDBQuery.setNewCurrentFieldValueAsInteger("city_id", 2);
        // An insert follows the same pattern with beforeInsert and afterInsert; afterwards the
        // result holds four rows and the new row is current.
        assertTrue(jDBQuery.save());
        assertEquals("2", scalar("SELECT city_id FROM q_people WHERE name = 'Dora'"));
        assertEquals(4, jDBQuery.getQueryQuantity());
        assertEquals("Dora", jDBQuery.getCurrentFieldValue("name"));

        jDBQuery.edit();
        jDBQuery.setNewCurrentFieldValue("name", "Doris");
        // cancel fires beforeCancel and afterCancel, ends edit mode and writes nothing, so only
        // one Dora row exists.
        jDBQuery.cancel();
        assertFalse(jDBQuery.isEditing());
        assertEquals("1", scalar("SELECT count(*) FROM q_people WHERE name = 'Dora'"));

        jDBQuery.first();
        // Delete removes the current row both from the table and from the loaded result, shrinking
        // the count from 4 to 3.
        assertTrue(jDBQuery.delete());
        assertEquals("3", scalar("SELECT count(*) FROM q_people"));
        assertNull(scalar("SELECT name FROM q_people WHERE id = 1"));
        assertEquals(3, jDBQuery.getQueryQuantity());
        assertEquals(Arrays.asList("beforeEdit", "beforeSave", "afterEdit", "afterSave",
            "beforeInsert", "beforeSave", "afterInsert", "afterSave",
            "beforeEdit", "beforeCancel", "afterCancel", "beforeDelete", "afterDelete"), events);
    }

    @Test
    public void saveManuallyHandsTheSaveToTheCaller() throws Exception {
        JDBQuery jDBQuery = TestDB.query(jDBConnection, "SELECT * FROM q_people ORDER BY id");
        // With saveManually on, the listener decides when to save; here it calls save itself, and
        // that save writes the row.
        jDBQuery.setSaveManually(true);
        jDBQuery.addSaveManuallyEventListener(new SaveManuallyEventAdapter() {
            public void onSaveManually(SaveManuallyEventObject e) {
                events.add("onSaveManually editing=" + e.isEditing());
                ((JDBQuery) e.getSource()).save();
            }
        });
        // With neither inserting nor editing, no listener is called.
        jDBQuery.fireOnSaveManuallyEvent(false, false);
        assertTrue(events.isEmpty());
        jDBQuery.edit();
        jDBQuery.setNewCurrentFieldValue("color", "blue");
        // The flags come from the query's own state, so the event reports editing=true.
        jDBQuery.fireOnSaveManuallyEvent(jDBQuery.isInserting(), jDBQuery.isEditing());
        assertEquals(Arrays.asList("onSaveManually editing=true"), events);
        assertEquals("blue", scalar("SELECT color FROM q_people WHERE id = 1"));
    }

    @Test
    public void failedSaveFiresErrorAndCancels() throws Exception {
        JDBQuery jDBQuery = TestDB.query(jDBConnection, "SELECT * FROM q_people ORDER BY id");
        listenScrollAndErrors(jDBQuery);
        jDBQuery.edit();
        jDBQuery.setNewCurrentFieldValue("city_id", "not a number");
        // The database rejects the non-numeric city_id; save returns false, fires one error from
        // save and leaves edit mode, and the stored city_id stays 1.
        assertFalse(jDBQuery.save());
        assertFalse(jDBQuery.isEditing());
        assertEquals(Arrays.asList("error save"), events);
        assertEquals("1", scalar("SELECT city_id FROM q_people WHERE id = 1"));
    }

    @Test
    public void refusesChangesOnReadOnlyOrJoinedQueries() throws Exception {
        TestDB.exec(jDBConnection, "DROP TABLE IF EXISTS q_town",
            "CREATE TABLE q_town (id integer PRIMARY KEY, town varchar(20))", "INSERT INTO q_town VALUES (1, 'Lisboa')");
        JDBQuery readOnly = new JDBQuery();
        readOnly.setJDBConnection(jDBConnection);
        readOnly.setShowMessageOnError(false);
        // In read-only mode edit() does not enter edit mode, while save and delete each return
        // false.
        readOnly.setConcurUpdatable(false);
        readOnly.setSQL("SELECT * FROM q_people ORDER BY id");
        readOnly.execQuery();
        // The listeners are attached after execQuery, and the first event recorded is from save,
        // so edit() on the read-only query raised no error.
        listenScrollAndErrors(readOnly);
        readOnly.edit();
        assertFalse(readOnly.isEditing());
        assertFalse(readOnly.save());
        assertFalse(readOnly.delete());

        JDBQuery joined = TestDB.query(jDBConnection,
            "SELECT p.id, p.name, t.town FROM q_people p JOIN q_town t ON t.id = p.city_id ORDER BY p.id");
        listenScrollAndErrors(joined);
        // Changes on a joined query are not written: save and delete each fail with one error, and
        // the name in q_people stays Ana.
        joined.edit();
        joined.setNewCurrentFieldValue("name", "Zé");
        assertFalse(joined.save());
        assertFalse(joined.delete());
        assertEquals(Arrays.asList("error save", "error delete", "error save", "error delete"), events);
        assertEquals("Ana", scalar("SELECT name FROM q_people WHERE id = 1"));
    }

    @Test
    public void lookUpFieldAddsVisibleColumn() throws Exception {
        TestDB.exec(jDBConnection, "DROP TABLE IF EXISTS q_city",
            "CREATE TABLE q_city (id integer PRIMARY KEY, town varchar(20))",
            "INSERT INTO q_city VALUES (1, 'Lisboa'), (2, 'Porto')");
        JDBLookUpField jDBLookUpField = TestDB.cityLookUp(jDBConnection, "q_city");
        JDBQuery jDBQuery = new JDBQuery();
        jDBQuery.setJDBConnection(jDBConnection);
        jDBQuery.setShowMessageOnError(false);
        jDBQuery.setSQL("SELECT * FROM q_people ORDER BY id");
        jDBQuery.addJDBLookUpField(jDBLookUpField);
        jDBQuery.execQuery();
        // The four table columns keep indexes 0 to 3, so the lookup column "city" takes visible
        // position 4, and the count without lookups stays 4.
        assertEquals(Arrays.asList("id", "name", "color", "city_id", "city"), jDBQuery.getFieldsVisible());
        assertEquals(4, jDBQuery.getFieldsVisibleQuantityWithOutLookUpFields());
        assertEquals(4, jDBLookUpField.getFieldsVisiblePosition());
        // Each row's city_id is resolved to q_city.town, giving Lisboa, Porto, Lisboa for the city
        // ids 1, 2, 1.
        assertEquals(Arrays.asList("Lisboa", "Porto", "Lisboa"),
            Arrays.asList(jDBQuery.getRowsVisible().get(0).get(4), jDBQuery.getRowsVisible().get(1).get(4),
                jDBQuery.getRowsVisible().get(2).get(4)));

        // Only row 1 gets a color ('Porto'); a CASE without ELSE leaves the other rows NULL.
        TestDB.exec(jDBConnection, "UPDATE q_people SET color = CASE WHEN id = 1 THEN 'Porto' END");
        JDBLookUpField byColor = TestDB.cityLookUp(jDBConnection, "q_city");
        // This lookup matches each row's color against q_city.town and shows q_city.id instead.
        byColor.setKeyField("color");
        byColor.setKeyListField("town");
        byColor.setListFieldName("id");
        // This lookup is added after the first run, and the next execQuery places it at visible
        // index 5, after the first lookup.
        jDBQuery.addJDBLookUpField(byColor);
        assertTrue(jDBQuery.execQuery());
        // Row 1's 'Porto' finds id 2; row 2 has a NULL color and gets an empty string rather than
        // null.
        assertEquals(Arrays.asList("2", ""),
            Arrays.asList(jDBQuery.getRowsVisible().get(0).get(5), jDBQuery.getRowsVisible().get(1).get(5)));
    }
}
