/*
 * Serializable DirectoryAccess subclass whose constructors take a directory name or use the
 * superclass default.
 */
package lib.jdb.jdbsqlrepository;

import java.io.Serializable;

import lib.jdb.util.DirectoryAccess;

public class JDBSQLRepository extends DirectoryAccess implements Serializable{

    public JDBSQLRepository() {

    }

    public JDBSQLRepository(String DirectoryName ){

        super(DirectoryName);

    }


}
