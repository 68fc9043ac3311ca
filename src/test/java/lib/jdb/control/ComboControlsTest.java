/*
 * Tests the combo controls bound to the c_people query from the base class: a fixed-choice box
 * that edits one field, a list box whose items are the query's own rows, and lookup boxes that
 * pick a foreign key. Each test shows the controls, drives them on the event thread, and checks
 * both the controls and, after saving, the stored values. The assertions show that row n of a list
 * query appears as item n, with item 0 before the first row.
 */
package lib.jdb.control;

import static org.junit.Assert.*;

import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JList;
import javax.swing.JTable;

import org.junit.Test;

import lib.jdb.TestDB;
import lib.jdb.control.jdbcombobox.JDBComboBox;
import lib.jdb.control.jdblistcombobox.JDBListComboBox;
import lib.jdb.control.jdblookupcombobox.JDBLookUpComboBox;
import lib.jdb.control.jdblookupfield.JDBLookUpComboBoxField;
import lib.jdb.control.jdbtextfield.JDBTextField;
import lib.jdb.jdbquery.JDBQuery;
import lib.jdb.jdbquery.event.ScrollEventAdapter;
import lib.jdb.jdbquery.event.ScrollEventObject;

public class ComboControlsTest extends ControlTestBase {

    /**
     * The three fixed choices are the only colours the box can select.
     */
    private JDBComboBox colorBox() {
        JDBComboBox jDBComboBox = new JDBComboBox(new String[] {"red", "green", "blue"});
        jDBComboBox.setFieldName("color");
        jDBComboBox.setJDBQuery(jDBQuery);
        return jDBComboBox;
    }

    @Test
    public void comboBoxChoiceEditsAndIsSaved() throws Throwable {
        JDBComboBox jDBComboBox = colorBox();
        jDBComboBox.setPopUpWidth("450");
        // The first row's colour is red, so the box starts on red.
        show(jDBComboBox);
        TestDB.onEDT(() -> {
            assertEquals("red", jDBComboBox.getSelectedItem());
            jDBComboBox.setSelectedItem("blue");
            assertTrue(jDBQuery.isEditing());
            press(jDBComboBox, KeyEvent.VK_ENTER);
            assertFalse(jDBQuery.isEditing());
        });
        // Read after leaving the event thread, once Enter has saved row 1.
        assertEquals("blue", scalar("SELECT color FROM c_people WHERE id = 1"));
        assertEquals(450, popupWidth(jDBComboBox));
    }

    @Test
    public void comboBoxReloadsLeaveNoPendingValue() throws Throwable {
        JDBTextField jDBTextField = nameField();
        JDBComboBox jDBComboBox = colorBox();
        show(jDBTextField, jDBComboBox);
        TestDB.onEDT(() -> {
            // Two moves reach Carla, whose colour pink is not a choice, so the box has no
            // selection.
            jDBQuery.next();
            jDBQuery.next();
            assertEquals(-1, jDBComboBox.getSelectedIndex());
            type(jDBTextField, "!");
            press(jDBTextField, KeyEvent.VK_ENTER);
            jDBQuery.insert();
            type(jDBTextField, "Dora");
            press(jDBTextField, KeyEvent.VK_ENTER);
        });
        // Carla keeps pink after her name is saved, and the inserted Dora gets no colour, so the
        // box wrote neither its empty selection nor the old colour.
        assertEquals("pink", scalar("SELECT color FROM c_people WHERE name = 'Carla!'"));
        assertNull(scalar("SELECT color FROM c_people WHERE name = 'Dora'"));
    }

    private JDBListComboBox listBox(JDBQuery jDBListQuery) {
        JDBListComboBox jDBListComboBox = new JDBListComboBox();
        jDBListComboBox.setKeyListField("id");
        // Only visible columns reach the items, which leaves three of them here.
        jDBListComboBox.setInvisibleFields("id notes active photo");
        jDBListComboBox.setJDBListQuery(jDBListQuery);
        return jDBListComboBox;
    }

    @Test
    public void listComboBoxMovesWithItsQuery() throws Throwable {
        JDBListComboBox jDBListComboBox = listBox(jDBQuery);
        jDBListComboBox.setJDBListQuery(jDBQuery);
        jDBListComboBox.setPopUpWidth("450");
        List<Integer> moves = new ArrayList<>();
        jDBQuery.addScrollEventListener(new ScrollEventAdapter() {
            public void afterScroll(ScrollEventObject e) { moves.add(e.getNewRow()); }
        });
        show(jDBListComboBox);
        TestDB.onEDT(() -> {
            jDBQuery.execQuery();
            assertEquals(4, jDBListComboBox.getItemCount());
            // Three rows give four items, and the current first row is item 1.
            assertEquals(1, jDBListComboBox.getSelectedIndex());
            moves.clear();
            jDBListComboBox.setSelectedIndex(2);
            assertEquals("Bruno", jDBQuery.getCurrentFieldValue("name"));
            // Choosing item 2 moves the query to row 2, Bruno, with exactly one scroll.
            assertEquals(Arrays.asList(2), moves);
            jDBQuery.last();
            assertEquals(3, jDBListComboBox.getSelectedIndex());
            // Typing 'a' jumps to the item starting with it, Ana, and moves the query there; its
            // id gives the key "1".
            pressChar(jDBListComboBox, 'a');
            assertEquals("Ana", jDBQuery.getCurrentFieldValue("name"));
            assertEquals(1, jDBListComboBox.getSelectedIndex());
            assertEquals("1", jDBListComboBox.getKeyListValue());
        });
        assertEquals(450, popupWidth(jDBListComboBox));
    }

