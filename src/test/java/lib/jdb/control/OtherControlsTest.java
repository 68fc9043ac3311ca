/*
 * Tests three controls against the shared query: an image control bound to the bytea photo field,
 * two label monitors that show the query's mode, and a navigation and edit button panel. The image
 * test loads a 10x10 red PNG and paints the control onto a canvas under each display mode. It then
 * checks the exported file and the saved column against the original bytes. The panel test clicks
 * every button on the event thread. It answers Delete's confirmation dialog from the test thread
 * and finally checks the order of the fired events.
 */
package lib.jdb.control;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.Test;

import lib.jdb.TestDB;
import lib.jdb.control.jdbimage.JDBImage;
import lib.jdb.control.jdblablemonitor.JDBLableMonitor;
import lib.jdb.control.jdblabelmonitor.JDBLabelMonitor;
import lib.jdb.control.jdbpanelbutton.JDBPanelButton;
import lib.jdb.control.jdbpanelbutton.event.*;

public class OtherControlsTest extends ControlTestBase {

    /**
     * Paints the control onto a new 100x100 RGB canvas and tells whether the one pixel at x, y is
     * exactly red.
     */
    private static boolean red(JDBImage jDBImage, int x, int y) {
        BufferedImage canvas = new BufferedImage(100, 100, BufferedImage.TYPE_INT_RGB);
        jDBImage.paint(canvas.getGraphics());
        return canvas.getRGB(x, y) == Color.RED.getRGB();
    }

