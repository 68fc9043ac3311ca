/*
 * Holds one shared marker string constant, IGNORE.
 */
package lib.jdb.util;

public class Ignore{
	public static final String IGNORE = "IGNORE";
}
