/*
 * Tests a JDBTable bound to the shared c_people query, with a city look-up column over c_city.
 * Setup runs the query, records the table's before and after show events, then shows the table in
 * a scroll pane so that the base class gives the table itself the focus. Each test drives the
 * table through real mouse clicks and key presses sent by Robot. It then checks the table and
 * query state on the event thread and the stored rows through SQL.
 */
package lib.jdb.control;

import static org.junit.Assert.*;

import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JScrollPane;

import org.junit.Before;
import org.junit.Test;

import lib.jdb.TestDB;
import lib.jdb.control.jdblookupfield.JDBLookUpComboBoxField;
import lib.jdb.control.jdbtable.JDBTable;
import lib.jdb.control.jdbtable.event.ShowJDBTableDataEventAdapter;
import lib.jdb.control.jdbtable.event.ShowJDBTableDataEventObject;

public class JDBTableTest extends ControlTestBase {

    private JDBTable jDBTable;
    /**
     * Holds "before" and "after N", where N is the table's row count when the event fires; each
     * run of the query adds one such pair.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Throwable {
        TestDB.onEDT(() -> {
            // The four visible fields plus the look-up field make the five columns asserted later;
            // the look-up column sits last, at index 4.
            jDBQuery.setVisibleFields("id name color city_id");
            jDBQuery.addJDBLookUpField(TestDB.cityLookUp(jDBConnection, "c_city"));
            jDBQuery.execQuery();
            jDBTable = new JDBTable();
            // The listener is added before setJDBQuery so that the table's first fill is recorded
            // as "before", "after 3".
            jDBTable.addShowJDBTableDataEventListener(new ShowJDBTableDataEventAdapter() {
                public void beforeShowJDBTableData(ShowJDBTableDataEventObject e) { events.add("before"); }
                public void afterShowJDBTableData(ShowJDBTableDataEventObject e) { events.add("after " + jDBTable.getRowCount()); }
            });
            jDBTable.setJDBQuery(jDBQuery);
        });
        show(new JScrollPane(jDBTable));
    }

    /** Clicks the middle of a cell through the table's own UI. */
    private void clickCell(int row, int column, int count) throws Throwable {
        // A one-element array carries the rectangle out of the event-thread lambda, since a lambda
        // cannot assign a local variable.
        java.awt.Rectangle[] cell = new java.awt.Rectangle[1];
        TestDB.onEDT(() -> cell[0] = jDBTable.getCellRect(row, column, false));
        // The point is the cell's center in table coordinates; click converts it to screen
        // coordinates itself.
        click(jDBTable, new java.awt.Point((int) cell[0].getCenterX(), (int) cell[0].getCenterY()), count);
    }

    @Test
    public void showsVisibleRowsAndFollowsTheQuery() throws Throwable {
        TestDB.onEDT(() -> {
            assertEquals(Arrays.asList("before", "after 3"), events);
            assertEquals(5, jDBTable.getColumnCount());
            assertEquals("city", jDBTable.getColumnName(4));
            assertEquals("Bruno", jDBTable.getValueAt(1, 1));
            assertEquals("Porto", jDBTable.getValueAt(1, 4));
            assertEquals(0, jDBTable.getSelectedRow());
            // Query rows count from 1 and table rows from 0: the query's third row is table row 2.
            jDBQuery.last();
            assertEquals(2, jDBTable.getSelectedRow());
            // A second run fires another before/after pair, so the list grows from 2 to 4 entries.
            jDBQuery.execQuery();
            assertEquals(4, events.size());
            jDBQuery.delete();
            assertEquals(2, jDBTable.getRowCount());
        });
    }

