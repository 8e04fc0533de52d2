/*
 * Checks node selection and editing by driving a running client through the Gui helper and reading
 * the results back from the field's selection handler and node meta handler. Each test opens a
 * client, places persons at fractional field coordinates, then acts through clicks, keys, drags,
 * menus and dialogs. The fields a, b and c are shared between a test and the lambdas it passes to
 * Gui.run. tearDown calls Gui.closeAll after each test so that one client's windows do not reach
 * the next test.
 */
package alnorio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.KeyEvent;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.UIManager;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import netzwerk.dialog.BeziehungCheckDlg;
import netzwerk.dialog.EditNodeDlg;
import nodehandler.NodeSelectionHandler;
import nodehandler.Position;

/** Select, move, link, relations dialog and delete. */
class SelectionTest {

    NetworkField nf;
    NodeMetaHandler nm;
    Position a, b, c;

    @AfterEach
    void tearDown() {
        Gui.closeAll();
    }

    /**
     * Opens a client and places A, B and C at field fractions; A and C lie close together and B
     * stands apart on A's row, which the clicks and rectangles below rely on.
     */
    void threePersons() {
        nf = Gui.newClient("Selector");
        nm = nf.getField().getNodeMetaHandler();
        Gui.run(() -> {
            a = nm.add(0.3, 0.3, "A");
            b = nm.add(0.7, 0.3, "B");
            c = nm.add(0.35, 0.4, "C");
        });
    }

    /**
     * Copies the selection inside Gui.get so the assertions compare a snapshot in selection order
     * rather than the live list.
     */
    List<Position> selected() {
        return Gui.get(() -> List.copyOf(nf.getField().getSelNode().getPositions()));
    }

    @Test
    void clickShiftClickRectangleAndDragMove() {
        threePersons();
        // A click on A alone selects only A; with shift held, the next click adds B and a second
        // click on A takes A out again.
        Gui.leftClick(nf, 0.3, 0.3);
        assertEquals(List.of(a), selected());
        Gui.key(nf, KeyEvent.VK_SHIFT, true);
        Gui.leftClick(nf, 0.7, 0.3);
        assertEquals(List.of(a, b), selected());
        Gui.leftClick(nf, 0.3, 0.3);
        Gui.key(nf, KeyEvent.VK_SHIFT, false);
        assertEquals(List.of(b), selected());
        // a click on an empty spot ends the selection and adds nobody
        Gui.leftClick(nf, 0.5, 0.8);
        assertEquals(List.of(), selected());
        assertEquals(3, nm.getPositions().size());

        // Starting on empty ground, this drag spans x 0.25 to 0.4 and y 0.25 to 0.45, which holds
        // A (0.3, 0.3) and C (0.35, 0.4) but not B at x 0.7.
        Gui.drag(nf, 0.4, 0.45, 0.25, 0.25);
        assertEquals(2, selected().size());
        assertTrue(selected().containsAll(List.of(a, c)));
        // Grabbing A moves every selected person by the same offset: (0.3, 0.3) to (0.4, 0.5) is
        // +0.1, +0.2, so C goes from (0.35, 0.4) to (0.45, 0.6) while unselected B stays put.
        Gui.drag(nf, 0.3, 0.3, 0.4, 0.5);
        assertEquals(0.4, a.getPosX(), 0.01);
        assertEquals(0.5, a.getPosY(), 0.01);
        assertEquals(0.45, c.getPosX(), 0.01);
        assertEquals(0.6, c.getPosY(), 0.01);
        assertEquals(0.7, b.getPosX(), 0.001);
    }

