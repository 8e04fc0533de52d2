/*
 * Asks for the name of a new person in a two-column grid that sets the name label and field above
 * Cancel and OK. OK, or Enter in the field, closes the dialog only for a name that is not blank.
 * Cancel, Escape or the window frame close it with isOK false. The caller reads isOK and then
 * getName once the dialog is closed.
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
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import alnorio.NetworkField;

public class NewNodeDlg extends JDialog{

	/**
	 * Has no initializer, so it starts false as every boolean field does.
	 */
	private boolean ok;
	private NetworkField nfield = null;

	public NewNodeDlg(java.awt.Frame parent, boolean modal) {
		super(parent, modal);
		nfield = (NetworkField)parent;
		initComponents();
	}

	private void initComponents() {

		jLName = new JLabel();
		jTFName = new JTextField();
		jBAbbrechen = new JButton();
		jBOK = new JButton();

		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setTitle("Neue Person");

		getContentPane().setLayout(new GridLayout(0, 2, 1, 1));

		jLName.setText(nfield.getTranslation("dialogRelationsTableName"));
		getContentPane().add(jLName);

		jTFName.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent evt) {
				jTFNameKeyPressed(evt);
			}
		});
		getContentPane().add(jTFName);

		jBAbbrechen.setText(nfield.getTranslation("buttonCancel"));
		jBAbbrechen.setToolTipText("");
		jBAbbrechen.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jBAbbrechenActionPerformed(evt);
			}
		});
		getContentPane().add(jBAbbrechen);

		jBOK.setText(nfield.getTranslation("buttonOK"));
		jBOK.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jBOKActionPerformed(evt);
			}
		});
		getContentPane().add(jBOK);

		pack();
	}

	private void jBOKActionPerformed(ActionEvent evt) {
		// A name of only spaces counts as empty. The warning leaves the dialog open and ok
		// unchanged, so the user can try again.
		if(jTFName.getText().trim().isEmpty()){
			JOptionPane.showMessageDialog(this, "Bitte Name eingeben!","Kein Name vorhanden", JOptionPane.WARNING_MESSAGE);
		}
		else{
			ok = true;
			dispose();
		}
	}

	private void jBAbbrechenActionPerformed(ActionEvent evt) {
		ok = false;
		dispose();
	}

	private void jTFNameKeyPressed(KeyEvent evt) {
		if(evt.getKeyCode() == KeyEvent.VK_ENTER)
			jBOKActionPerformed(null);
		if(evt.getKeyCode() == KeyEvent.VK_ESCAPE)
			jBAbbrechenActionPerformed(null);
	}

	public boolean isOK(){
		return ok;
	}

	/**
	 * Overrides Component.getName, so code asking this dialog for its component name gets the
	 * trimmed text instead.
	 */
	public String getName(){
		return jTFName.getText().trim();
	}

	private JButton jBAbbrechen;
	private JButton jBOK;
	private JLabel jLName;
	private JTextField jTFName;

}