    @Test
    public void imageImportsShowsExportsAndSavesAFile() throws Throwable {
        File picture = File.createTempFile("jdb", ".png");
        BufferedImage square = new BufferedImage(10, 10, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics graphics = square.getGraphics();
        graphics.setColor(Color.RED);
        graphics.fillRect(0, 0, 10, 10);
        ImageIO.write(square, "png", picture);
        byte[] bytes = Files.readAllBytes(picture.toPath());
        File exported = File.createTempFile("jdb", ".png");
        JDBImage jDBImage = new JDBImage();
        jDBImage.setFieldName("photo");
        // A fixed 100x100 size gives the control a painting area without a layout, matching the
        // canvas.
        jDBImage.setSize(100, 100);
        TestDB.onEDT(() -> {
            jDBImage.setJDBQuery(jDBQuery);
            // Loading a file puts the query into editing.
            jDBImage.setImageFromFile(picture.getPath());
            assertTrue(jDBQuery.isEditing());
            assertTrue(jDBImage.saveToFile(exported.getPath()));
            // At 100 percent the 10-pixel square covers 0..9 from the top-left, so (5,5) is red
            // and (50,50) is not.
            assertTrue(red(jDBImage, 5, 5));
            assertFalse(red(jDBImage, 50, 50));
            // At 500 percent the square is 50x50, reaching (45,45).
            jDBImage.setImageSizePercentage("500");
            assertTrue(red(jDBImage, 45, 45));
            jDBImage.setImageSizePercentage("100");
            // Centered, the 10x10 square sits near the middle of the 100x100 area, covering
            // (50,50) but not (5,5).
            jDBImage.setShowOnCenter(true);
            assertTrue(red(jDBImage, 50, 50));
            assertFalse(red(jDBImage, 5, 5));
            // Fit to panel stretches the image over the whole area, so even (95,95) is red.
            jDBImage.setFitToPanel(true);
            assertTrue(red(jDBImage, 95, 95));
            // Saving writes the loaded bytes into the photo column of the current row, id 1, which
            // is read back below.
            assertTrue(jDBQuery.save());
        });
        // The exported file must equal the original PNG byte for byte.
        assertArrayEquals(bytes, Files.readAllBytes(exported.toPath()));
        assertTrue(exported.delete());
        // An image control that holds no image reports failure and creates no file.
        assertFalse(new JDBImage().saveToFile(exported.getPath()));
        assertFalse(exported.exists());
        try (ResultSet resultSet = jDBConnection.getConnection().createStatement()
                .executeQuery("SELECT photo FROM c_people WHERE id = 1")) {
            resultSet.next();
            assertArrayEquals(bytes, resultSet.getBytes(1));
        }
    }

    @Test
    public void labelMonitorsShowTheQueryMode() throws Throwable {
        // Only this monitor gets custom texts; the other keeps its own, which the test expects to
        // be "Editing", "Inserting" and "Enabled".
        JDBLabelMonitor jDBLabelMonitor = new JDBLabelMonitor();
        jDBLabelMonitor.setEditingLabel("Editando");
        jDBLabelMonitor.setInsertingLabel("Inserindo");
        jDBLabelMonitor.setEnabledLabel("Pronto");
        lib.jdb.jdbquery.JDBQuery cities = TestDB.query(jDBConnection, "SELECT * FROM c_city ORDER BY id");
        // Each monitor is bound first to the city query and then to the people query. The final
        // cities.edit leaving "Pronto/Enabled" shows that, after this rebinding, both monitors
        // follow only the people query.
        jDBLabelMonitor.setjDBQuery(cities);
        jDBLabelMonitor.setjDBQuery(jDBQuery);
        JDBLableMonitor jDBLableMonitor = new JDBLableMonitor();
        jDBLableMonitor.setjDBQuery(cities);
        jDBLableMonitor.setjDBQuery(jDBQuery);
        List<String> texts = new ArrayList<>();
        TestDB.onEDT(() -> {
            jDBQuery.edit();
            texts.add(jDBLabelMonitor.getText() + "/" + jDBLableMonitor.getText());
            jDBQuery.cancel();
            texts.add(jDBLabelMonitor.getText() + "/" + jDBLableMonitor.getText());
            jDBQuery.insert();
            texts.add(jDBLabelMonitor.getText() + "/" + jDBLableMonitor.getText());
            jDBQuery.setNewCurrentFieldValue("name", "Dora");
            // Saving the inserted row brings both monitors back to their enabled text.
            jDBQuery.save();
            texts.add(jDBLabelMonitor.getText() + "/" + jDBLableMonitor.getText());
            cities.edit();
            texts.add(jDBLabelMonitor.getText() + "/" + jDBLableMonitor.getText());
        });
        assertEquals(Arrays.asList("Editando/Editing", "Pronto/Enabled", "Inserindo/Inserting", "Pronto/Enabled",
            "Pronto/Enabled"), texts);
    }

    @Test
    public void panelButtonsActOnTheQueryAndFireTheirEvents() throws Throwable {
        JDBPanelButton panel = new JDBPanelButton();
        // The panel is bound twice. The rows 2, 3, 2, 1 below show that a click still moves
        // exactly one row, and the event list gets one entry per click.
        panel.setJDBQuery(jDBQuery);
        panel.setJDBQuery(jDBQuery);
        List<String> events = new ArrayList<>();
        panel.addJDBPanelButtonNewEventListener(e -> events.add("new"));
        panel.addJDBPanelButtonSaveEventListener(e -> events.add("save"));
        panel.addJDBPanelButtonDeleteEventListener(e -> events.add("delete"));
        panel.addJDBPanelButtonCancelEventListener(e -> events.add("cancel"));
        panel.addJDBPanelButtonRefreshEventListener(e -> events.add("refresh"));
        panel.addJDBPanelButtonFirstEventListener(e -> events.add("first"));
        panel.addJDBPanelButtonPreviousEventListener(e -> events.add("previous"));
        panel.addJDBPanelButtonNextEventListener(e -> events.add("next"));
        panel.addJDBPanelButtonLastEventListener(e -> events.add("last"));
        show(panel);
        List<Integer> rows = new ArrayList<>();
        TestDB.onEDT(() -> {
            for (AbstractButton button : new AbstractButton[] {panel.getJDBButtonNew(), panel.getJDBButtonSave(),
                    panel.getJDBButtonDelete(), panel.getJDBButtonCancel(), panel.getJDBButtonRefresh(),
                    panel.getJDBButtonFirst(), panel.getJDBButtonPrevious(), panel.getJDBButtonNext(),
                    panel.getJDBButtonLast()}) {
                // Each of the nine buttons must carry an icon 16 pixels wide.
                assertEquals(16, button.getIcon().getIconWidth());
            }
            panel.getJDBButtonNext().doClick();
            rows.add(jDBQuery.getRow());
            panel.getJDBButtonLast().doClick();
            rows.add(jDBQuery.getRow());
            panel.getJDBButtonPrevious().doClick();
            rows.add(jDBQuery.getRow());
            panel.getJDBButtonFirst().doClick();
            rows.add(jDBQuery.getRow());
            panel.getJDBButtonNew().doClick();
            assertTrue(jDBQuery.isInserting());
            panel.getJDBButtonCancel().doClick();
            assertFalse(jDBQuery.isInserting());
            jDBQuery.edit();
            jDBQuery.setNewCurrentFieldValue("name", "Zoe");
            panel.getJDBButtonSave().doClick();
            // The row is changed behind the query's back; only the refresh makes the query see
            // "gold".
            TestDB.exec(jDBConnection, "UPDATE c_people SET color = 'gold' WHERE id = 2");
            panel.getJDBButtonRefresh().doClick();
            jDBQuery.next();
            assertEquals("gold", jDBQuery.getCurrentFieldValue("color"));
        });
        assertEquals(Arrays.asList(2, 3, 2, 1), rows);
        assertEquals("Zoe", scalar("SELECT name FROM c_people WHERE id = 1"));

        // Delete is clicked through invokeLater because it opens a modal confirmation. A blocking
        // call would wait on the dialog, so the test thread answers it instead.
        SwingUtilities.invokeLater(() -> panel.getJDBButtonDelete().doClick());
        answerYes("Exclusão de registro");
        // Waits up to 50 × 100 ms for the delete to reach the table.
        for (int i = 0; i < 50 && !"2".equals(scalar("SELECT count(*) FROM c_people")); i++) {
            Thread.sleep(100);
        }
        // max over no rows gives SQL NULL, so a null result means id 2 is gone.
        assertNull(scalar("SELECT max(name) FROM c_people WHERE id = 2"));
        TestDB.onEDT(() -> assertEquals(2, jDBQuery.getQueryQuantity()));
        assertEquals(Arrays.asList("next", "last", "previous", "first", "new", "cancel", "save", "refresh", "delete"), events);
    }

    /**
     * Polls every showing window for up to 100 × 100 ms for a dialog with the given title. It
     * takes the dialog's first content component as its JOptionPane and sets YES on the event
     * thread, which closes the dialog. If no such dialog appears, it fails with an AssertionError.
     */
    private static void answerYes(String title) throws Throwable {
        for (int i = 0; i < 100; i++) {
            for (Window window : Window.getWindows()) {
                if (window instanceof JDialog && window.isShowing() && title.equals(((JDialog) window).getTitle())) {
                    JOptionPane optionPane = (JOptionPane) ((JDialog) window).getContentPane().getComponent(0);
                    SwingUtilities.invokeAndWait(() -> optionPane.setValue(JOptionPane.YES_OPTION));
                    return;
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no dialog " + title);
    }
}
