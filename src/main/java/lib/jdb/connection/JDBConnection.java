package lib.jdb.connection;

import java.awt.Toolkit;
import java.io.Serializable;
import java.sql.Connection;
import java.util.Vector;

import javax.swing.JOptionPane;

import lib.jdb.connection.event.ConnectEventListener;
import lib.jdb.connection.event.ConnectEventObject;
import lib.jdb.connection.event.DisconnectEventListener;
import lib.jdb.connection.event.DisconnectEventObject;

/**
 * Classe para conexão com banco de dados utilizando JDBC.
 *
 */
public class JDBConnection implements Serializable {

    private JDBConnect jDBConnect = null;
    private JDBFileConfig jDBFileConfig = null;
    private Connection connection = null;
    /**
     * Both listener lists are changed only while holding this object's lock. Duplicates are
     * allowed and each copy is called. Removal drops only the first match.
     */
    private Vector connectEventListeners = new Vector();
    private Vector disconnectEventListeners = new Vector();
    /**
     * With the default "na", no driver class is loaded unless setDriver or the config file
     * supplies one.
     */
    private String driver = "na";
    private String URL = null;
    private String userName = null;
    private String password = null;
    private String filePath = null;
    private boolean usingFileConfig = false;
    private boolean usingLogInPrompt = false;
    private String logInPromptTitle = "Conectar";
    /**
     * true shows dialogs and ends the JVM on failure. false throws JDBConnectionException to the
     * caller.
     */
    private boolean manageError = true;

    /**
     * Construtor.
     *
     */
    public JDBConnection() {
    }

    /**
     * Driver do SGBD. Preenchendo este parâmetro com o valor "na" o acesso ao
     * driver não será realizado.
     *
     * @return Driver do SGBD.
     */
    public String getDriver() {
        return driver;
    }

    /**
     * Driver do SGBD. Preenchendo este parâmetro com o valor "na" o acesso ao
     * driver não será realizado.
     *
     * @param driver Driver do SGBD.
     */
    public void setDriver(String driver) {
        this.driver = driver;
    }

    /**
     * Conexão com o banco de dados.
     *
     * @return Conexão o banco de dados.
     */
    public String getURL() {
        return URL;
    }

    /**
     * Conexão com o banco de dados.
     *
     * @param URL Conexão ao banco de dados.
     */
    public void setURL(String URL) {
        this.URL = URL;
    }

    /**
     * Nome de usuário.
     *
     * @return Nome de usuário do banco de dados.
     */
    public String getUserName() {
        return userName;
    }

    /**
     * Nome de usuário.
     *
     * @param userName Nome de usuário do banco de dados.
     */
    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Senha.
     *
     * @return Senha de usuário do banco de dados.
     */
    public String getPassword() {
        return password;
    }

    /**
     * Senha.
     *
     * @param password Senha de usuário do banco de dados.
     */
    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * Caminho do arquivo para conexão com banco de dados. [Descrição
     * preliminar]
     *
     * @return Caminho do arquivo para conexão com banco de dados.
     */
    public String getFilePath() {
        return filePath;
    }

    /**
     * Caminho do arquivo para conexão com banco de dados. [Descrição
     * preliminar]
     *
     * @param filePath Caminho do arquivo para conexão com banco de dados.
     */
    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    /**
     * Caminho de um arquivo utilizado para conexão com banco de dados. [Descrição preliminar]
     *
     * @return true se utilizar caminho de um arquivo utilizado para conexão com
     * banco de dados.
     */
    public boolean isUsingFileConfig() {
        return usingFileConfig;
    }

    /**
     * Caminho de um arquivo utilizado para conexão com banco de dados.
     * [Descrição preliminar]
     *
     * @param usingFileConfig Inserir true para utilizar caminho de um arquivo
     * utilizado para conexão com banco de dados.
     */
    public void setUsingFileConfig(boolean usingFileConfig) {
        this.usingFileConfig = usingFileConfig;
    }

    /**
     * Caixa de diálogo de solicitação de conexão com banco de dados.
     *
     * @return Caixa de diálogo de solicitação ativa ou não.
     */
    public boolean isUsingLogInPrompt() {
        return usingLogInPrompt;
    }

    /**
     * Caixa de diálogo de solicitação de conexão com banco de dados.
     *
     * @param usingLogInPrompt Inserir valor true para casa de diálogo de
     * solicitação.
     */
    public void setUsingLogInPrompt(boolean usingLogInPrompt) {
        this.usingLogInPrompt = usingLogInPrompt;
    }

    /**
     * Título da caixa de diálogo de solicitação de conexão com banco de dados.
     *
     * @return Título da caixa de diálogo de solicitação.
     */
    public String getLogInPromptTitle() {
        return logInPromptTitle;
    }

