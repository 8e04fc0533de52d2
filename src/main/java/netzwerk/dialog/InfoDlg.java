package netzwerk.dialog;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;

import alnorio.NetworkField;

public class InfoDlg extends JDialog{

	private NetworkField nfield = null;
	public InfoDlg(java.awt.Frame parent, boolean modal) {
		super(parent, modal);
		nfield = (NetworkField)parent;
		initComponents();
				
	}

	private void initComponents() {

		jLabel1 = new JLabel();
		jTextArea1 = new javax.swing.JTextArea();

		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

		// The image must be on the classpath at this path. If getResource finds nothing, the
		// dialog cannot be built.
		jLabel1.setIcon(new ImageIcon(getClass().getResource("/netzwerk/pics/logo_easyNWK_1.jpg"))); // NOI18N
		getContentPane().add(jLabel1, java.awt.BorderLayout.NORTH);

		
		jTextArea1.setSize(50, 50);
		jTextArea1.setEditable(false);
		jTextArea1.setBackground(new Color(204,204,204));
		jTextArea1.setColumns(20);
		jTextArea1.setFont(new Font("Arial",Font.PLAIN,12)); // NOI18N
		jTextArea1.setLineWrap(true);
		jTextArea1.setRows(5);
		// The translated text stores line breaks as the two characters backslash and n, and these
		// become real newlines. For example, "A\nB" turns into two lines.
		jTextArea1.setText("easyNWK Version \n"+NetworkField.VERSION+"\n\n"+nfield.getTranslation("dialogInfoText").replace("\\n","\n"));
		jTextArea1.setWrapStyleWord(true);
		jTextArea1.setBorder(BorderFactory.createEmptyBorder(15, 15, 15, 15));
		jTextArea1.setMinimumSize(new java.awt.Dimension(2, 2));
		// This fixed size gives the text area 300 by 280 after pack, and word wrap breaks at that
		// width.
		jTextArea1.setPreferredSize(new Dimension(300, 280));
		getContentPane().add(jTextArea1, java.awt.BorderLayout.PAGE_END);

		pack();
	}

	// Variables declaration - do not modify
	private javax.swing.JLabel jLabel1;
	private javax.swing.JTextArea jTextArea1;
	// End of variables declaration

}
