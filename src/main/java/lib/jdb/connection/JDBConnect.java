package lib.jdb.connection;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

/**
 * Classe para conexão com banco de dados utilizando JDBC.
 *
 */
public class JDBConnect {

    /**
     * Null until connect succeeds. A failed connect leaves any earlier connection stored here
     * unchanged.
     */
    private Connection connection;

    /**
     * Construtor.
     *
     */
    public JDBConnect() {
    }

    /**
     * Objeto conexão com o banco de dados.
     *
     * @return O objeto conexão com o banco de dados.
     */
    public Connection getConnection() {
        return connection;
    }

    /**
     * Conecta com o SGBD.
     *
     * @param driver Driver do SGBD. Preenchendo este parâmetro com o valor
     * "na" o acesso ao driver não será realizado.
     * @param url Conexão do banco de dados.
     * @param userName Usuário do banco de dados.
     * @param password Senha do banco de dados.
     * @throws lib.jdb.connection.JDBConnectException
     */
    public void connect(String driver, String url, String userName, String password)
            throws JDBConnectException {
        // The value "na" skips Class.forName, so the driver is left to DriverManager's own lookup.
        // A null driver throws NullPointerException here.
        if (!driver.equals("na")) {
            try {
                Class.forName(driver);
            } catch (ClassNotFoundException e) {
                throw new JDBConnectException("Ocorreu um erro ao tentar carregar o driver para "
                        + "conexão com o Banco de Dados. \n\n" + e.getMessage());
            }
        }
        try {
            // Replaces the stored connection. The previous one is not closed by this method.
            connection = DriverManager.getConnection(url, userName, password);
        } catch (SQLException e) {
            // The SQLException vendor error code is carried along so callers can tell failure
            // kinds apart.
            throw new JDBConnectException("Ocorreu um erro ao tentar conexão com o Banco de "
                    + "Dados. \n\n" + e.getMessage(), e.getErrorCode());
        }
    }

    /**
     * Desconecta do banco de dados.
     *
     * @throws lib.jdb.connection.JDBConnectException
     */
    public void disconnect() throws JDBConnectException {
        try {
            // If connect never succeeded, connection is null and this throws NullPointerException,
            // not JDBConnectException.
            connection.close();
        } catch (SQLException e) {
            throw new JDBConnectException("Ocorreu um erro ao tentar desconectar do Banco de "
                    + "Dados. \n\n" + e.getMessage(), e.getErrorCode());
        }
    }

}
