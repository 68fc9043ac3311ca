/*
 * Static helpers that read a text file into one string, read a whole file into a byte array sized
 * from its length, and write a byte array to a file; each closes its stream in a finally block.
 */
package lib.jdb.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.swing.JOptionPane;

public class FileAccess{
	public static String getFileContent(String fileName) throws IOException{
		File file = new File(fileName);
		BufferedReader input = new BufferedReader(new FileReader(file));
		StringBuffer buffer = new StringBuffer();
		String text;
		try {
			// readLine strips line breaks, so a newline is appended after every line; an empty
			// file gives an empty string.
			while ((text = input.readLine()) != null)
				buffer.append(text + "\n");
		} finally {
			input.close();
		}
		return buffer.toString();
	}
	// Carregar arquivo.
	public static byte[] loadFromFile(String fileName) throws IOException{ 
		// Abre o arquivo 
		File fileInput = new File(fileName); 
		InputStream inputStream = new FileInputStream(fileInput);
		// Recupera o tamanho do arquivo 
		long fileLength = fileInput.length(); 
		// A Java array holds at most Integer.MAX_VALUE elements, so a larger file shows a dialog
		// and yields null instead of an array.
		if (fileLength > Integer.MAX_VALUE){
			JOptionPane.showMessageDialog(null, "O arquivo \u00e9 muito grante.\nN\u00e3o ser\u00e1 poss\u00edvel armazen\u00e1-lo."); 
			inputStream.close();
			return null;
		}
		byte[] buf = new byte[(int) fileLength]; 
		//Recupera o número de bytes lido
		int offset = 0;
		int len;
		try {
			do{
				// read may return fewer bytes than asked, so the loop keeps going until it returns
				// 0 (buffer full) or -1 (end of file).
				len = inputStream.read(buf, offset, buf.length - offset); 
				if (len > 0)
					offset += len;
			}while (len > 0);
		} finally {
			inputStream.close();
		}
		return buf;
	}
	//Gravar arquivo.
	public static void saveToFile(byte[] bytes, String fileName) throws IOException{
		//Cria o arquivo com o nome e extensao 
		File file = new File(fileName);
		OutputStream outputStream = new FileOutputStream(file);
		// Recupera o tamanho dos dados 
		int len = bytes.length;
		// Grava o arquivo
		try {
			outputStream.write(bytes, 0, len);
			outputStream.flush(); 
		} finally {
			outputStream.close();
		}
	}
}
