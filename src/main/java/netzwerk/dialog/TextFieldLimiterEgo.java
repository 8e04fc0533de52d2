package netzwerk.dialog;

/**
 * Begrenzt die Notiz des Klienten wie TextFieldLimiter die Notiz einer Person.
 */
public class TextFieldLimiterEgo extends TextFieldLimiter {

	public TextFieldLimiterEgo(int limit) {
		super(limit);
	}
}
