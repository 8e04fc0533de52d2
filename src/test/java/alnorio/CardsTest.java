/*
 * Drives a client window through the footer buttons, the card number field and the Administrate
 * menu, then checks the NodeMetaHandler. Each test builds a fresh client with client(), sets up
 * persons directly on the handler inside Gui.run, then acts through the interface; tearDown closes
 * every window so the next test starts clean. onCard counts positions per card by matching each
 * position's card id, and footer reads the card counter or the number field.
 */
package alnorio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.BorderLayout;
import java.awt.Component;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.UIManager;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import netzwerk.dialog.EditNodeDlg;
import nodehandler.Position;

/** Adding, navigating, copying into and deleting cards through the footer and the menu. */
class CardsTest {

    NetworkField nf;
    NodeMetaHandler nm;

    @AfterEach
    void tearDown() {
        Gui.closeAll();
    }

    void client() {
        nf = Gui.newClient("Cards");
        nm = nf.getField().getNodeMetaHandler();
    }

    /**
     * Finds the first component of the given type that is a text field or a label starting with
     * the prefix, and returns its text on the event thread.
     */
    String footer(Class<? extends Component> type, String startsWith) {
        return Gui.get(() -> {
            Component c = Gui.find(nf.getContentPane(), type,
                    x -> x instanceof JTextField || ((JLabel) x).getText().startsWith(startsWith));
            return c instanceof JTextField ? ((JTextField) c).getText() : ((JLabel) c).getText();
        });
    }

    /**
     * card is an index into the handler's card list; its card id selects the positions counted.
     */
    long onCard(int card) {
        int id = nm.getNhandler().get(card).getNh_id();
        return nm.getPositions().stream().filter(p -> p.getId_nhandler() == id).count();
    }

    @Test
    void addAndNavigateCards() {
        client();
        Gui.run(() -> nm.add(0.3, 0.3, "A"));
        Gui.click(nf.getContentPane(), "+");
        // After "+" the counter shows two cards, the new card is current at index 1, and it starts
        // empty.
        assertEquals("/2", footer(JLabel.class, "/"));
        assertEquals("2", footer(JTextField.class, ""));
        assertEquals(1, nm.getPos());
        assertEquals(new SimpleDateFormat("dd.MM.yyyy").format(new Date()), nm.getErstelldatum());
        assertEquals(0, onCard(1));
        Gui.click(nf.getContentPane(), "<");
        assertEquals(0, nm.getPos());
        assertEquals("1", footer(JTextField.class, ""));
        assertEquals("A", Gui.get(() -> nm.intersect(0.3, 0.3).getN().getName()));
        Gui.click(nf.getContentPane(), ">");
        assertEquals(1, nm.getPos());
        Gui.cardNumber(nf, "1");
        assertEquals(0, nm.getPos());
        // a number out of range shows the nearest card
        Gui.cardNumber(nf, "7");
        assertEquals(1, nm.getPos());
        assertEquals("2", footer(JTextField.class, ""));
        Gui.cardNumber(nf, "0");
        assertEquals(0, nm.getPos());
        assertEquals("1", footer(JTextField.class, ""));
        // Text that is not a number leaves the shown card unchanged.
        Gui.cardNumber(nf, "x");
        assertEquals("1", footer(JTextField.class, ""));
    }