    @Test
    void rectangleRules() {
        threePersons();
        NodeSelectionHandler sel = nf.getField().getSelNode();
        // A rectangle from (0.2, 0.2) back to (-1, -1) holds none of the three persons, so nothing
        // gets selected.
        Gui.run(() -> sel.selectInRect(0.2, 0.2, -1, -1));
        assertFalse(sel.hasSelectedNodes());
        // The same box, x 0.25 to 0.75 and y 0.25 to 0.35, is given from each of its four corners;
        // every order must select A and B but not C, whose y of 0.4 lies outside.
        double[][] corners = {{0.25, 0.25, 0.75, 0.35}, {0.75, 0.35, 0.25, 0.25}, {0.25, 0.35, 0.75, 0.25},
            {0.75, 0.25, 0.25, 0.35}};
        for (double[] r : corners) {
            Gui.run(() -> {
                // The selection is cleared first so that each corner order is tested on its own.
                sel.removeAll();
                sel.selectInRect(r[0], r[1], r[2], r[3]);
            });
            assertEquals(List.of(a, b), selected());
        }
        // a second rectangle keeps what is selected
        Gui.run(() -> sel.selectInRect(0.3, 0.38, 0.4, 0.42));
        assertEquals(List.of(a, b, c), selected());
    }

    @Test
    void firstMoveAfterReleaseDoesNotJump() {
        threePersons();
        NodeSelectionHandler sel = nf.getField().getSelNode();
        // moveSelected takes absolute points: going from 0.3 to 0.4 shifts A by 0.1. After
        // setStatus(2), the call with (0.9, 0.9) leaves A at (0.4, 0.3) and only sets a new
        // starting point, so the next call at 0.95 moves A by 0.05 to 0.45.
        Gui.run(() -> {
            sel.selectNode(a, true);
            sel.moveSelected(0.3, 0.3);
            sel.moveSelected(0.4, 0.3);
            sel.setStatus(2);
            sel.moveSelected(0.9, 0.9);
        });
        assertEquals(0.4, a.getPosX(), 1e-9);
        assertEquals(0.3, a.getPosY(), 1e-9);
        Gui.run(() -> sel.moveSelected(0.95, 0.9));
        assertEquals(0.45, a.getPosX(), 1e-9);
    }

    @Test
    void ctrlClickLinksAndUnlinksClusterLinksAllSelected() {
        threePersons();
        // With A selected and control held, a click on B links A and B.
        Gui.leftClick(nf, 0.3, 0.3);
        Gui.key(nf, KeyEvent.VK_CONTROL, true);
        Gui.leftClick(nf, 0.7, 0.3);
        assertTrue(nm.hasLink(a, b));
        // the clicked person itself is never linked to itself
        Gui.leftClick(nf, 0.3, 0.3);
        assertEquals(1, nm.getLinks().size());
        // clickField with arguments 3 and 0 on B, with control still held, removes the A-B link
        // again.
        Gui.clickField(nf, 0.7, 0.3, 3, 0);
        Gui.key(nf, KeyEvent.VK_CONTROL, false);
        assertEquals(0, nm.getLinks().size());

        // The click on empty ground clears the selection, so the rectangle from (0.2, 0.2) to
        // (0.8, 0.45) takes all three persons.
        Gui.leftClick(nf, 0.5, 0.8);
        Gui.drag(nf, 0.2, 0.2, 0.8, 0.45);
        assertEquals(3, selected().size());
        // A cluster relation links each pair of the three selected persons, which gives three
        // links; the delete button, found by its translated text, removes them all.
        Gui.menu(nf, "menuItemAdministrate", "menuItemAdministrateCreateClusterRelation");
        assertEquals(3, nm.getLinks().size());
        Gui.click(nf.getContentPane(), nf.getTranslation("menuItemAdministrateDeleteClusterRelation"));
        assertEquals(0, nm.getLinks().size());
    }