    @Test
    public void listComboBoxFollowsSaveDeleteAndEmptyResults() throws Throwable {
        JDBListComboBox jDBListComboBox = listBox(jDBQuery);
        show(jDBListComboBox);
        TestDB.onEDT(() -> {
            jDBQuery.insert();
            jDBQuery.setNewCurrentFieldValue("name", "Dora");
            jDBQuery.save();
            // Saving a fourth row adds an item, so last() selects item 4.
            assertEquals(5, jDBListComboBox.getItemCount());
            jDBQuery.first();
            jDBQuery.last();
            assertEquals(4, jDBListComboBox.getSelectedIndex());
            jDBQuery.first();
            jDBQuery.delete();
            assertEquals(4, jDBListComboBox.getItemCount());
            // After the first row is deleted, item 1 holds Bruno, at element 1 of the item's
            // values.
            assertEquals("Bruno", ((java.util.Vector<?>) jDBListComboBox.getItemAt(1)).get(1));
            jDBQuery.setSQL("SELECT * FROM c_people WHERE id < 0");
            assertTrue(jDBQuery.execQuery());
            // An empty result leaves no items at all, and the renderer shows a table with no
            // columns.
            assertEquals(0, jDBListComboBox.getItemCount());
            assertEquals(0, ((JTable) jDBListComboBox.getRenderer().getListCellRendererComponent(
                new JList<>(), jDBListComboBox.getSelectedItem(), -1, false, false)).getColumnCount());
        });
    }

    @Test
    public void listComboBoxColumnsSizeSetsColumnWidths() throws Throwable {
        JDBListComboBox jDBListComboBox = listBox(jDBQuery);
        show(jDBListComboBox);
        TestDB.onEDT(() -> {
            JList<Object> list = new JList<>();
            jDBListComboBox.setColumnsSize("50");
            JTable narrow = (JTable) jDBListComboBox.getRenderer()
                .getListCellRendererComponent(list, jDBListComboBox.getItemAt(1), 1, false, false);
            // The width applies to every visible column: three columns of 50 give a preferred
            // width of 150, and 200 each gives 600.
            assertEquals(150, narrow.getPreferredSize().width);
            narrow.setSize(450, 20);
            narrow.doLayout();
            assertEquals(50, narrow.getColumnModel().getColumn(0).getWidth());
            jDBListComboBox.setColumnsSize("200");
            JTable wide = (JTable) jDBListComboBox.getRenderer()
                .getListCellRendererComponent(list, jDBListComboBox.getItemAt(1), 1, false, false);
            assertEquals(600, wide.getPreferredSize().width);
        });
    }

    /**
     * The list boxes have no rows to show, and the lookup field has no bound query; a typed key
     * must neither select anything nor throw, since onEDT rethrows failures.
     */
    @Test
    public void keysOnCombosWithNoRowsShownAreIgnored() throws Throwable {
        JDBQuery nobody = TestDB.query(jDBConnection, "SELECT * FROM c_people WHERE id < 0");
        JDBListComboBox jDBListComboBox = listBox(nobody);
        JDBLookUpComboBox jDBLookUpComboBox = new JDBLookUpComboBox();
        jDBLookUpComboBox.setJDBListQuery(nobody);
        JDBLookUpComboBoxField jDBLookUpComboBoxField = new JDBLookUpComboBoxField();
        jDBLookUpComboBoxField.setJDBListQuery(TestDB.query(jDBConnection, "SELECT * FROM c_city ORDER BY id"));
        show(jDBListComboBox, jDBLookUpComboBox, jDBLookUpComboBoxField);
        TestDB.onEDT(() -> {
            pressChar(jDBListComboBox, 'a');
            pressChar(jDBLookUpComboBox, 'a');
            pressChar(jDBLookUpComboBoxField, 'a');
            assertEquals(-1, jDBListComboBox.getSelectedIndex());
        });
    }

    @Test
    public void lookUpComboBoxPicksTheForeignKey() throws Throwable {
        JDBLookUpComboBox jDBLookUpComboBox = new JDBLookUpComboBox();
        jDBLookUpComboBox.setKeyField("city_id");
        jDBLookUpComboBox.setKeyListField("id");
        jDBLookUpComboBox.setJDBQuery(jDBQuery);
        jDBLookUpComboBox.setJDBListQuery(TestDB.query(jDBConnection, "SELECT * FROM c_city ORDER BY id"));
        jDBLookUpComboBox.setPopUpWidth("450");
        show(jDBLookUpComboBox);
        // Row 1 has city_id 1, which is item 1 of the city list.
        TestDB.onEDT(() -> assertEquals(1, jDBLookUpComboBox.getSelectedIndex()));
        // Picking item 2 starts editing, and Enter saves city_id 2 for row 1.
        pick(jDBLookUpComboBox, 2);
        TestDB.onEDT(() -> assertTrue(jDBQuery.isEditing()));
        keys(KeyEvent.VK_ENTER);
        TestDB.onEDT(() -> {
            assertFalse(jDBQuery.isEditing());
            assertEquals(2, jDBLookUpComboBox.getSelectedIndex());
            jDBQuery.last();
            // The last row's city_id maps back to item 1.
            assertEquals(1, jDBLookUpComboBox.getSelectedIndex());
            jDBLookUpComboBox.setColumnsSize("50");
            // Nothing is hidden in the city list, so its two columns at 50 each give a preferred
            // width of 100.
            assertEquals(100, ((JTable) jDBLookUpComboBox.getRenderer().getListCellRendererComponent(
                new JList<>(), jDBLookUpComboBox.getItemAt(1), 1, false, false)).getPreferredSize().width);
        });
        assertEquals("2", scalar("SELECT city_id FROM c_people WHERE id = 1"));
        assertEquals(450, popupWidth(jDBLookUpComboBox));
    }
}
