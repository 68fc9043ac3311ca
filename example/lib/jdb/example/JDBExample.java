/*
 * Builds and shows a client form: it opens a connection from a properties file, runs a creation
 * script, then attaches one client query to a grid, a record picker, field editors, a city lookup,
 * an image, a state label and a button bar. Only after all of them are attached is that query
 * executed, so a single execQuery fills every control. The lookup field must already be on the
 * client query when the grid takes it. All of this, database work included, runs on the Swing
 * event thread.
 */
package lib.jdb.example;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import lib.jdb.connection.JDBConnection;
import lib.jdb.control.jdbcheckbox.JDBCheckBox;
import lib.jdb.control.jdbcombobox.JDBComboBox;
import lib.jdb.control.jdbimage.JDBImage;
import lib.jdb.control.jdblabelmonitor.JDBLabelMonitor;
import lib.jdb.control.jdblistcombobox.JDBListComboBox;
import lib.jdb.control.jdblookupcombobox.JDBLookUpComboBox;
import lib.jdb.control.jdblookupfield.JDBLookUpField;
import lib.jdb.control.jdbpanelbutton.JDBPanelButton;
import lib.jdb.control.jdbtable.JDBTable;
import lib.jdb.control.jdbtextarea.JDBTextArea;
import lib.jdb.control.jdbtextfield.JDBTextField;
import lib.jdb.jdbquery.JDBQuery;
import lib.jdb.jdbsqlrepository.JDBSQLRepository;
import lib.jdb.jdbupdate.JDBUpdate;

/**
 * Exemplo: formulário de clientes feito com os componentes da biblioteca.
 * Executar na raiz do projeto: mvn -q -Pexample compile exec:java
 */
public class JDBExample {

    /**
     * invokeLater queues showForm on the event dispatch thread, so the components are created and
     * wired there rather than on the main thread.
     */
    public static void main(String[] args) {
        SwingUtilities.invokeLater(JDBExample::showForm);
    }

    /**
     * Only builds the query and runs nothing, so each caller decides when, or whether, to call
     * execQuery.
     */
    private static JDBQuery query(JDBConnection jDBConnection, String SQL) {
        JDBQuery jDBQuery = new JDBQuery();
        jDBQuery.setJDBConnection(jDBConnection);
        jDBQuery.setSQL(SQL);
        return jDBQuery;
    }

