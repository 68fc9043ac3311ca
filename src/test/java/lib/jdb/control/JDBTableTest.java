package lib.jdb.control;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JScrollPane;
import javax.swing.JTextField;

import org.junit.Before;
import org.junit.Test;

import lib.jdb.TestDB;
import lib.jdb.control.jdblookupfield.JDBLookUpComboBoxField;
import lib.jdb.control.jdbtable.JDBTable;
import lib.jdb.control.jdbtable.event.ShowJDBTableDataEventAdapter;
import lib.jdb.control.jdbtable.event.ShowJDBTableDataEventObject;

public class JDBTableTest extends ControlTestBase {

    private JDBTable jDBTable;
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Throwable {
        TestDB.onEDT(() -> {
            jDBQuery.setVisibleFields("id name color city_id");
            jDBQuery.addJDBLookUpField(TestDB.cityLookUp(jDBConnection, "c_city"));
            jDBQuery.execQuery();
            jDBTable = new JDBTable();
            jDBTable.addShowJDBTableDataEventListener(new ShowJDBTableDataEventAdapter() {
                public void beforeShowJDBTableData(ShowJDBTableDataEventObject e) { events.add("before"); }
                public void afterShowJDBTableData(ShowJDBTableDataEventObject e) { events.add("after " + jDBTable.getRowCount()); }
            });
            jDBTable.setJDBQuery(jDBQuery);
        });
        show(new JScrollPane(jDBTable));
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
            jDBQuery.last();
            assertEquals(2, jDBTable.getSelectedRow());
            jDBTable.setRowSelectionInterval(1, 1);
            assertEquals(2, jDBQuery.getRow());
            jDBQuery.execQuery();
            assertEquals(4, events.size());
            jDBQuery.delete();
            assertEquals(2, jDBTable.getRowCount());
        });
    }

    @Test
    public void editedCellIsSaved() throws Throwable {
        TestDB.onEDT(() -> {
            jDBTable.setRowSelectionInterval(1, 1);
            assertTrue(jDBTable.editCellAt(1, 1));
            assertTrue(jDBQuery.isEditing());
            ((JTextField) jDBTable.getEditorComponent()).setText("Beto");
            jDBTable.getCellEditor().stopCellEditing();
            assertFalse(jDBQuery.isEditing());
            assertEquals("Beto", jDBTable.getValueAt(1, 1));
            assertEquals(1, jDBTable.getSelectedRow());
        });
        assertEquals("Beto", scalar("SELECT name FROM c_people WHERE id = 2"));
    }

    @Test
    public void cancelledOrManuallySavedCellLeavesTheRow() throws Throwable {
        TestDB.onEDT(() -> {
            assertTrue(jDBTable.editCellAt(0, 2));
            ((JTextField) jDBTable.getEditorComponent()).setText("black");
            jDBTable.getCellEditor().cancelCellEditing();
            assertFalse(jDBQuery.isEditing());
            assertEquals("red", jDBTable.getValueAt(0, 2));
            jDBQuery.setSaveManually(true);
            jDBQuery.addSaveManuallyEventListener(e -> events.add("onSaveManually " + jDBQuery.getNewCurrentFieldValue("color")));
            assertTrue(jDBTable.editCellAt(0, 2));
            ((JTextField) jDBTable.getEditorComponent()).setText("white");
            jDBTable.getCellEditor().stopCellEditing();
            assertEquals("onSaveManually white", events.get(events.size() - 1));
            assertEquals("white", jDBTable.getValueAt(0, 2));
            jDBQuery.cancel();
            assertEquals("red", jDBTable.getValueAt(0, 2));
        });
        assertEquals("red", scalar("SELECT color FROM c_people WHERE id = 1"));
    }

    @Test
    public void lookUpColumnIsEditedWithItsComboBox() throws Throwable {
        TestDB.onEDT(() -> {
            assertTrue(jDBTable.editCellAt(0, 4));
            JDBLookUpComboBoxField editor = (JDBLookUpComboBoxField) jDBTable.getEditorComponent();
            assertEquals(1, editor.getSelectedIndex());
            assertEquals(200, ((javax.swing.JTable) editor.getRenderer().getListCellRendererComponent(
                new javax.swing.JList<>(), editor.getItemAt(1), 1, false, false)).getPreferredSize().width);
            assertTrue(jDBQuery.isEditing());
            editor.setSelectedIndex(2);
            assertFalse(jDBQuery.isEditing());
            assertFalse(jDBTable.isEditing());
            assertEquals("Porto", jDBTable.getValueAt(0, 4));
        });
        assertEquals("2", scalar("SELECT city_id FROM c_people WHERE id = 1"));
    }
}
