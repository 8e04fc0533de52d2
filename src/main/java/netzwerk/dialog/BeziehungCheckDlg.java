/*
 * Dialog for editing the links between one chosen node and the other nodes of the field's current
 * node handler. The constructor keeps only positions whose handler id equals that handler's id,
 * fills the combo box with their nodes and builds the table for the first one; choosing another
 * person rebuilds it. Each table row is another node with a checkbox telling whether a link
 * exists, and saving writes every row back through newLink or deleteLink and repaints the field.
 * All visible texts come from NetworkField.getTranslation.
 */
package netzwerk.dialog;

import java.util.LinkedList;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import alnorio.NetworkField;

import nodehandler.Node;
import nodehandler.Position;

public class BeziehungCheckDlg extends javax.swing.JDialog {

    NetworkField nfield;
    List<Node> n_nodes; //Nodes, die für die Beziehungsanpassung in Frage kommen
    JScrollPane jsp;
    DefaultTableModel dtm;
    String[] columnName;
    /**
     * Declaring Boolean for the third column makes JTable draw it as a checkbox.
     */
    Class types[] = new Class[]{
        Integer.class, String.class, Boolean.class
    };
    /**
     * Only the relation checkbox can be edited; ID and name stay read-only.
     */
    boolean canEdit[] = new boolean[]{
        false, false, true
    };
    List<Position> pos;

    /**
     * Creates new form BeziehungCheckDlg
     */
    public BeziehungCheckDlg(java.awt.Frame parent, boolean modal, NetworkField nfield) {
        super(parent, modal);
        // Uses the parameter because the field is not assigned yet at this point.
        this.setTitle(nfield.getTranslation("menuItemAdministrateManageRelation"));
        columnName = new String []{
            nfield.getTranslation("dialogRelationsTableID"),
            nfield.getTranslation("dialogRelationsTableName"),
            nfield.getTranslation("dialogRelationsTableHasARelation")
        };
        // Must be set before initComponents, which reads this.nfield for the label and button
        // texts.
        this.nfield = nfield;
        initComponents();
        this.setSize(300, 200);

        pos = nfield.getField().getNodeMetaHandler().getPositions();
        n_nodes = new LinkedList<>();
        for (Position p : pos) {
            // Positions belonging to other node handlers are skipped, so the combo box and table
            // only show nodes of the current handler.
            if (p.getId_nhandler() == nfield.getField().getNodeMetaHandler().getNodeHandler().getNh_id()) {
                n_nodes.add(p.getN());
            }
        }
        // The combo box model is built from n_nodes in the same order, so a combo index is also an
        // index into n_nodes.
        jCBPerson.setModel(new DefaultComboBoxModel(n_nodes.toArray()));

        jsp = new JScrollPane();
        // Expects at least one collected node; the first one is shown initially.
        TableFromNode(n_nodes.get(0));
        this.getContentPane().add(jsp, java.awt.BorderLayout.CENTER);
    }

    public void TableFromNode(Node n) {
        JTable jt = new JTable();
        // One row per other node, hence size minus one; the node n itself gets no row.
        Object content[][] = new Object[n_nodes.size() - 1][3];
        int j = 0;

        // i walks the rows and j walks n_nodes, skipping n once. Example: nodes with IDs 5, 7, 9
        // and n = 7 give i=0 → 5, then at i=1 j hits 7, selects it in the combo box and moves on
        // to 9, so the rows are 5 and 9.
        for (int i = 0; i < content.length; i++) {
            if (n.getID() == n_nodes.get(j).getID()) {
                jCBPerson.setSelectedItem(n_nodes.get(j));
                j++;
            }
            content[i][0] = n_nodes.get(j).getID(); // id 
            content[i][1] = n_nodes.get(j).getName(); // nodename
            // Row is checked when a link exists between the positions of n and of this row's node.
            if (nfield.getField().getNodeMetaHandler().hasLink(
                    nfield.getField().getNodeMetaHandler().getPositionByNodeInField(n.getID()),
                    nfield.getField().getNodeMetaHandler().getPositionByNodeInField(n_nodes.get(j).getID()))) {
                content[i][2] = true;
            } else {
                content[i][2] = false;
            }
            j++;
        }

        dtm = new DefaultTableModel(
                content,
                columnName) {

            @Override
            public boolean isCellEditable(int row, int column) {
                return canEdit[column];
            }

            @Override
            public Class<?> getColumnClass(int columnIndex) {
                return types[columnIndex];
            }
        };
        jt.setModel(dtm);
        // Replaces the scroll pane's view, so repeated calls swap the table instead of stacking
        // components.
        jsp.setViewportView(jt);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
    private void initComponents() {

        jPanel1 = new javax.swing.JPanel();
        jLPerson = new javax.swing.JLabel();
        jCBPerson = new javax.swing.JComboBox<>();
        jBAendern = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        // Zero rows means any number of rows in two columns: the label sits beside the combo box.
        jPanel1.setLayout(new java.awt.GridLayout(0, 2));

        jLPerson.setText(nfield.getTranslation("dialogRelationsPerson")
        );
        jPanel1.add(jLPerson);

        jCBPerson.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jCBPersonActionPerformed(evt);
            }
        });
        jPanel1.add(jCBPerson);

        getContentPane().add(jPanel1, java.awt.BorderLayout.PAGE_START);

        jBAendern.setText(nfield.getTranslation("dialogRelationsSaveChanges")
        );
        jBAendern.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jBAendernActionPerformed(evt);
            }
        });
        // The table's scroll pane is added to CENTER later, in the constructor.
        getContentPane().add(jBAendern, java.awt.BorderLayout.PAGE_END);

        pack();
    }// </editor-fold>                        

    private void jCBPersonActionPerformed(java.awt.event.ActionEvent evt) {                                          
        // Rebuilds the table for the node at the selected combo index.
        TableFromNode(n_nodes.get(jCBPerson.getSelectedIndex()));
    }                                         

    private void jBAendernActionPerformed(java.awt.event.ActionEvent evt) {                                          
        // Every row is written back, changed or not: checked rows call newLink and unchecked rows
        // call deleteLink against the selected person.
        int count = dtm.getRowCount();

        for (int i = 0; i < count; i++) {
            // These casts rely on TableFromNode storing Boolean in column 2 and the integer ID in
            // column 0.
            boolean hasRelation = (boolean) dtm.getValueAt(i, 2);
            int ID = (int) dtm.getValueAt(i, 0);
            if (hasRelation) {
                nfield.getField().getNodeMetaHandler().newLink(nfield.getField().getNodeMetaHandler().getPositionByNodeInField(ID),
                        nfield.getField().getNodeMetaHandler().getPositionByNodeInField(n_nodes.get(jCBPerson.getSelectedIndex()).getID()));
            } else {
                nfield.getField().getNodeMetaHandler().deleteLink(nfield.getField().getNodeMetaHandler().getPositionByNodeInField(ID),
                        nfield.getField().getNodeMetaHandler().getPositionByNodeInField(n_nodes.get(jCBPerson.getSelectedIndex()).getID()));
            }
        }
        // Repaint so the field shows the updated links.
        nfield.getField().repaint();
    }                                         


    // Variables declaration                     
    private javax.swing.JButton jBAendern;
    private javax.swing.JComboBox jCBPerson;
    private javax.swing.JLabel jLPerson;
    private javax.swing.JPanel jPanel1;
    // End of variables declaration                   
}
