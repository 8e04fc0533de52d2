package netzwerk.exception;

/**
 * Wird von NodeMetaHandler.load geworfen, wenn eine Zahl in der Datei nicht gelesen werden kann.
 */
public class ParseIntException extends Exception {

	public ParseIntException() {
		super();
	}
}
