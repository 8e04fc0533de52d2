package alnorio;

import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.JLabel;

/**
 * Zeigt das Hintergrundbild des Feldes und zeichnet die aktuelle Karte darüber, zentriert im
 * Bildmittelpunkt des Feldes, damit die Personen und Linien auf dem Bild sichtbar bleiben.
 */
public class MyLabel extends JLabel {

	private Field field;

	public void setField(Field field) {
		this.field = field;
	}

	/** Das Feld hat kein Layout, darum nimmt das Label selbst die Größe des Bildes an. */
	@Override
	public void setIcon(Icon icon) {
		super.setIcon(icon);
		setSize(getPreferredSize());
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		if (getIcon() != null)
			field.getNodeMetaHandler().drawOnLabel(g, field.getWidth(), field.getHeight(),
					field.getNetfield().isANONYM(), field.getCenter_picX(), field.getCenter_picY());
	}
}
