/*
 * Checks that the metadata reader, once given a connection, lists the database's tables, pulls
 * table names out of SQL text, and returns a table's columns and primary-key columns in
 * declaration order. The connection can be swapped after the first one is closed, and later
 * lookups then go through the new connection.
 */
package lib.jdb.jdbmetadata;

import static org.junit.Assert.*;

import java.util.Arrays;

import org.junit.Test;

import lib.jdb.TestDB;
import lib.jdb.connection.JDBConnection;

public class JDBMetaDataTest {

    @Test
    public void readsTablesFieldsAndKeys() throws Exception {
        JDBConnection jDBConnection = TestDB.connect();
        TestDB.exec(jDBConnection, "DROP TABLE IF EXISTS m_order", "DROP TABLE IF EXISTS m_client",
            "CREATE TABLE m_client (id integer PRIMARY KEY, name varchar(20))",
            "CREATE TABLE m_order (client_id integer, line integer, PRIMARY KEY (client_id, line))");
        JDBMetaData jDBMetaData = new JDBMetaData();
        jDBMetaData.setJDBConnection(jDBConnection);
        assertTrue(jDBMetaData.getAllTables().containsAll(Arrays.asList("m_client", "m_order")));
        // The upper-case name in the SQL comes back lower-case, and 'm_clientx' inside the string
        // literal is not taken as a table name.
        assertEquals(Arrays.asList("m_client"), jDBMetaData.getTables("SELECT * FROM M_CLIENT WHERE name = 'm_clientx'"));
        assertEquals(2, jDBMetaData.getTables("SELECT * FROM m_client c, m_order o WHERE o.client_id = c.id").size());
        assertEquals(Arrays.asList("m_client.id", "m_client.name"), jDBMetaData.getFieldsOfTable("m_client"));
        assertEquals(Arrays.asList("id", "name"), jDBMetaData.getFieldsOfTableNoQualified("m_client"));
        // A composite key gives both of its columns, in the order of the PRIMARY KEY clause, each
        // qualified with the table name.
        assertEquals(Arrays.asList("m_order.client_id", "m_order.line"), jDBMetaData.getKeyFieldsOfTable("m_order"));
        jDBConnection.disconnetDB();
        JDBConnection other = TestDB.connect();
        jDBMetaData.setJDBConnection(other);
        assertEquals(Arrays.asList("m_client"), jDBMetaData.getTables("SELECT * FROM m_client"));
        other.disconnetDB();
    }
}
