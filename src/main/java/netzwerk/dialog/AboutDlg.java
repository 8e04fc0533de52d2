/*
 * Shows a dialog with the program name and version, both taken from the main NetworkField window
 * found among the open frames, and an OK button that disposes it.
 */
package netzwerk.dialog;

import java.awt.Frame;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

import alnorio.NetworkField;

/**
 * Zeigt den Namen des Programms, wie ihn der Fenstertitel des Hauptfensters trägt, und dessen
 * Version.
 */
public class AboutDlg extends JDialog {

	private NetworkField nfield = null;

	public AboutDlg(java.awt.Frame parent, boolean modal) {
		super(parent, modal);
		// Der Aufrufer übergibt kein Elternfenster, darum wird das Hauptfenster gesucht.
		for (Frame f : Frame.getFrames()) {
			// The last NetworkField among the frames is kept; initComponents reads its
			// translations and title, so such a frame must exist before this dialog is built.
			if (f instanceof NetworkField)
				nfield = (NetworkField) f;
		}
		initComponents();
	}

	private void initComponents() {
		jPanel1 = new JPanel();
		jLName = new JLabel();
		jLVersion = new JLabel();
		jBOK = new JButton();

		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setTitle(nfield.getTranslation("menuItemAbout"));

		jPanel1.setLayout(new GridLayout(0, 1));
		jPanel1.setBorder(BorderFactory.createEmptyBorder(15, 15, 15, 15));

		// Cuts " v" plus VERSION out of the window title so the name label does not repeat the
		// version shown below it.
		jLName.setText(nfield.getTitle().replace(" v" + NetworkField.VERSION, ""));
		jPanel1.add(jLName);

		jLVersion.setText("Version " + NetworkField.VERSION);
		jPanel1.add(jLVersion);

		getContentPane().add(jPanel1, java.awt.BorderLayout.CENTER);

		jBOK.setText(nfield.getTranslation("buttonOK"));
		jBOK.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				dispose();
			}
		});
		getContentPane().add(jBOK, java.awt.BorderLayout.SOUTH);

		// pack fixes the size first so that centering on the screen uses the real dialog size.
		pack();
		setLocationRelativeTo(null);
	}

	private JButton jBOK;
	private JLabel jLName;
	private JLabel jLVersion;
	private JPanel jPanel1;
}
