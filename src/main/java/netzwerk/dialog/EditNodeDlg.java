/*
 * Dialog for creating or editing one node placed at a Position: name, bond value, sex, a sign
 * picked from the abbreviation catalogue, a partner flag and a note. The constructor loads the
 * current values from the position's node, and the caller reads the results through the getters
 * once the dialog is disposed; the dialog itself never writes back to the position. ok becomes
 * true only through OK with a non-blank name and delete only after a confirmed delete, so the
 * caller decides by isOK and isDelete. Enter in the name field, bond combo, sex boxes or sign
 * combo acts as OK and Escape as cancel.
 */
package netzwerk.dialog;

import java.awt.event.KeyEvent;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.text.BadLocationException;

import alnorio.NetworkField;

import nodehandler.AbkKatalog;
import nodehandler.Position;

public class EditNodeDlg extends javax.swing.JDialog {

    /**
     * False by default; set true only after OK passed the name check.
     */
    private boolean ok;
    /**
     * Set only after the user confirmed the delete question.
     */
    private boolean delete = false;
    /**
     * When true the bond combo also offers the value 2; read by getCBList during initComponents.
     */
    private boolean KanteTwo = true;
    /**
     * Flipped by each click on the partner checkbox; when true getAnonymZeichen prefixes the sign
     * with "P".
     */
    private boolean PARTNER = false;
    private Position pos;
    /**
     * Display strings of the catalogue, each "abbreviation - expression".
     */
    private String[] abkkat = new String[]{};
    /**
     * The parent frame, used for translated texts.
     */
    private NetworkField nfield;

