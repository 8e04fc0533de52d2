/*
 * Asks for a side length between 100 and 1600, starting at 800, under an explanatory text. The
 * spinner's label, Cancel and OK share one two-column grid. OK or Enter sets ok and disposes the
 * window, while Cancel, Escape or the window frame leave ok false. The caller checks isOk and then
 * reads getsize.
 */
package netzwerk.dialog;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

import alnorio.NetworkField;

public class PreferedSizeDlg extends JDialog{

	private boolean ok = false;
	private NetworkField nfield = null;

	public PreferedSizeDlg(java.awt.Frame parent, boolean modal) {
		super(parent, modal);
		// The parent must be a NetworkField, since the cast throws otherwise and all texts come
		// from its translations.
		nfield = (NetworkField)parent;
		initComponents();
	}

	private void initComponents() {

		jLInfo = new JLabel();
		jPanel1 = new JPanel();
		jLBreite = new JLabel();
		jSBreite = new JSpinner();
		jBAbbrechen = new JButton();
		jBOK = new JButton();

		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

		jLInfo.setText(nfield.getTranslation("dialogPreferedSizeText"));
		getContentPane().add(jLInfo, java.awt.BorderLayout.PAGE_START);

		// Two columns put the label and the spinner in the first row and Cancel and OK in the
		// second.
		jPanel1.setLayout(new GridLayout(0, 2));

		jLBreite.setText(nfield.getTranslation("dialogPreferedSizeSideLength")+":");
		jPanel1.add(jLBreite);

		// The key listener goes on the editor's text field because that field takes the key
		// presses while the user types.
		jSBreite.setModel(new SpinnerNumberModel(800,100,1600,1));
		((JSpinner.DefaultEditor) jSBreite.getEditor()).getTextField().addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent evt) {
				jSBreiteKeyPressed(evt);
			}
		});
		jPanel1.add(jSBreite);

		jBAbbrechen.setText(nfield.getTranslation("buttonCancel"));
		jBAbbrechen.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jBAbbrechenActionPerformed(evt);
			}
		});
		jPanel1.add(jBAbbrechen);

		jBOK.setText(nfield.getTranslation("buttonOK"));
		jBOK.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jBOKActionPerformed(evt);
			}
		});
		jPanel1.add(jBOK);

		getContentPane().add(jPanel1, java.awt.BorderLayout.CENTER);


		pack();
	}

	private void jBAbbrechenActionPerformed(ActionEvent evt) {
		ok = false;
		dispose();
	}

	private void jBOKActionPerformed(ActionEvent evt) {
		ok = true;
		dispose();
	}

	/**
	 * Enter confirms and Escape cancels, matching the buttons. Both pass a null event, which the
	 * handlers ignore. Enter first takes over the typed length; a text that is no length keeps the
	 * last valid one.
	 */
	private void jSBreiteKeyPressed(KeyEvent evt) {
		if(evt.getKeyCode() == KeyEvent.VK_ENTER){
			// The commit must come before OK. Typing 1200 over 800 and pressing Enter hands 1200
			// to the model, but 50 or 2000 lie outside 100 to 1600, so the commit fails silently
			// and 800 stays.
			try { jSBreite.commitEdit(); } catch (java.text.ParseException e) {}
			jBOKActionPerformed(null);
		}
		if(evt.getKeyCode() == KeyEvent.VK_ESCAPE)
			jBAbbrechenActionPerformed(null);
	}

	public boolean isOk(){
		return ok;
	}

	public int getsize(){
		// The model was built from ints, so its value is an Integer that the cast unboxes.
		return (int)jSBreite.getModel().getValue();
	}

	// Variables declaration - do not modify
	private javax.swing.JButton jBAbbrechen;
	private javax.swing.JButton jBOK;
	private javax.swing.JLabel jLBreite;
	private javax.swing.JLabel jLInfo;
	private javax.swing.JPanel jPanel1;
	private javax.swing.JSpinner jSBreite;
	
}
