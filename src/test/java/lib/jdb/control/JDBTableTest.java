package lib.jdb.control;

import static org.junit.Assert.*;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import lib.jdb.TestDB;
import lib.jdb.connection.JDBConnection;
import lib.jdb.control.jdblookupfield.JDBLookUpComboBoxField;
import lib.jdb.control.jdblookupfield.JDBLookUpField;
import lib.jdb.control.jdbtable.JDBTable;
import lib.jdb.control.jdbtable.event.ShowJDBTableDataEventAdapter;
import lib.jdb.control.jdbtable.event.ShowJDBTableDataEventObject;
import lib.jdb.jdbquery.JDBQuery;

public class JDBTableTest {

    private JDBConnection jDBConnection;
    private JDBQuery jDBQuery;
    private JDBTable jDBTable;
    private JFrame frame;
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Throwable {
        jDBConnection = TestDB.connect();
        TestDB.people(jDBConnection, "g_people");
        TestDB.exec(jDBConnection, "DROP TABLE IF EXISTS g_city",
            "CREATE TABLE g_city (id integer PRIMARY KEY, town varchar(20))",
            "INSERT INTO g_city VALUES (1, 'Lisboa'), (2, 'Porto')");
        TestDB.onEDT(() -> {
            JDBLookUpField jDBLookUpField = new JDBLookUpField();
            jDBLookUpField.setJDBListQuery(TestDB.query(jDBConnection, "SELECT * FROM g_city ORDER BY id"));
            jDBLookUpField.setKeyField("city_id");
            jDBLookUpField.setKeyListField("id");
            jDBLookUpField.setListFieldName("town");
            jDBLookUpField.setLookUpFieldTitle("city");
            jDBQuery = new JDBQuery();
            jDBQuery.setJDBConnection(jDBConnection);
            jDBQuery.setShowMessageOnError(false);
            jDBQuery.setSQL("SELECT * FROM g_people ORDER BY id");
            jDBQuery.addJDBLookUpField(jDBLookUpField);
            jDBQuery.execQuery();
            jDBTable = new JDBTable();
            jDBTable.addShowJDBTableDataEventListener(new ShowJDBTableDataEventAdapter() {
                public void beforeShowJDBTableData(ShowJDBTableDataEventObject e) { events.add("before"); }
                public void afterShowJDBTableData(ShowJDBTableDataEventObject e) { events.add("after " + jDBTable.getRowCount()); }
            });
            jDBTable.setJDBQuery(jDBQuery);
            frame = new JFrame();
            frame.add(new JScrollPane(jDBTable));
            frame.setSize(500, 200);
            frame.setVisible(true);
        });
    }

    @After
    public void tearDown() throws Throwable {
        TestDB.onEDT(() -> frame.dispose());
        jDBConnection.disconnetDB();
    }

    private String scalar(String sql) throws Exception {
        try (ResultSet resultSet = jDBConnection.getConnection().createStatement().executeQuery(sql)) {
            resultSet.next();
            return resultSet.getString(1);
        }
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
        assertEquals("Beto", scalar("SELECT name FROM g_people WHERE id = 2"));
    }

    @Test
    public void cancelledCellLeavesTheRow() throws Throwable {
        TestDB.onEDT(() -> {
            assertTrue(jDBTable.editCellAt(0, 2));
            ((JTextField) jDBTable.getEditorComponent()).setText("black");
            jDBTable.getCellEditor().cancelCellEditing();
            assertFalse(jDBQuery.isEditing());
            assertEquals("red", jDBTable.getValueAt(0, 2));
        });
        assertEquals("red", scalar("SELECT color FROM g_people WHERE id = 1"));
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
        assertEquals("2", scalar("SELECT city_id FROM g_people WHERE id = 1"));
    }
}
