/*
 * Tests a text field, a text area and a check box bound to fields of c_people. Keys are synthetic
 * events dispatched straight to each component on the event thread, not Robot input, so no real
 * typing is involved. Each test checks the query's editing state and the control's text, then
 * reads the stored row through SQL.
 */
package lib.jdb.control;

import static org.junit.Assert.*;

import java.awt.event.KeyEvent;

import org.junit.Test;

import lib.jdb.TestDB;
import lib.jdb.control.jdbcheckbox.JDBCheckBox;
import lib.jdb.control.jdbtextarea.JDBTextArea;
import lib.jdb.control.jdbtextfield.JDBTextField;

public class TextControlsTest extends ControlTestBase {

    @Test
    public void textFieldTypingEditsAndEnterSaves() throws Throwable {
        JDBTextField jDBTextField = nameField();
        show(jDBTextField);
        TestDB.onEDT(() -> {
            assertEquals("Ana", jDBTextField.getText());
            // The typed "x" lands after "Ana", giving "Anax". It also puts the query into editing,
            // and Enter saves and ends the edit.
            type(jDBTextField, "x");
            assertTrue(jDBQuery.isEditing());
            press(jDBTextField, KeyEvent.VK_ENTER);
            assertFalse(jDBQuery.isEditing());
            jDBQuery.next();
            assertEquals("Bruno", jDBTextField.getText());
        });
        assertEquals("Anax", scalar("SELECT name FROM c_people WHERE id = 1"));
    }

    @Test
    public void textFieldEscapeCancelsAndInsertClears() throws Throwable {
        JDBTextField jDBTextField = nameField();
        show(jDBTextField);
        TestDB.onEDT(() -> {
            // Escape drops "yz" and restores "Ana". A new row starts empty, and Enter stores
            // "Dora" as a new row.
            type(jDBTextField, "yz");
            press(jDBTextField, KeyEvent.VK_ESCAPE);
            assertFalse(jDBQuery.isEditing());
            assertEquals("Ana", jDBTextField.getText());
            jDBQuery.insert();
            assertEquals("", jDBTextField.getText());
            type(jDBTextField, "Dora");
            press(jDBTextField, KeyEvent.VK_ENTER);
        });
        assertEquals("Ana", scalar("SELECT name FROM c_people WHERE id = 1"));
        assertEquals("1", scalar("SELECT count(*) FROM c_people WHERE name = 'Dora'"));
    }

    @Test
    public void textAreaTypingEditsAndEscapeRestores() throws Throwable {
        JDBTextArea jDBTextArea = new JDBTextArea(3, 20);
        jDBTextArea.setFieldName("notes");
        jDBTextArea.setJDBQuery(jDBQuery);
        show(jDBTextArea);
        TestDB.onEDT(() -> {
            assertEquals("first", jDBTextArea.getJTextArea().getText());
            // The typed "!" reaches the query's pending value at once.
            type(jDBTextArea.getJTextArea(), "!");
            assertTrue(jDBQuery.isEditing());
            assertEquals("first!", jDBQuery.getNewCurrentFieldValue("notes"));
            press(jDBTextArea.getJTextArea(), KeyEvent.VK_ESCAPE);
            assertFalse(jDBQuery.isEditing());
            assertEquals("first", jDBTextArea.getJTextArea().getText());
            // After the Escape restore the typed text lands before the old value, as the stored
            // "the first" shows.
            type(jDBTextArea.getJTextArea(), "the ");
            jDBQuery.save();
            jDBQuery.insert();
            assertEquals("", jDBTextArea.getJTextArea().getText());
            // Once unbound, typing no longer reaches the query, so the inserted row's notes stay
            // empty.
            jDBTextArea.setJDBQuery(null);
            type(jDBTextArea.getJTextArea(), "x");
            assertEquals("", jDBQuery.getNewCurrentFieldValue("notes"));
        });
        assertEquals("the first", scalar("SELECT notes FROM c_people WHERE id = 1"));
    }

    @Test
    public void checkBoxClickEditsEnterSavesEscapeRestores() throws Throwable {
        JDBCheckBox jDBCheckBox = new JDBCheckBox("ativo");
        jDBCheckBox.setFieldName("active");
        jDBCheckBox.setJDBQuery(jDBQuery);
        show(jDBCheckBox);
        TestDB.onEDT(() -> {
            assertTrue(jDBCheckBox.isSelected());
            // A click toggles the box and starts an edit; Escape brings back Ana's true.
            jDBCheckBox.doClick();
            assertTrue(jDBQuery.isEditing());
            press(jDBCheckBox, KeyEvent.VK_ESCAPE);
            assertTrue(jDBCheckBox.isSelected());
            jDBQuery.next();
            assertFalse(jDBCheckBox.isSelected());
            // Bruno's false becomes true, and Enter saves it. The database's boolean reads as "t"
            // here, while Ana's row keeps its original true because her edit was cancelled.
            jDBCheckBox.doClick();
            press(jDBCheckBox, KeyEvent.VK_ENTER);
            assertFalse(jDBQuery.isEditing());
        });
        assertEquals("t", scalar("SELECT active FROM c_people WHERE id = 2"));
        assertEquals("t", scalar("SELECT active FROM c_people WHERE id = 1"));
    }
}
