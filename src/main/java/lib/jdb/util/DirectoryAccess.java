package lib.jdb.util;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;

/**
 * Acesso a arquivos de um diretório. Sem diretório, o nome do arquivo é usado como foi dado.
 */
public class DirectoryAccess implements Serializable{

	private String directoryName = null;

	public DirectoryAccess(){
	}

	public DirectoryAccess(String directoryName){
		this.directoryName = directoryName;
	}

	/**
	 * A relative fileName is resolved under directoryName: "example" and "create.sql" give
	 * example/create.sql, with the platform separator.
	 */
	public String getFileContent(String fileName) throws IOException{
		// Com directoryName null, new File(null, fileName) é o próprio fileName.
		return FileAccess.getFileContent(new File(directoryName, fileName).getPath());
	}

}//DirectoryAccess