    /**
     * The connection, the table creation and the first query all run here before the frame
     * appears, so a slow database delays the window.
     */
    private static void showForm() {
        // Conexão pelo arquivo de configuração.
        JDBConnection jDBConnection = new JDBConnection();
        // With file configuration on, the driver, URL and credentials come from the file instead
        // of from setters; the path is relative, so it depends on the directory the program starts
        // in.
        jDBConnection.setUsingFileConfig(true);
        jDBConnection.setFilePath("example/db.properties");
        jDBConnection.connectDB();

        // Cria as tabelas city e client, quando ausentes, com alguns registros.
        JDBUpdate jDBUpdate = new JDBUpdate();
        jDBUpdate.setJDBConnection(jDBConnection);
        // The script text is taken from create.sql through the "example" repository, not from an
        // inline string.
        jDBUpdate.setJDBSQLRepository(new JDBSQLRepository("example"));
        jDBUpdate.setUseSQLFile(true);
        jDBUpdate.setSQLFileName("create.sql");
        jDBUpdate.execUpdate();

        // Campo de consulta: o nome da cidade de cada cliente.
        JDBQuery jDBCityQuery = query(jDBConnection, "SELECT * FROM city ORDER BY id");
        jDBCityQuery.execQuery();
        // city_id in each client row is matched against id in the city list, and that list's name
        // column is shown under the title "cidade"; id is hidden from the list.
        JDBLookUpField jDBLookUpField = new JDBLookUpField();
        jDBLookUpField.setJDBListQuery(jDBCityQuery);
        jDBLookUpField.setKeyField("city_id");
        jDBLookUpField.setKeyListField("id");
        jDBLookUpField.setListFieldName("name");
        jDBLookUpField.setInvisibleFields("id");
        jDBLookUpField.setLookUpFieldTitle("cidade");

        JDBQuery jDBQuery = query(jDBConnection, "SELECT * FROM client ORDER BY id");
        // notes and photo are not listed, so the grid has no columns for them and they are edited
        // only through the text area and image below.
        jDBQuery.setVisibleFields("id name active color city_id");
        // This must come before jDBTable.setJDBQuery: the grid builds one cell editor per lookup
        // field present when it receives the query, so a field added later gets no editor.
        jDBQuery.addJDBLookUpField(jDBLookUpField);

        JDBTable jDBTable = new JDBTable();
        // Besides showing the rows, the grid moves the query to the selected row and writes edited
        // cells back; it redraws after each execQuery, save, delete and cancel on the query.
        jDBTable.setJDBQuery(jDBQuery);
        JDBListComboBox jDBListComboBox = new JDBListComboBox();
        jDBListComboBox.setKeyListField("id");
        // Every listed field except name is hidden in the picker's items, while id stays the key
        // value the picker reports.
        jDBListComboBox.setInvisibleFields("id active color city_id");
        // The picker's list query is the client query itself, so choosing an item moves the form's
        // current record and moving the record changes the chosen item.
        jDBListComboBox.setJDBListQuery(jDBQuery);
        JDBTextField jDBTextFieldName = new JDBTextField(25);
        jDBTextFieldName.setFieldName("name");
        jDBTextFieldName.setJDBQuery(jDBQuery);
        JDBTextArea jDBTextAreaNotes = new JDBTextArea(3, 25);
        jDBTextAreaNotes.setFieldName("notes");
        jDBTextAreaNotes.setJDBQuery(jDBQuery);
        JDBCheckBox jDBCheckBoxActive = new JDBCheckBox("Ativo");
        jDBCheckBoxActive.setFieldName("active");
        jDBCheckBoxActive.setJDBQuery(jDBQuery);
        // The colour can only be chosen from these four; a stored colour outside them leaves the
        // box with no selection.
        JDBComboBox jDBComboBoxColor = new JDBComboBox(new String[] {"azul", "verde", "vermelho", "amarelo"});
        jDBComboBoxColor.setFieldName("color");
        jDBComboBoxColor.setJDBQuery(jDBQuery);
        JDBLookUpComboBox jDBLookUpComboBoxCity = new JDBLookUpComboBox();
        // This combo has its own list query, ordered by name rather than by id, and its items show
        // the city columns left after hiding id.
        jDBLookUpComboBoxCity.setKeyField("city_id");
        jDBLookUpComboBoxCity.setKeyListField("id");
        jDBLookUpComboBoxCity.setInvisibleFields("id");
        jDBLookUpComboBoxCity.setJDBQuery(jDBQuery);
        jDBLookUpComboBoxCity.setJDBListQuery(query(jDBConnection, "SELECT * FROM city ORDER BY name"));
        JDBImage jDBImagePhoto = new JDBImage();
        jDBImagePhoto.setFieldName("photo");
        jDBImagePhoto.setFitToPanel(true);
        // BorderLayout gives the EAST slot the image's preferred width of 120 pixels.
        jDBImagePhoto.setPreferredSize(new Dimension(120, 120));
        jDBImagePhoto.setJDBQuery(jDBQuery);
        JButton jButtonPhoto = new JButton("Foto...");
        jButtonPhoto.addActionListener(e -> {
            JFileChooser jFileChooser = new JFileChooser();
            // Only an approved choice loads a file; cancelling the chooser leaves the image as it
            // is.
            if (jFileChooser.showOpenDialog(jButtonPhoto) == JFileChooser.APPROVE_OPTION) {
                jDBImagePhoto.setImageFromFile(jFileChooser.getSelectedFile().getPath());
            }
        });
        // The other two texts name the editing and inserting states.
        JDBLabelMonitor jDBLabelMonitor = new JDBLabelMonitor("Navegando");
        jDBLabelMonitor.setEditingLabel("Editando");
        jDBLabelMonitor.setInsertingLabel("Inserindo");
        jDBLabelMonitor.setEnabledLabel("Navegando");
        jDBLabelMonitor.setjDBQuery(jDBQuery);
        JDBPanelButton jDBPanelButton = new JDBPanelButton();
        jDBPanelButton.setJDBQuery(jDBQuery);

        // Os componentes acompanham a execução da consulta.
        jDBQuery.execQuery();

        // Zero rows lets GridLayout add as many two-column rows as needed; labels and controls
        // alternate, so each label sits left of its control, and the check box and photo button
        // share the last row.
        JPanel jPanelFields = new JPanel(new GridLayout(0, 2, 5, 5));
        jPanelFields.add(new JLabel("Cliente"));
        jPanelFields.add(jDBListComboBox);
        jPanelFields.add(new JLabel("Nome"));
        jPanelFields.add(jDBTextFieldName);
        jPanelFields.add(new JLabel("Cor"));
        jPanelFields.add(jDBComboBoxColor);
        jPanelFields.add(new JLabel("Cidade"));
        jPanelFields.add(jDBLookUpComboBoxCity);
        jPanelFields.add(jDBCheckBoxActive);
        jPanelFields.add(jButtonPhoto);
        // The field grid takes the top, the notes area stretches in the centre and the photo sits
        // to the right.
        JPanel jPanelForm = new JPanel(new BorderLayout(5, 5));
        jPanelForm.add(jPanelFields, BorderLayout.NORTH);
        jPanelForm.add(jDBTextAreaNotes, BorderLayout.CENTER);
        jPanelForm.add(jDBImagePhoto, BorderLayout.EAST);
        JPanel jPanelTop = new JPanel(new BorderLayout());
        jPanelTop.add(jDBPanelButton, BorderLayout.CENTER);
        jPanelTop.add(jDBLabelMonitor, BorderLayout.EAST);

        JFrame jFrame = new JFrame("Clientes - lib.jdb");
        // Closing the window exits the program.
        jFrame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        jFrame.add(jPanelTop, BorderLayout.NORTH);
        // The scroll pane shows the grid's header and scrolls long results.
        jFrame.add(new JScrollPane(jDBTable), BorderLayout.CENTER);
        jFrame.add(jPanelForm, BorderLayout.SOUTH);
        jFrame.setSize(800, 600);
        // A null reference centres the frame on the screen.
        jFrame.setLocationRelativeTo(null);
        jFrame.setVisible(true);
    }
}