    @Test
    void relationsDialogWritesLinksOfTheSelectedPerson() {
        nf = Gui.newClient("Relations");
        nm = nf.getField().getNodeMetaHandler();
        // With no persons yet, the menu is refused with the not-enough-persons message.
        Gui.menu(nf, "menuItemAdministrate", "menuItemAdministrateManageRelation");
        assertEquals(nf.getTranslation("dialogMsgNotEnoughPersonsText"), Gui.answer("OK"));
        Gui.run(() -> {
            a = nm.add(0.3, 0.3, "A");
            b = nm.add(0.7, 0.3, "B");
            c = nm.add(0.35, 0.4, "C");
            nm.newLink(b, c);
        });
        Gui.leftClick(nf, 0.7, 0.3);
        Gui.menu(nf, "menuItemAdministrate", "menuItemAdministrateManageRelation");
        // The dialog starts on the selected B, and its table lists the other persons with a link
        // flag in column 2: false for A and true for the row holding the B-C link.
        JDialog d = Gui.dialog(BeziehungCheckDlg.class);
        JTable t = Gui.get(() -> Gui.find(d, JTable.class, x -> true));
        assertEquals(b.getN(), Gui.get(() -> Gui.find(d, JComboBox.class, x -> true).getSelectedItem()));
        assertEquals("A", t.getValueAt(0, 1));
        assertEquals(false, t.getValueAt(0, 2));
        assertEquals(true, t.getValueAt(1, 2));
        // Swapping both flags and saving writes the table back as links, so A-B is created and B-C
        // is dropped.
        Gui.run(() -> {
            t.setValueAt(true, 0, 2);
            t.setValueAt(false, 1, 2);
        });
        Gui.click(d, nf.getTranslation("dialogRelationsSaveChanges"));
        assertTrue(nm.hasLink(a, b));
        assertFalse(nm.hasLink(b, c));
    }

    @Test
    void relationsDialogKeepsToTheCurrentCard() {
        threePersons();
        Gui.run(() -> nm.newLink(a, b));
        // After the "+" button, the relations menu refuses again although A, B and C exist, so it
        // counts only the persons under the current node handler; answering the message must also
        // clear the control flag pressed just before.
        Gui.click(nf.getContentPane(), "+");
        Gui.key(nf, KeyEvent.VK_CONTROL, true);
        Gui.menu(nf, "menuItemAdministrate", "menuItemAdministrateManageRelation");
        assertEquals(nf.getTranslation("dialogMsgNotEnoughPersonsText"), Gui.answer("OK"));
        assertFalse(nf.getField().isSTRG_PRESSED());
        Gui.run(() -> {
            // A and B are placed again under the current handler id, reusing their existing nodes.
            int card2 = nm.getNodeHandler().getNh_id();
            nm.getPositions().add(new Position(nm, card2, a.getN(), 0.3, 0.3, 1));
            nm.getPositions().add(new Position(nm, card2, b.getN(), 0.7, 0.3, 1));
        });
        Gui.menu(nf, "menuItemAdministrate", "menuItemAdministrateManageRelation");
        JDialog d = Gui.dialog(BeziehungCheckDlg.class);
        // The A-B link is not shown as set here, and saving leaves the link count at 1.
        assertEquals(false, Gui.get(() -> Gui.find(d, JTable.class, x -> true).getValueAt(0, 2)));
        Gui.click(d, nf.getTranslation("dialogRelationsSaveChanges"));
        assertEquals(1, nm.getLinks().size());
    }

    @Test
    void editAndDeletePersons() {
        threePersons();
        Gui.run(() -> {
            nm.newLink(a, b);
            nm.newLink(b, c);
        });
        // clickField with arguments 3 and 0 on B opens the edit dialog for B.
        Gui.clickField(nf, 0.7, 0.3, 3, 0);
        JDialog d = Gui.dialog(EditNodeDlg.class);
        assertEquals("B", Gui.get(((EditNodeDlg) d)::getNodeName));
        Gui.type(d, 0, "Bea");
        Gui.click(d, nf.getTranslation("buttonOK"));
        assertEquals("Bea", b.getN().getName());

        // Deleting C from its edit dialog and confirming drops C's position.
        Gui.clickField(nf, 0.35, 0.4, 3, 0);
        Gui.click(Gui.dialog(EditNodeDlg.class), nf.getTranslation("buttonDelete"));
        Gui.answer(UIManager.getString("OptionPane.yesButtonText"));
        assertFalse(nm.getPositions().contains(c));

        // The delete key on the selected A asks with the delete message; confirming leaves only B,
        // removes both links because each one touched a deleted person, and empties the selection.
        Gui.leftClick(nf, 0.3, 0.3);
        Gui.key(nf, KeyEvent.VK_DELETE, true);
        assertEquals(nf.getTranslation("dialogMsgDeleteNodeText"), Gui.answer(UIManager.getString("OptionPane.yesButtonText")));
        assertEquals(List.of(b), nm.getPositions());
        assertEquals(0, nm.getLinks().size());
        assertFalse(nf.getField().getSelNode().hasSelectedNodes());
    }
}
