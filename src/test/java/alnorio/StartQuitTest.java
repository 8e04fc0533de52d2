/*
 * Starts the application or a named client through Gui and checks the first-start dialog and the
 * ways of quitting, reading the results from window state and translated texts.
 */
package alnorio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.JDialog;
import javax.swing.JMenuItem;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import netzwerk.dialog.FirstStartDlg;

class StartQuitTest {

    @AfterEach
    void tearDown() {
        Gui.closeAll();
    }

    @Test
    void startShowsWindowAndStartDialogLockedUntilClient() {
        // The start dialog must offer the new, load and close buttons, matched by translated text,
        // while the main window is already shown with FIRST_START set and Save in the first menu
        // disabled.
        NetworkField nf = Gui.start();
        JDialog start = Gui.dialog(FirstStartDlg.class);
        for (String id : new String[]{"menuItemDataNew", "menuItemDataLoad", "menuItemDataClose"}) {
            assertTrue(Gui.get(() -> Gui.find(start, javax.swing.AbstractButton.class,
                    b -> nf.getTranslation(id).equals(b.getText())) != null), id);
        }
        assertTrue(Gui.get(nf::isShowing));
        assertTrue(nf.getField().isFIRST_START());
        JMenuItem save = Gui.get(() -> Gui.find(nf.getJMenuBar().getMenu(0).getPopupMenu(), JMenuItem.class,
                m -> m.getText().equals(nf.getTranslation("menuItemDataSave"))));
        assertFalse(save.isEnabled());
    }

    @Test
    void quitOnStartDialogLeavesNoWindow() {
        NetworkField nf = Gui.start();
        // Choosing close on the start dialog must make the main window undisplayable.
        Gui.click(Gui.dialog(FirstStartDlg.class), nf.getTranslation("menuItemDataClose"));
        Gui.waitFor(() -> !nf.isDisplayable());
    }

    @Test
    void quitWithClientAsksToSave() {
        NetworkField nf = Gui.newClient("Quitter");
        // "Abbrechen" on the save question keeps the window open, and so does closing the question
        // without an answer; only "Nein" lets it close.
        Gui.menu(nf, "menuItemData", "menuItemDataClose");
        assertEquals(nf.getTranslation("dialogMsgSaveBevorClosingText"), Gui.answer("Abbrechen"));
        assertTrue(Gui.get(nf::isDisplayable));
        // closing the question is no "Nein"
        Gui.menu(nf, "menuItemData", "menuItemDataClose");
        Gui.answer(null);
        assertTrue(Gui.get(nf::isDisplayable));
        Gui.menu(nf, "menuItemData", "menuItemDataClose");
        Gui.answer("Nein");
        Gui.waitFor(() -> !nf.isDisplayable());
    }
}
