/*
 * Document that drops whatever would push the text past limit characters.
 */
package netzwerk.dialog;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Dokument für ein Textfeld, das höchstens <i>limit</i> Zeichen aufnimmt, getippt oder gesetzt.
 */
public class TextFieldLimiter extends PlainDocument {

	private int limit;

	public TextFieldLimiter(int limit) {
		this.limit = limit;
	}

	@Override
	public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {
		if (str == null)
			return;
		int frei = limit - getLength();
		if (frei <= 0)
			return;
		// Keeps only the part that fits: with limit 10 and 8 characters present, inserting "abcd"
		// adds "ab".
		super.insertString(offs, str.length() > frei ? str.substring(0, frei) : str, a);
	}
}
