/*
 * Checks that an entity class named after a table loads that table's row on construction, exposes
 * its columns by name, and writes an edited value back through edit, setField and save.
 */
package lib.jdb.persistence;

import static org.junit.Assert.*;


import org.junit.Test;

import lib.jdb.TestDB;
import lib.jdb.connection.JDBConnection;

public class AbstractEntityTest {

    /** Named like its table. */
    public static class E_product extends AbstractEntity {
        /**
         * No table name is passed here, yet the entity reads e_product, which matches its class
         * name E_product apart from case.
         */
        public E_product(JDBConnection jDBConnection) {
            super(jDBConnection);
        }
    }

    @Test
    public void entityReadsAndSavesItsTable() throws Exception {
        JDBConnection jDBConnection = TestDB.connect();
        TestDB.exec(jDBConnection, "DROP TABLE IF EXISTS e_product",
            "CREATE TABLE e_product (id integer PRIMARY KEY, name varchar(20))",
            "INSERT INTO e_product VALUES (1, 'Mesa')");
        E_product product = new E_product(jDBConnection);
        assertEquals("Mesa", product.getField("name"));
        product.edit();
        product.setField("name", "Cadeira");
        assertTrue(product.save());
        assertEquals("Cadeira", TestDB.scalar(jDBConnection, "SELECT name FROM e_product WHERE id = 1"));
        jDBConnection.disconnetDB();
    }
}
