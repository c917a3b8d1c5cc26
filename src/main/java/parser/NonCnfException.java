/*
 * Checked exception that carries only a fixed message, with no detail on which line or field
 * failed.
 */
package parser;

public class NonCnfException extends Exception{

	private static final long serialVersionUID = 1L;

	public NonCnfException() {
		super("Issue with cnf file");
	}
}
