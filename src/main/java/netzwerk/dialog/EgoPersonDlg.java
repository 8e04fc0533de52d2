/*
 * Dialog for entering a person's name, age and free-text note, with every label drawn from the
 * parent window's translations. A caller fills the widgets through the setters, shows the dialog
 * and, once it has closed, checks getOK before reading the getters. The buttons decide the ok flag
 * and dispose the window, and so do Enter or Escape in the name field or the age spinner.
 */
package netzwerk.dialog;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;

import alnorio.NetworkField;

public class EgoPersonDlg extends JDialog{

	/**
	 * Closing through the window frame never touches this flag, so that way reads as cancelled,
	 * like Cancel and Escape.
	 */
	private boolean ok = false;
	private NetworkField nfield = null;
	public EgoPersonDlg(java.awt.Frame parent, boolean modal) {
		super(parent, modal);
		// The parent must be a NetworkField, or this cast throws ClassCastException;
		// initComponents needs it for every label text.
		nfield = (NetworkField)parent;
		initComponents();
		// Must follow initComponents, which creates the text area; the area's document becomes a
		// TextFieldLimiterEgo built with 200.
		jTA_Info.setDocument(new TextFieldLimiterEgo(200));
	}

	private void initComponents() {
		jPanel1 = new JPanel();
		jLName = new JLabel();
		jTFName = new JTextField();
		jLAlter = new JLabel();
		jSAlter = new JSpinner();
		jPanel2 = new JPanel();
		jBAbbrechen = new JButton();
		jBOK = new JButton();
		jPanel3 = new JPanel();
		jL_Info = new JLabel();
		jScrollPane1 = new JScrollPane();
		jTA_Info = new JTextArea();

		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setTitle("Ankerperson");

		// Two columns with any number of rows pair each label with its field: the name row, then
		// the age row.
		jPanel1.setLayout(new GridLayout(0, 2));

		jLName.setText(nfield.getTranslation("dialogRelationsTableName")+":");
		jPanel1.add(jLName);

		jTFName.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyPressed(java.awt.event.KeyEvent evt) {
				jTFNameKeyPressed(evt);
			}
		});
		jPanel1.add(jTFName);

		jLAlter.setText(nfield.getTranslation("dialogEgoPersonAge")+":");
		jPanel1.add(jLAlter);

		// Age starts at 25 and moves in steps of 1 between 0 and 120. The key listener goes on the
		// editor's text field because that field, not the spinner, receives the typed keys.
		jSAlter.setModel(new SpinnerNumberModel(25, 0, 120, 1));
		((JSpinner.DefaultEditor) jSAlter.getEditor()).getTextField().addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyPressed(java.awt.event.KeyEvent evt) {
				jSAlterKeyPressed(evt);
			}
		});
		jPanel1.add(jSAlter);

		getContentPane().add(jPanel1, java.awt.BorderLayout.NORTH);

		jBAbbrechen.setText(nfield.getTranslation("buttonCancel"));
		jBAbbrechen.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jBAbbrechenActionPerformed(evt);
			}
		});
		jPanel2.add(jBAbbrechen);

		jBOK.setText(nfield.getTranslation("buttonOK"));
		jBOK.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jBOKActionPerformed(evt);
			}
		});
		jPanel2.add(jBOK);

		getContentPane().add(jPanel2, java.awt.BorderLayout.SOUTH);

		jPanel3.setLayout(new BorderLayout());

		jL_Info.setText(nfield.getTranslation("dialogEditNodeNote"));
		jPanel3.add(jL_Info, BorderLayout.NORTH);

		jTA_Info.setColumns(20);
		jTA_Info.setRows(5);
		jScrollPane1.setViewportView(jTA_Info);

		jPanel3.add(jScrollPane1, BorderLayout.CENTER);

		getContentPane().add(jPanel3, java.awt.BorderLayout.CENTER);

		pack();
	}

	private void jBAbbrechenActionPerformed(java.awt.event.ActionEvent evt) {
		ok = false;
		dispose();
	}

	private void jBOKActionPerformed(java.awt.event.ActionEvent evt) {
		ok = true;
		dispose();
	}

	/**
	 * Enter acts as OK and Escape as Cancel, each passing a null event that the handlers never
	 * read; other keys just type.
	 */
	private void jTFNameKeyPressed(java.awt.event.KeyEvent evt) {
		if(evt.getKeyCode() == KeyEvent.VK_ENTER)
			jBOKActionPerformed(null);
		if(evt.getKeyCode() == KeyEvent.VK_ESCAPE)
			jBAbbrechenActionPerformed(null);
	}

	/**
	 * Reuses the name field's Enter and Escape handling. Enter first takes over the typed age; a
	 * text that is no age keeps the last valid one.
	 */
	private void jSAlterKeyPressed(java.awt.event.KeyEvent evt) {
		if(evt.getKeyCode() == KeyEvent.VK_ENTER)
			try { jSAlter.commitEdit(); } catch (java.text.ParseException e) {}
		jTFNameKeyPressed(evt);
	}

	public boolean getOK(){
		return ok;
	}

	public int getAlter(){
		// The model was built from ints, so its value is an Integer that this cast unboxes.
		return (int)jSAlter.getModel().getValue();
	}

	public String getEgoPersonName(){
		// Trimmed, so ' Bob ' returns 'Bob'. OK does not reject blanks, so an empty string can
		// come back.
		return jTFName.getText().trim();
	}

	public void setEgoPersonName(String name)
	{
		jTFName.setText(name);
	}

	public void setAlter(int alter) {
		jSAlter.getModel().setValue(alter);
	}

	public void setInfo(String info){
		jTA_Info.setText(info);
	}

	public String getInfo(){
		return jTA_Info.getText();
	}


	private javax.swing.JButton jBAbbrechen;
	private javax.swing.JButton jBOK;
	private javax.swing.JLabel jLAlter;
	private javax.swing.JLabel jLName;
	private JLabel jL_Info;
	private javax.swing.JPanel jPanel1;
	private javax.swing.JPanel jPanel2;
	private JPanel jPanel3;
	private javax.swing.JSpinner jSAlter;
	private javax.swing.JTextField jTFName;
	private JScrollPane jScrollPane1;
	private JTextArea jTA_Info;

}