    @Test
    void copyPersonsFromThePreviousCardWithTheirLinks() {
        client();
        Gui.run(() -> {
            Position a = nm.add(0.3, 0.3, "A");
            Position b = nm.add(0.7, 0.3, "B");
            Position c = nm.add(0.7, 0.7, "C");
            nm.newLink(a, b);
            nm.newLink(b, c);
        });
        Gui.click(nf.getContentPane(), "+");
        // In copy mode each left click places the next person of the previous card, here A, B and
        // C in the order they were added, and the third click ends the mode.
        Gui.menu(nf, "menuItemAdministrate", "menuItemAdministrateCopyPersonFromFormerCard");
        assertTrue(nf.getField().isKOPY_FIELD());
        Gui.leftClick(nf, 0.2, 0.2);
        Gui.leftClick(nf, 0.8, 0.2);
        assertEquals(2, onCard(1));
        Gui.leftClick(nf, 0.8, 0.8);
        assertFalse(nf.getField().isKOPY_FIELD());
        assertEquals(3, onCard(1));
        int card2 = nm.getNodeHandler().getNh_id();
        // Both links of the previous card were copied along with their persons.
        assertEquals(2, nm.getLinks().stream().filter(l -> l.getId_nhandler() == card2).count());
        assertEquals("A", Gui.get(() -> nm.intersect(0.2, 0.2).getN().getName()));

        // the window is laid out as before and a click adds a person again
        BorderLayout layout = (BorderLayout) nf.getContentPane().getLayout();
        assertSame(nf.getField(), layout.getLayoutComponent(BorderLayout.CENTER));
        assertTrue(layout.getLayoutComponent(BorderLayout.WEST) instanceof JToolBar);
        assertTrue(Gui.get(() -> Gui.find(nf.getContentPane(), JTextField.class, t -> true).isShowing()));
        Gui.leftClick(nf, 0.4, 0.6);
        // The click opens the person dialog again; cancelling it keeps the network unchanged.
        Gui.click(Gui.dialog(EditNodeDlg.class), nf.getTranslation("buttonCancel"));
    }

    @Test
    void copyIsRefusedWithAMessage() {
        client();
        Gui.menu(nf, "menuItemAdministrate", "menuItemAdministrateCopyPersonFromFormerCard");
        // Three refusals in turn: no previous card exists, the previous card has no persons, and a
        // third message once the current card holds a person; copy mode never starts.
        assertEquals(nf.getTranslation("dialogMsgNoPreviousCardText"), Gui.answer("OK"));
        Gui.click(nf.getContentPane(), "+");
        Gui.menu(nf, "menuItemAdministrate", "menuItemAdministrateCopyPersonFromFormerCard");
        assertEquals(nf.getTranslation("dialogMsgNoPreviousCardPersonText"), Gui.answer("OK"));
        Gui.run(() -> nm.add(0.3, 0.3, "A"));
        Gui.menu(nf, "menuItemAdministrate", "menuItemAdministrateCopyPersonFromFormerCard");
        assertEquals(nf.getTranslation("dialogMsgPersonsAvailableText"), Gui.answer("OK"));
        assertFalse(nf.getField().isKOPY_FIELD());
    }

    @Test
    void deleteLastCardKeepsPersonsOfOtherCards() {
        client();
        Position[] a = new Position[1];
        Gui.run(() -> {
            a[0] = nm.add(0.3, 0.3, "A");
            nm.newNodeHandler();
            // A copy of A on card 2 shares A's Node, so deleting card 2 must remove only this
            // position and leave A on card 1.
            Position copy = new Position(nm, nm.getNodeHandler().getNh_id(), a[0].getN(), 0.3, 0.3, 1);
            nm.getPositions().add(copy);
            nm.newLink(copy, nm.add(0.7, 0.7, "B"));
        });
        // closing the question deletes nothing
        Gui.menu(nf, "menuItemAdministrate", "menuItemAdministrateDeleteLastCard");
        // Passing null closes the question without an answer.
        Gui.answer(null);
        assertEquals(2, nm.numNodeHandler());
        Gui.menu(nf, "menuItemAdministrate", "menuItemAdministrateDeleteLastCard");
        assertEquals(nf.getTranslation("dialogMsgDeleteLastCardText"), Gui.answer(UIManager.getString("OptionPane.yesButtonText")));
        assertEquals(1, nm.numNodeHandler());
        assertEquals("/1", footer(JLabel.class, "/"));
        // Only A's original position remains; B, the copy and their link went with card 2.
        assertEquals(java.util.List.of(a[0]), nm.getPositions());
        assertEquals(0, nm.getLinks().size());
    }
}