    /**
     * Creates new form EditNodeDlg
     *
     * @param parent
     * @param modal
     * @param pos
     */
    public EditNodeDlg(java.awt.Frame parent, boolean modal, Position pos, boolean KanteTwo) {
        super(parent, modal);
        // The parent passed in must be a NetworkField; any other Frame makes this cast throw
        // ClassCastException.
        this.nfield = (NetworkField) parent;
        this.pos = pos;
        // Must precede initComponents, which builds the bond list from KanteTwo and pos.
        this.KanteTwo = KanteTwo;
        initComponents();
        //load values
        jTFName.setText(pos.getN().getName());
        // The combo index equals the bond value because the entries are "0", "1", "2" in order;
        // getCBList adds "2" whenever the position's bond is 2, so that index exists.
        jComboBox1.setSelectedIndex(pos.getKante());
        // A position with zero or negative distance is forced to bond 0 and the combo is locked.
        if (pos.getDistanz() <= 0) {
            jComboBox1.setSelectedIndex(0);
            jComboBox1.setEnabled(false);
        }
        // The two boxes share a ButtonGroup, so selecting one clears the other.
        if (pos.getN().isMaennlich()) {
            setMaennlich(true);
        } else {
            setWeiblich(true);
        }
        setCBAnonymZeichen(Position.getNmhandler().getAbkkat());
        // An empty name marks a new node, and the sign is preselected by quadrant: x < 0.5 and y <
        // 0.5 gives index 2, x < 0.5 and y ≥ 0.5 gives 3, x ≥ 0.5 and y < 0.5 gives 1, otherwise
        // 4; e.g. (0.3, 0.7) selects index 3. These indices expect a catalogue of at least five
        // entries, otherwise setSelectedIndex throws IllegalArgumentException.
        if (pos.getN().getName().isEmpty()) {
            System.out.println("Name is empty - assuming new node and assigning to sector");
            // preselect the sign belonging to the quadrant of the position
            if (pos.getPosX() < 0.5) {
                if (pos.getPosY() < 0.5) {
                    jCBAnonZeichen.setSelectedIndex(2);
                } else {
                    jCBAnonZeichen.setSelectedIndex(3);
                }
            } else {
                if (pos.getPosY() < 0.5) {
                    jCBAnonZeichen.setSelectedIndex(1);
                } else {
                    jCBAnonZeichen.setSelectedIndex(4);
                }
            }
        }
        // The document is installed before setText, so the loaded note passes through
        // TextFieldLimiter as well.
        jTANotiz.setDocument(new TextFieldLimiter(200));
        jTANotiz.setText(pos.getN().getNotiz());

    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        buttonGroup1 = new javax.swing.ButtonGroup();
        jPanel2 = new javax.swing.JPanel();
        jLName = new javax.swing.JLabel();
        jTFName = new javax.swing.JTextField();
        jLKante = new javax.swing.JLabel();
        jComboBox1 = new javax.swing.JComboBox<>();
        jCBMaennlich = new javax.swing.JCheckBox();
        jCBWeiblich = new javax.swing.JCheckBox();
        jLAnonZeichen = new javax.swing.JLabel();
        jCBAnonZeichen = new javax.swing.JComboBox<>();
        jLPartner = new javax.swing.JLabel();
        jCBPartner = new javax.swing.JCheckBox();
        jLNotiz = new javax.swing.JLabel();
        jPanel1 = new javax.swing.JPanel();
        jBDelete = new javax.swing.JButton();
        jBAbbrechen = new javax.swing.JButton();
        jBOK = new javax.swing.JButton();
        jScrollPane1 = new javax.swing.JScrollPane();
        jTANotiz = new javax.swing.JTextArea();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // Needs nfield already set, which is why the constructor assigns it before initComponents.
        setTitle(nfield.getTranslation("dialogEditNodeTitle"));

        // Two columns: labels on the left, inputs on the right; the note label stands alone in the
        // last row and the note area itself goes to CENTER.
        jPanel2.setLayout(new java.awt.GridLayout(0, 2));

        jLName.setText(nfield.getTranslation("dialogEditNodeName"));
        jPanel2.add(jLName);

        jTFName.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                jTFNameKeyPressed(evt);
            }
        });
        jPanel2.add(jTFName);

        jLKante.setText(nfield.getTranslation("dialogEditNodeBond"));
        jPanel2.add(jLKante);

        // Options depend on KanteTwo and pos, both assigned before initComponents runs.
        jComboBox1.setModel(new javax.swing.DefaultComboBoxModel<>(getCBList()));
        jComboBox1.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                jComboBox1KeyPressed(evt);
            }
        });
        jPanel2.add(jComboBox1);

        buttonGroup1.add(jCBMaennlich);
        // Default only; the constructor then sets male or female from the node.
        jCBMaennlich.setSelected(true);
        jCBMaennlich.setText(nfield.getTranslation("dialogEditNodeMale"));
        jCBMaennlich.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                jCBMaennlichKeyPressed(evt);
            }
            public void keyTyped(java.awt.event.KeyEvent evt) {
                jCBMaennlichKeyTyped(evt);
            }
        });
        jPanel2.add(jCBMaennlich);

        buttonGroup1.add(jCBWeiblich);
        jCBWeiblich.setText(nfield.getTranslation("dialogEditNodeFemale"));
        jCBWeiblich.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                jCBWeiblichKeyPressed(evt);
            }
            public void keyTyped(java.awt.event.KeyEvent evt) {
                jCBWeiblichKeyTyped(evt);
            }
        });
        jPanel2.add(jCBWeiblich);

        jLAnonZeichen.setText(nfield.getTranslation("dialogEditNodeAnonymeSign"));
        jPanel2.add(jLAnonZeichen);

        jCBAnonZeichen.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                jCBAnonZeichenKeyPressed(evt);
            }
            public void keyTyped(java.awt.event.KeyEvent evt) {
                jCBAnonZeichenKeyTyped(evt);
            }
        });
        jPanel2.add(jCBAnonZeichen);

        jLPartner.setText(nfield.getTranslation("dialogEditNodeRelativeOfPartner"));
        jPanel2.add(jLPartner);

        jCBPartner.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jCBPartnerActionPerformed(evt);
            }
        });
        jPanel2.add(jCBPartner);

        jLNotiz.setText(nfield.getTranslation("dialogEditNodeNote"));
        jPanel2.add(jLNotiz);

        getContentPane().add(jPanel2, java.awt.BorderLayout.NORTH);

        // One row of buttons; setNewNode removes Delete, leaving Cancel and OK.
        jPanel1.setLayout(new java.awt.GridLayout(1, 3));

        jBDelete.setText(nfield.getTranslation("buttonDelete"));
        jBDelete.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jBDeleteActionPerformed(evt);
            }
        });
        jPanel1.add(jBDelete);

        jBAbbrechen.setText(nfield.getTranslation("buttonCancel"));
        jBAbbrechen.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jBAbbrechenActionPerformed(evt);
            }
        });
        jPanel1.add(jBAbbrechen);

        jBOK.setText(nfield.getTranslation("buttonOK"));
        jBOK.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jBOKActionPerformed(evt);
            }
        });
        jPanel1.add(jBOK);

        getContentPane().add(jPanel1, java.awt.BorderLayout.SOUTH);

        jTANotiz.setColumns(20);
        jTANotiz.setLineWrap(true);
        jTANotiz.setRows(5);
        jTANotiz.setWrapStyleWord(true);
        jScrollPane1.setViewportView(jTANotiz);

        getContentPane().add(jScrollPane1, java.awt.BorderLayout.CENTER);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void jBDeleteActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jBDeleteActionPerformed
        // Only a YES answer marks the node for deletion and closes the dialog; ok keeps its value,
        // so callers check isDelete.
        if (JOptionPane.showConfirmDialog(null,
                nfield.getTranslation("dialogEditNodeConfirmSureDeletePersonText"),
                nfield.getTranslation("dialogEditNodeConfirmSureDeletePersonTitle"),
                JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION) {
            delete = true;
            this.dispose();
        }
    }//GEN-LAST:event_jBDeleteActionPerformed

    private void jBAbbrechenActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jBAbbrechenActionPerformed
        // Reset so a cancelled dialog always reports isOK false.
        ok = false;
        this.dispose();
    }//GEN-LAST:event_jBAbbrechenActionPerformed

    private void jBOKActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jBOKActionPerformed
        // A blank or whitespace-only name is rejected and the dialog stays open; the name itself
        // is later returned untrimmed by getNodeName.
        if (jTFName.getText().trim().equals("")) {
            JOptionPane.showMessageDialog(null,
                    nfield.getTranslation("dialogEditNodeMessagePersonHasNoNameText"),
                    nfield.getTranslation("dialogEditNodeMessagePersonHasNoNameTitle"),
                    JOptionPane.ERROR_MESSAGE);
            return;
        }
        ok = true;
        this.dispose();
    }//GEN-LAST:event_jBOKActionPerformed

    private void jTFNameKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_jTFNameKeyPressed

        // The handlers ignore their event, so null is passed; Enter acts as OK and Escape as
        // cancel.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            jBOKActionPerformed(null);
        }

        if (evt.getKeyCode() == KeyEvent.VK_ESCAPE) {
            jBAbbrechenActionPerformed(null);
        }
    }//GEN-LAST:event_jTFNameKeyPressed

    private void jComboBox1KeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_jComboBox1KeyPressed
        // Same Enter and Escape handling as the name field.
        jTFNameKeyPressed(evt);
    }//GEN-LAST:event_jComboBox1KeyPressed

    private void jCBWeiblichKeyTyped(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_jCBWeiblichKeyTyped
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            jBOKActionPerformed(null);
        }

        if (evt.getKeyCode() == KeyEvent.VK_ESCAPE) {
            jBAbbrechenActionPerformed(null);
        }
    }//GEN-LAST:event_jCBWeiblichKeyTyped

    private void jCBMaennlichKeyTyped(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_jCBMaennlichKeyTyped
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            jBOKActionPerformed(null);
        }

        if (evt.getKeyCode() == KeyEvent.VK_ESCAPE) {
            jBAbbrechenActionPerformed(null);
        }
    }//GEN-LAST:event_jCBMaennlichKeyTyped

    private void jCBAnonZeichenKeyTyped(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_jCBAnonZeichenKeyTyped
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            jBOKActionPerformed(null);
        }

        if (evt.getKeyCode() == KeyEvent.VK_ESCAPE) {
            jBAbbrechenActionPerformed(null);
        }
    }//GEN-LAST:event_jCBAnonZeichenKeyTyped

    private void jCBAnonZeichenKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_jCBAnonZeichenKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            jBOKActionPerformed(null);
        }

        if (evt.getKeyCode() == KeyEvent.VK_ESCAPE) {
            jBAbbrechenActionPerformed(null);
        }
    }//GEN-LAST:event_jCBAnonZeichenKeyPressed

    private void jCBMaennlichKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_jCBMaennlichKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            jBOKActionPerformed(null);
        }

        if (evt.getKeyCode() == KeyEvent.VK_ESCAPE) {
            jBAbbrechenActionPerformed(null);
        }
    }//GEN-LAST:event_jCBMaennlichKeyPressed

    private void jCBWeiblichKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_jCBWeiblichKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            jBOKActionPerformed(null);
        }

        if (evt.getKeyCode() == KeyEvent.VK_ESCAPE) {
            jBAbbrechenActionPerformed(null);
        }
    }//GEN-LAST:event_jCBWeiblichKeyPressed

    private void jCBPartnerActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jCBPartnerActionPerformed
        // Flips the flag instead of reading the checkbox, so flag and box have to start out
        // matching; setPARTNER(true) selects the box together with the flag.
        PARTNER = !PARTNER;
    }//GEN-LAST:event_jCBPartnerActionPerformed

    public JComboBox getjCBAnonZeichen() {
        return jCBAnonZeichen;
    }

    private String[] getCBList() {
        // Example: KanteTwo false and bond 1 gives "0", "1"; a position whose bond is already 2
        // still gets "2" so its value can be shown.
        if (KanteTwo || pos.getKante() == 2) {
            return new String[]{"0", "1", "2"};
        } else {
            return new String[]{"0", "1"};
        }
    }

    public String getNotiz() {
        try {
            // Returns the whole note text; on BadLocationException it logs and falls through to an
            // empty string.
            return jTANotiz.getDocument().getText(0, jTANotiz.getDocument().getLength());
        } catch (BadLocationException ex) {
            Logger.getLogger(EditNodeDlg.class.getName()).log(Level.SEVERE, null, ex);
        }
        return "";
    }

    public void setCBAnonymZeichen(List<AbkKatalog> list) {

        // Each entry reads "abbreviation - expression", in catalogue order.
        abkkat = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            abkkat[i] = list.get(i).getAbk() + " - "
                    + list.get(i).getAusdruck();
        }
        jCBAnonZeichen.setModel(new javax.swing.DefaultComboBoxModel<>(abkkat));
        String anonAbk = pos.getN().getAnonAbk();
        // Starts at the first entry, which therefore needs a non-empty list; a node whose
        // abbreviation matches none keeps it.
        jCBAnonZeichen.setSelectedIndex(0);
        // No break, so with duplicate abbreviations the last match stays selected.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getAbk().equals(anonAbk)) {
                jCBAnonZeichen.setSelectedIndex(i);
            }
        }
    }

    public String getAnonymZeichen() {
        String retString = "";
        if(PARTNER){
            retString += "P";
        }
        // Keeps the text before the first "-", trimmed. Example: selection "X - something" with
        // PARTNER set returns "PX"; an abbreviation containing "-" itself would be cut at that
        // dash.
        return retString += ((String) jCBAnonZeichen.getSelectedItem()).split("-")[0].trim();
    }

    public void setNotiz(String text) {
        jTANotiz.setText(text);
    }

    public void setNewNode() {
        // Call before the dialog is shown, so a new node offers no Delete button.
        jPanel1.remove(jBDelete);
    }

    public void setMaennlich(boolean selected) {
        jCBMaennlich.setSelected(selected);
    }

    public void setWeiblich(boolean selected) {
        jCBWeiblich.setSelected(selected);
    }

    public boolean isMaennlich() {
        return jCBMaennlich.isSelected();
    }

    public boolean isWeiblich() {
        return jCBWeiblich.isSelected();
    }

    public String getNodeName() {
        return jTFName.getText();
    }

    public int getKante() {
        // The selected index doubles as the bond value because the entries are "0", "1", "2" in
        // order.
        return jComboBox1.getSelectedIndex();
    }

    public boolean isOK() {
        // Meaningful once the dialog has been disposed.
        return ok;
    }

    public boolean isDelete() {
        return delete;
    }

    public boolean isPARTNER() {
        return PARTNER;
    }

    public void setPARTNER(boolean PARTNER) {
        // Only true updates the checkbox; false changes the flag alone.
        this.PARTNER = PARTNER;
        if(PARTNER){
            jCBPartner.setSelected(true);
        }
    }

    // Variables declaration//GEN-BEGIN:variables
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.JButton jBAbbrechen;
    private javax.swing.JButton jBDelete;
    private javax.swing.JButton jBOK;
    private javax.swing.JComboBox jCBAnonZeichen;
    private javax.swing.JCheckBox jCBMaennlich;
    private javax.swing.JCheckBox jCBPartner;
    private javax.swing.JCheckBox jCBWeiblich;
    private javax.swing.JComboBox jComboBox1;
    private javax.swing.JLabel jLAnonZeichen;
    private javax.swing.JLabel jLKante;
    private javax.swing.JLabel jLName;
    private javax.swing.JLabel jLNotiz;
    private javax.swing.JLabel jLPartner;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTextArea jTANotiz;
    private javax.swing.JTextField jTFName;
    // End of variables declaration//GEN-END:variables
}
