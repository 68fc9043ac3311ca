/*
 * Covers three groups of helpers: file access for bytes and text, the named-parameter holder that
 * fills {$name} markers, and string utilities for accents, quoted word lists and whole-word
 * search.
 */
package lib.jdb.util;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;

public class UtilTest {

    @Test
    public void fileAccessReadsAndWritesFiles() throws Exception {
        File file = File.createTempFile("jdb", ".bin");
        // 200 does not fit a signed byte, so the cast stores it as -56; the round trip must give
        // back the same bits.
        byte[] bytes = {0, 1, 2, (byte) 200};
        FileAccess.saveToFile(bytes, file.getPath());
        assertArrayEquals(bytes, FileAccess.loadFromFile(file.getPath()));
        Files.write(file.toPath(), "a\r\nb".getBytes("UTF-8"));
        // The CRLF line ending becomes \n and another \n follows the last line, so "a\r\nb" reads
        // back as "a\nb\n".
        assertEquals("a\nb\n", FileAccess.getFileContent(file.getPath()));
        assertEquals("a\nb\n", new DirectoryAccess(file.getParent()).getFileContent(file.getName()));
        try {
            // DirectoryAccess looks the name up inside its directory; a missing file throws
            // FileNotFoundException with the name in its message.
            new DirectoryAccess(file.getParent()).getFileContent("no-such-file.sql");
            fail("read a missing file");
        } catch (FileNotFoundException e) {
            assertTrue(e.getMessage().contains("no-such-file.sql"));
        }
    }

    @Test
    public void parameterRejectsDuplicateAndUnknownNames() {
        Parameter parameter = new Parameter();
        parameter.addParameter("a", "1");
        parameter.addParameter("b", "{$a}");
        // The expected text keeps two {$a} markers: one occurrence per name is filled, so the
        // first {$a} becomes 1, {$b} becomes its literal value {$a}, and the last {$a} stays as it
        // is.
        assertEquals("x 1 y {$a} {$a}", parameter.shiftParametersForValues("x {$a} y {$b} {$a}"));
        try {
            // Adding a name that already exists throws ParameterException, with the name in its
            // message.
            parameter.addParameter("a", "2");
            fail("duplicate name accepted");
        } catch (ParameterException e) {
            assertTrue(e.getMessage().contains("a"));
        }
        try {
            parameter.setParameterValue("c", "3");
            fail("unknown name accepted");
        } catch (ParameterException e) {
        }
        parameter.removeParameter("a");
        // After removal the index lookup returns -1, and removing the same name again throws.
        assertEquals(-1, parameter.getParameterIndex("a"));
        try {
            parameter.removeParameter("a");
            fail("removed an unknown name");
        } catch (ParameterException e) {
        }
    }

    @Test
    public void stringsSplitMatchAndStripAccents() {
        // Accents are stripped and the result is upper-cased.
        assertEquals("JULIA CAO", Strings.removeAccent("Júlia Cão"));
        // The quote character keeps "b c" together as one word, quotes included.
        assertEquals(Arrays.asList("a", "\"b c\"", "d"), Strings.turnStringOfWordsIntoVectorOfWords("a \"b c\" d", '"'));
        assertTrue(Strings.checkWordIntoChainOfWords("b c", "a \"b c\" d", '"'));
        // Words are matched whole, so "b" on its own is not found inside the quoted "b c".
        assertFalse(Strings.checkWordIntoChainOfWords("b", "a \"b c\" d", '"'));
        assertTrue(Strings.checkWordIntoChainOfWords("b c", "a 'b c' d", '\''));
        // Commas split the list and the surrounding spaces are trimmed; text with no comma yields
        // one element.
        assertEquals(Arrays.asList("a", "b", "c"), Strings.addElementsToVector("a, b,c"));
        assertEquals(Arrays.asList("a"), Strings.addElementsToVector("a"));
        // A match followed by ';' still counts as a whole word and gives index 14, while "t"
        // inside "tt" gives -1.
        assertEquals(14, Strings.indexOfWordWithSpecialCharacter("t", "select * from t;"));
        assertEquals(-1, Strings.indexOfWordWithSpecialCharacter("t", "select * from tt"));
    }
}
