package lib.jdb.connection;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Properties;

/**
 * Classe para carregamento de propriedades para conexão com banco de Dados.
 * 
 */
public class JDBFileConfig {

	private String driver = null;
	private String url = null;
	private String user = null;
	private String password = null;
	/**
	 * The same Properties object is reused across configure calls. Keys from an earlier file
	 * remain if a later file omits them.
	 */
	private Properties properties = new Properties();
	
	/**
	 * Méto que lê as configurações para conexão do arquivo de configuração.
	 * 
	 * @param fileName Nome (local) do arquivo de configuração.
	 * @throws lib.jdb.connection.JDBFileConfigException 
	 */
	public void configure(String fileName) throws JDBFileConfigException {
		// try-with-resources closes the file even when loading fails. A null fileName throws
		// NullPointerException, which the last catch wraps.
		try (FileInputStream file = new FileInputStream(fileName)) {
			properties.load( file );
			// Keys are case-sensitive: "Driver", "URL", "User", "Password". A missing key yields
			// null.
			driver = properties.getProperty("Driver");
			url = properties.getProperty("URL");
			user = properties.getProperty("User");
			password = properties.getProperty("Password");
		} catch (FileNotFoundException e) {
	    	throw new JDBFileConfigException("Ocorreu um erro ao acessar o arquivo com as "+
	    			"configurações do Banco. \n\n" + e.getMessage());
		} catch (SecurityException e) {
	    	throw new JDBFileConfigException("Ocorreu um erro ao acessar o arquivo com as "+
	    			"configurações do Banco. \n\n" + e.getMessage());
		} catch (IOException e) {
	    	throw new JDBFileConfigException("Ocorreu um erro ao acessar o arquivo com as "+
	    			"configurações do Banco. \n\n" + e.getMessage());
		} catch (IllegalArgumentException e) {
	    	throw new JDBFileConfigException("Ocorreu um erro ao acessar o arquivo com as "+
	    			"configurações do Banco. \n\n" + e.getMessage());
		} catch(Exception e) {
			// Every failure gets the same message text. Only the appended detail differs, and the
			// original exception is not kept as the cause.
			throw new JDBFileConfigException("Ocorreu um erro ao acessar o arquivo com as "+
	    			"configurações do Banco. \n\n" + e.getMessage());
		}
	}
	
	/**
	 * Driver do SGBD.
	 * @return Driver do SGBD.
	 */
	public String getDriver() {
		// Null until configure succeeds, or when the key is absent from the file.
		return this.driver;
	}

	/**
	 * URL do servido do banco de dados.
	 * @return URL do servido do banco de dados.
	 */
	public String getUrl() {
		return this.url;
	}

	/**
	 * Nome de usuário.
	 * @return Nome de usuário.
	 */
	public String getUser() {
		return this.user;
	}

	/**
	 * Senha.
	 * @return Senha.
	 */
	public String getPassword() {
		return this.password;
	}
	
}