    @Test
    public void clickedRowIsEditedWithKeysOrADoubleClick() throws Throwable {
        // A single click, whether on the current row or on another one, selects that row without
        // starting an edit. The next typed key starts the edit, and Enter then saves "Brunox".
        clickCell(0, 1, 1);
        TestDB.onEDT(() -> assertFalse(jDBQuery.isEditing()));
        clickCell(1, 1, 1);
        TestDB.onEDT(() -> {
            assertEquals(2, jDBQuery.getRow());
            assertFalse(jDBQuery.isEditing());
        });
        keys(KeyEvent.VK_X, KeyEvent.VK_ENTER);
        assertEquals("Brunox", scalar("SELECT name FROM c_people WHERE id = 2"));
        // A double-click starts the edit at once. After Y and Enter the row stays selected and
        // "Carlay" is stored.
        clickCell(2, 1, 2);
        TestDB.onEDT(() -> assertTrue(jDBQuery.isEditing()));
        keys(KeyEvent.VK_Y, KeyEvent.VK_ENTER);
        TestDB.onEDT(() -> {
            assertFalse(jDBQuery.isEditing());
            assertEquals(2, jDBTable.getSelectedRow());
        });
        assertEquals("Carlay", scalar("SELECT name FROM c_people WHERE id = 3"));
    }

    @Test
    public void cancelledOrManuallySavedCellLeavesTheRow() throws Throwable {
        // Escape drops the typed X in both the table editor and the query, so the color stays
        // "red".
        clickCell(0, 2, 2);
        keys(KeyEvent.VK_X, KeyEvent.VK_ESCAPE);
        TestDB.onEDT(() -> {
            assertFalse(jDBTable.isEditing());
            assertFalse(jDBQuery.isEditing());
            assertEquals("red", jDBTable.getValueAt(0, 2));
            // In save-manually mode Enter fires the listener with the pending value instead of
            // writing it. The query keeps editing and the table shows "Anax" until cancel restores
            // "Ana"; the stored row is never changed.
            jDBQuery.setSaveManually(true);
            jDBQuery.addSaveManuallyEventListener(e -> events.add("onSaveManually " + jDBQuery.getNewCurrentFieldValue("name")));
        });
        clickCell(0, 1, 2);
        keys(KeyEvent.VK_X, KeyEvent.VK_ENTER);
        TestDB.onEDT(() -> {
            assertEquals("onSaveManually Anax", events.get(events.size() - 1));
            assertTrue(jDBQuery.isEditing());
            assertEquals("Anax", jDBTable.getValueAt(0, 1));
            jDBQuery.cancel();
            assertEquals("Ana", jDBTable.getValueAt(0, 1));
        });
        assertEquals("red Ana", scalar("SELECT color || ' ' || name FROM c_people WHERE id = 1"));
    }

    @Test
    public void lookUpColumnIsEditedWithItsComboBox() throws Throwable {
        // On the look-up column a single click opens the combo editor and its popup, already on
        // Porto at index 2.
        clickCell(1, 4, 1);
        JDBLookUpComboBoxField[] editor = new JDBLookUpComboBoxField[1];
        TestDB.onEDT(() -> {
            editor[0] = (JDBLookUpComboBoxField) jDBTable.getEditorComponent();
            assertEquals(2, jDBQuery.getRow());
            assertTrue(jDBQuery.isEditing());
            assertEquals(2, editor[0].getSelectedIndex());
            assertTrue(editor[0].isPopupVisible());
        });
        // The popup is already open, so pick only clicks the entry at index 1, Lisboa, and returns
        // that cell's width. That choice ends both edits and stores city_id 1 for id 2; the next
        // check shows Ana's row is untouched.
        assertEquals(200, pick(editor[0], 1));
        TestDB.onEDT(() -> {
            assertFalse(jDBQuery.isEditing());
            assertFalse(jDBTable.isEditing());
            assertEquals("Lisboa", jDBTable.getValueAt(1, 4));
        });
        assertEquals("1", scalar("SELECT city_id FROM c_people WHERE id = 2"));
        assertEquals("1", scalar("SELECT city_id FROM c_people WHERE id = 1"));
    }
}
