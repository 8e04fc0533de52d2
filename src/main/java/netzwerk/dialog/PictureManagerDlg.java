/*
 * Offers buttons that act on the field's background picture: a move toggle, zoom in and out,
 * setting the center, and deleting. Zooming rescales the field's unscaled icon copy to the
 * accumulated zoom, moves the picture label so its center point keeps its place, and hands the new
 * icon to both field and label. Move and set center only forward to the field, which handles the
 * following mouse input.
 */
package netzwerk.dialog;

import java.awt.GridLayout;
import java.awt.Image;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JToggleButton;

import alnorio.Field;
import alnorio.NetworkField;

/**
 * Kleines Fenster zum Hintergrundbild des Feldes: verschieben, vergrößern, verkleinern,
 * Mittelpunkt setzen und löschen.
 */
public class PictureManagerDlg extends JDialog {

	private NetworkField nfield = null;
	private Field field = null;

	public PictureManagerDlg(NetworkField parent, boolean modal, Field field) {
		super(parent, modal);
		this.nfield = parent;
		this.field = field;
		initComponents();
	}

	private void initComponents() {
		jTBMove = new JToggleButton();
		jBZoomIn = new JButton();
		jBZoomOut = new JButton();
		jBSetCenter = new JButton();
		jBDelete = new JButton();

		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setTitle(nfield.getTranslation("dialogPictureManagerTitle"));

		getContentPane().setLayout(new GridLayout(0, 1));

		jTBMove.setText(nfield.getTranslation("dialogPictureManagerMove"));
		jTBMove.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				field.MoveActionPerformed();
			}
		});
		getContentPane().add(jTBMove);

		jBZoomIn.setText(nfield.getTranslation("dialogPictureManagerZoomIn"));
		jBZoomIn.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				// 1.25 and 0.8 cancel out, so a zoom in followed by a zoom out returns to the
				// former zoom.
				zoom(1.25);
			}
		});
		getContentPane().add(jBZoomIn);

		jBZoomOut.setText(nfield.getTranslation("dialogPictureManagerZoomOut"));
		jBZoomOut.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				zoom(0.8);
			}
		});
		getContentPane().add(jBZoomOut);

		jBSetCenter.setText(nfield.getTranslation("dialogPictureManagerSetCenter"));
		jBSetCenter.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				field.setSET_CENTER(true);
			}
		});
		getContentPane().add(jBSetCenter);

		jBDelete.setText(nfield.getTranslation("buttonDelete"));
		jBDelete.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				field.deletePicture();
				// The picture is gone after deleting, so the dialog closes itself.
				dispose();
			}
		});
		getContentPane().add(jBDelete);

		pack();
		// Placed just right of the main window, aligned with its top edge.
		setLocation(nfield.getX() + nfield.getWidth(), nfield.getY());
	}

	/**
	 * Skaliert die unveränderte Kopie des Bildes auf den neuen Zoom, damit wiederholtes Zoomen
	 * nichts an Qualität verliert. Der Bildmittelpunkt bleibt an seiner Stelle im Feld.
	 */
	private void zoom(double faktor) {
		double alt = field.getZoom();
		double neu = alt * faktor;
		ImageIcon copy = field.getIcon_copy();
		// Scaling always starts from the copy at the total zoom: a 400 x 300 copy at zoom 1.25
		// becomes 500 x 375.
		ImageIcon icon = new ImageIcon(copy.getImage().getScaledInstance((int) (copy.getIconWidth() * neu),
				(int) (copy.getIconHeight() * neu), Image.SCALE_SMOOTH));
		int centerX = (int) Math.round(field.getCenter_picX() * neu / alt);
		int centerY = (int) Math.round(field.getCenter_picY() * neu / alt);
		JLabel label = field.getjLPicture();
		// Reads the old center before it is replaced: with the center at 200 and the zoom going
		// from 1.0 to 1.25, the new center is 250, so the label moves 50 pixels left and the
		// center point stays put.
		label.setLocation(label.getX() + field.getCenter_picX() - centerX, label.getY() + field.getCenter_picY() - centerY);
		field.setCenter_picX(centerX);
		field.setCenter_picY(centerY);
		field.setZoom(neu);
		field.setIcon(icon);
		label.setIcon(icon);
		field.repaint();
	}

	private JButton jBDelete;
	private JButton jBSetCenter;
	private JButton jBZoomIn;
	private JButton jBZoomOut;
	private JToggleButton jTBMove;
}