    /**
     * Título da caixa de diálogo de solicitação de conexão com banco de dados.
     *
     * @param logInPromptTitle Título da caixa de diálogo de solicitação.
     */
    public void setLogInPromptTitle(String logInPromptTitle) {
        this.logInPromptTitle = logInPromptTitle;
    }

    /**
     * Alterar forma de exibição de mensagens de erro.
     *
     * @return Se true o tratamento do erro é realizado por meio de janelas de
     * diálogo. Se false, então o tratamento será por retorno de uma exceção.
     */
    public boolean isManageError() {
        return manageError;
    }

    /**
     * Alterar forma de exibição de mensagens de erro.
     *
     * @param manageError Se true o tratamento do erro é realizado por meio de
     * janelas de diálogo. Se false, então o tratamento será por retorno de uma
     * exceção.
     */
    public void setManageError(boolean manageError) {
        this.manageError = manageError;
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
     * Realizar conexão com banco de dados.
     *
     */
    public void connectDB() {
        // Utilizar caminho para carregar propriedades para conexão com banco de Dados.
        if (usingFileConfig) {
            // File values overwrite driver, user, URL and password set through setters. Keys
            // missing from the file become null.
            jDBFileConfig = new JDBFileConfig();
            try {
                jDBFileConfig.configure(filePath);
                driver = jDBFileConfig.getDriver();
                userName = jDBFileConfig.getUser();
                URL = jDBFileConfig.getUrl();
                password = jDBFileConfig.getPassword();
                // Only the copied values are kept. The loader is dropped after use.
                jDBFileConfig = null;
            } catch (JDBFileConfigException e) {
                // With manageError true this beeps, shows the error and exits with status 1, so
                // nothing after it runs.
                if (!manageError) {
                    throw new JDBConnectionException(e.getMessage());
                } else {
                    Toolkit.getDefaultToolkit().beep();
                    JOptionPane.showMessageDialog(null, e.getMessage(), "Erro", JOptionPane.ERROR_MESSAGE);
                    System.exit(1);
                }
            }
        }
        // Utilizar caixa de diálogo para solicitar parâmetro para conexão
        // com banco de Dados.
        if (usingLogInPrompt) {
            // The dialog is modal, so setVisible blocks until it is closed. Only user and password
            // come from it. Driver and URL still come from the setters or the file.
            JDialogLogInPrompt jDialogLogInPrompt = new JDialogLogInPrompt(null, true);
            jDialogLogInPrompt.setTitle(getLogInPromptTitle());
            jDialogLogInPrompt.setVisible(true);
            if (!jDialogLogInPrompt.cancel) {
                userName = jDialogLogInPrompt.jTextFieldUserName.getText();
                password = new String(jDialogLogInPrompt.jPasswordField.getPassword());
            } else {
                userName = null;
                password = null;
                // Cancelling ends the JVM with status 0. No connection is attempted.
                System.exit(0);
            }
            jDialogLogInPrompt.dispose();
            jDBConnect = new JDBConnect();
            // beforeConnect fires even when connect then fails. afterConnect fires only after a
            // successful connect.
            fireBeforeConnectEvent();
            try {
                jDBConnect.connect(driver, URL, userName, password);
                connection = jDBConnect.getConnection();
                fireAfterConnectEvent();
            } catch (JDBConnectException e) {
                // The " PROGRAMA SERÁ FINALIZADO" suffix is shown only in the dialog. The thrown
                // exception keeps the plain message and the vendor error code.
                String message = e.getMessage() + "\n\nO PROGRAMA SERÁ FINALIZADO";
                if (!manageError) {
                    throw new JDBConnectionException(e.getMessage(), e.getErrorCode());
                } else {
                    Toolkit.getDefaultToolkit().beep();
                    JOptionPane.showMessageDialog(null, message, "Erro de Conexão", JOptionPane.ERROR_MESSAGE);
                    System.exit(1);
                }
            }
        } else {
            // This is the same connect sequence as above, using the stored or file-loaded user and
            // password.
            jDBConnect = new JDBConnect();
            fireBeforeConnectEvent();
            try {
                jDBConnect.connect(driver, URL, userName, password);
                connection = jDBConnect.getConnection();
                fireAfterConnectEvent();
            } catch (JDBConnectException e) {
                String message = e.getMessage() + "\n\nO PROGRAMA SERÁ FINALIZADO";
                if (!manageError) {
                    throw new JDBConnectionException(e.getMessage(), e.getErrorCode());
                } else {
                    Toolkit.getDefaultToolkit().beep();
                    JOptionPane.showMessageDialog(null, message, "Erro de Conexão", JOptionPane.ERROR_MESSAGE);
                    System.exit(1);
                }
            }
        }
    }

    /**
     * Realizar desconexão do banco de dados.
     *
     */
    public void disconnetDB() {
        // Calling this before connectDB leaves jDBConnect null and throws NullPointerException.
        // afterDisconnect fires only when close succeeds.
        try {
            fireBeforeDisconnectEvent();
            jDBConnect.disconnect();
            fireAfterDisconnectEvent();
        } catch (JDBConnectException e) {
            String message = e.getMessage() + "\n\nO PROGRAMA SERÁ FINALIZADO";
            // The dialog, stderr output and exit happen only when manageError is true.
            if (manageError) {
                /* Prompt de Diálogo - Tratar mensagens de erro por prompt de 
				 * diálogo ou pilha de exceção.
                 */
                Toolkit.getDefaultToolkit().beep();
                JOptionPane.showMessageDialog(null, message, "Erro de Desconexão", JOptionPane.ERROR_MESSAGE);
                System.err.println(message);
                System.exit(1);
            }
            // Pilha de exceção: the thrown exception keeps the plain message and the vendor code.
            throw new JDBConnectionException(e.getMessage(), e.getErrorCode());
        }
    }

    /**
     * Adicionar ouvinte de evento de conexão. Os nomes dos eventos são
     * beforeConnect e afterConnect.
     *
     * @param el Ouvite de evento ConnectEventListener.
     * @see ConnectEventListener
     * @see ConnectEventObject
     */
    public synchronized void addConnectEventListener(ConnectEventListener el) {
        connectEventListeners.addElement(el);
    }

    /**
     * Remover ouvinte de evento de conexão.
     *
     * @param el Ouvinte de evento ConnectEventListener a ser removida.
     * @see ConnectEventListener
     * @see ConnectEventObject
     */
    public synchronized void removeConnectEventListener(ConnectEventListener el) {
        connectEventListeners.removeElement(el);
    }

    /**
     * Disparar evento beforeConnect.
     *
     * @see ConnectEventListener
     * @see ConnectEventObject
     */
    protected void fireBeforeConnectEvent() {
        Vector list;
        ConnectEventObject e = new ConnectEventObject(this);
        synchronized (this) {
            // The list is copied under the lock so listeners can add or remove themselves during
            // dispatch. An exception from one listener stops the rest from being called.
            list = (Vector) connectEventListeners.clone();
        }
        for (int i = 0; i < list.size(); i++) {
            ((ConnectEventListener) list.elementAt(i)).beforeConnect(e);
        }
    }

    /**
     * Disparar evento afterConnect.
     *
     * @see ConnectEventListener
     * @see ConnectEventObject
     */
    protected void fireAfterConnectEvent() {
        Vector list;
        ConnectEventObject e = new ConnectEventObject(this);
        synchronized (this) {
            // The event is delivered to a snapshot of the listeners taken now. Listeners added
            // during dispatch are called only on the next event.
            list = (Vector) connectEventListeners.clone();
        }
        for (int i = 0; i < list.size(); i++) {
            ((ConnectEventListener) list.elementAt(i)).afterConnect(e);
        }
    }

    /**
     * Adicionar ouvinte de evento de desconexão. Os nomes dos eventos são
     * beforeDisconnect e afterDisconnect.
     *
     * @param el Ouvinte de evento DisconnectEventListener.
     * @see DisconnectEventListener
     * @see DisconnectEventObject
     */
    public synchronized void addDisconnectEventListener(DisconnectEventListener el) {
        disconnectEventListeners.addElement(el);
    }

    /**
     * Remover ouvinte de evento de desconexão.
     *
     * @param el Ouvinte de evento DisconnectEventListener a ser removida.
     * @see DisconnectEventListener
     * @see DisconnectEventObject
     */
    public synchronized void removeDisconnectEventListener(DisconnectEventListener el) {
        disconnectEventListeners.removeElement(el);
    }

    /**
     * Disparar evento beforeDisconnect.
     *
     * @see DisconnectEventListener
     * @see DisconnectEventObject
     */
    protected void fireBeforeDisconnectEvent() {
        Vector list;
        DisconnectEventObject e = new DisconnectEventObject(this);
        synchronized (this) {
            // The snapshot is taken as in the connect events, so listener changes during dispatch
            // take effect on the next event.
            list = (Vector) disconnectEventListeners.clone();
        }
        for (int i = 0; i < list.size(); i++) {
            ((DisconnectEventListener) list.elementAt(i)).beforeDisconnect(e);
        }
    }

    /**
     * Disparar evento afterDisconnect.
     *
     * @see DisconnectEventListener
     * @see DisconnectEventObject
     */
    protected void fireAfterDisconnectEvent() {
        Vector list;
        DisconnectEventObject e = new DisconnectEventObject(this);
        synchronized (this) {
            // The listeners are snapshotted under the lock. Any listener exception propagates to
            // disconnetDB's caller.
            list = (Vector) disconnectEventListeners.clone();
        }
        for (int i = 0; i < list.size(); i++) {
            ((DisconnectEventListener) list.elementAt(i)).afterDisconnect(e);
        }
    }

}
