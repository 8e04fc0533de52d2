/*
 * Start-up dialog offering three choices, new data, load and quit, each as a button whose handler
 * sets its own flag and disposes the window. After the dialog closes, the caller asks isNeu,
 * isLaden and isBeenden which choice was made. If all three are false, the window was closed
 * through its frame. Labels come from the parent's translations, so the parent must be a
 * NetworkField or the cast in the constructor throws.
 */
package netzwerk.dialog;

import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

import alnorio.NetworkField;

public class FirstStartDlg extends JDialog {

	/**
	 * Each flag starts false and is set only by its own button. None is ever reset, so a dialog
	 * shown again keeps an earlier choice.
	 */
	private boolean neu = false;
	private boolean laden= false;
	private boolean beenden = false;
	private NetworkField nfield = null;
	public FirstStartDlg(java.awt.Frame parent, boolean modal) {
		super(parent, modal);
		nfield = (NetworkField)parent;
		initComponents();
		setTitle("Willkommen");
	}

	private void initComponents() {
		jLabel1 = new JLabel();
		jPanel1 = new JPanel();
		jLabel2 = new JLabel();
		jBNeu = new JButton();
		jLabel3 = new JLabel();
		jLabel4 = new JLabel();
		jBLaden = new JButton();
		jLabel5 = new JLabel();
		jLabel6 = new JLabel();
		jBBeenden = new JButton();
		jLabel7 = new JLabel();

		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

		jLabel1.setFont(new java.awt.Font("DejaVu Sans", java.awt.Font.PLAIN, 15)); // NOI18N
		jLabel1.setText(nfield.getTranslation("dialogFirstStartText"));
		// The welcome text fills the centre of the dialog's default BorderLayout, above the button
		// grid placed in the south.
		getContentPane().add(jLabel1, java.awt.BorderLayout.CENTER);

		// Three columns with an empty label on each side put the buttons one per row in the middle
		// column: jLabel2, Neu, jLabel3, then jLabel4, Laden, jLabel5, then jLabel6, Beenden,
		// jLabel7.
		jPanel1.setLayout(new GridLayout(0, 3));

		jPanel1.add(jLabel2);

		jBNeu.setText(nfield.getTranslation("menuItemDataNew"));
		jBNeu.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jBNeuActionPerformed(evt);
			}
		});
		jPanel1.add(jBNeu);

		jPanel1.add(jLabel3);
		jPanel1.add(jLabel4);

		jBLaden.setText(nfield.getTranslation("menuItemDataLoad"));
		jBLaden.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jBLadenActionPerformed(evt);
			}
		});
		jPanel1.add(jBLaden);

		jPanel1.add(jLabel5);
		jPanel1.add(jLabel6);

		jBBeenden.setText(nfield.getTranslation("menuItemDataClose"));
		jBBeenden.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jBBeendenActionPerformed(evt);
			}
		});
		jPanel1.add(jBBeenden);

		jPanel1.add(jLabel7);

		getContentPane().add(jPanel1, java.awt.BorderLayout.SOUTH);

		pack();
	}

	private void jBNeuActionPerformed(java.awt.event.ActionEvent evt) {
		neu = true;
		dispose();
	}

	private void jBLadenActionPerformed(java.awt.event.ActionEvent evt) {
		laden = true;
		dispose();


	}

	private void jBBeendenActionPerformed(java.awt.event.ActionEvent evt){
		beenden = true;
		dispose();
	}

	public boolean isBeenden(){
		return beenden;
	}

	public boolean isLaden(){
		return laden;
	}

	public boolean isNeu(){
		return neu;
	}

	private javax.swing.JButton jBBeenden;
	private javax.swing.JButton jBLaden;
	private javax.swing.JButton jBNeu;
	private javax.swing.JLabel jLabel1;
	private javax.swing.JLabel jLabel2;
	private javax.swing.JLabel jLabel3;
	private javax.swing.JLabel jLabel4;
	private javax.swing.JLabel jLabel5;
	private javax.swing.JLabel jLabel6;
	private javax.swing.JLabel jLabel7;
	private javax.swing.JPanel jPanel1;
}
