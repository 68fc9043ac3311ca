package lib.jdb;

import java.sql.SQLException;
import java.sql.Statement;

import lib.jdb.connection.JDBConnection;
import lib.jdb.jdbquery.JDBQuery;

/**
 * Test helper: connects through src/test/resources/db.properties and runs setup SQL.
 */
public class TestDB {

    public static final String CONFIG = "src/test/resources/db.properties";

    public static JDBConnection connect() {
        JDBConnection jDBConnection = new JDBConnection();
        // Connection errors are thrown as JDBConnectionException instead of being handled inside,
        // so a failed connect fails the test.
        jDBConnection.setManageError(false);
        jDBConnection.setUsingFileConfig(true);
        jDBConnection.setFilePath(CONFIG);
        jDBConnection.connectDB();
        return jDBConnection;
    }

    /**
     * Statements run in order on one Statement. The first failure throws and skips the rest, and
     * the statement is closed either way.
     */
    public static void exec(JDBConnection jDBConnection, String... sqls) throws SQLException {
        try (Statement statement = jDBConnection.getConnection().createStatement()) {
            for (String sql : sqls) {
                statement.execute(sql);
            }
        }
    }

    /** The first column of the first row, or null. */
    public static String scalar(JDBConnection jDBConnection, String sql) throws SQLException {
        try (Statement statement = jDBConnection.getConnection().createStatement();
             java.sql.ResultSet resultSet = statement.executeQuery(sql)) {
            return resultSet.next() ? resultSet.getString(1) : null;
        }
    }

    public static JDBQuery query(JDBConnection jDBConnection, String sql) {
        JDBQuery jDBQuery = new JDBQuery();
        jDBQuery.setJDBConnection(jDBConnection);
        // A failing query shows no message during tests.
        jDBQuery.setShowMessageOnError(false);
        jDBQuery.setSQL(sql);
        // Unlike the example's helper, this query is already executed when returned.
        jDBQuery.execQuery();
        return jDBQuery;
    }

    public interface SwingTask {
        void run() throws Exception;
    }

    /** Runs a control test on the event dispatch thread, where Swing expects it. */
    public static void onEDT(SwingTask task) throws Throwable {
        // The array lets the lambda hand out what it caught, so the original throwable is rethrown
        // instead of the wrapper invokeAndWait would throw.
        Throwable[] failure = new Throwable[1];
        javax.swing.SwingUtilities.invokeAndWait(() -> {
            try {
                task.run();
            } catch (Throwable t) {
                failure[0] = t;
            }
        });
        if (failure[0] != null) {
            throw failure[0];
        }
    }

    /** A lookup field showing the town of a city table (id, town) for the key city_id, titled "city". */
    public static lib.jdb.control.jdblookupfield.JDBLookUpField cityLookUp(JDBConnection jDBConnection, String table) {
        lib.jdb.control.jdblookupfield.JDBLookUpField jDBLookUpField = new lib.jdb.control.jdblookupfield.JDBLookUpField();
        // The table name is joined into the SQL as given.
        jDBLookUpField.setJDBListQuery(query(jDBConnection, "SELECT * FROM " + table + " ORDER BY id"));
        jDBLookUpField.setKeyField("city_id");
        jDBLookUpField.setKeyListField("id");
        jDBLookUpField.setListFieldName("town");
        jDBLookUpField.setLookUpFieldTitle("city");
        return jDBLookUpField;
    }

    /** A table "name" (id serial key, name, color, city_id) with rows Ana, Bruno, Carla. */
    public static void people(JDBConnection jDBConnection, String name) throws SQLException {
        // Dropped and recreated so each test starts with Ana, Bruno and Carla at ids 1, 2 and 3.
        exec(jDBConnection, "DROP TABLE IF EXISTS " + name,
            "CREATE TABLE " + name + " (id serial PRIMARY KEY, name varchar(40), color varchar(20), city_id integer)",
            "INSERT INTO " + name + " (name, color, city_id) VALUES ('Ana', 'red', 1), ('Bruno', 'green', 2), ('Carla', 'pink', 1)");
    }
}
