/*
 * Covers the client file round trips: creating a client, editing its header, saving and reloading
 * as a network file and as a text file, anonymised saving, language switching and error reports.
 * network() builds two cards with a link, a note and a set creation date on card 2, while load()
 * goes through the Data menu, confirms replacing the client and picks the file. Because loading
 * replaces the NodeMetaHandler, load() fetches nm again, and later checks must use it rather than
 * positions held from before.
 */
package alnorio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JSpinner;
import javax.swing.UIManager;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import netzwerk.dialog.EgoPersonDlg;
import netzwerk.dialog.FirstStartDlg;
import nodehandler.Position;

/** New client, edit client, save and load, anonymisation. */
class FileTest {

    @TempDir
    File dir;

    NetworkField nf;
    NodeMetaHandler nm;

    @AfterEach
    void tearDown() {
        Gui.closeAll();
    }

    void client(String name) {
        nf = Gui.newClient(name);
        nm = nf.getField().getNodeMetaHandler();
    }

    /** Two cards: A (friend, note with ';' and a line break) linked to B (female) on card 1, C on card 2. */
    void network() {
        Gui.addPerson(nf, 0.3, 0.3, "A", false, 1);
        Gui.addPerson(nf, 0.7, 0.3, "B", true, 2);
        Gui.run(() -> {
            Position a = nm.intersect(0.3, 0.3);
            // The note holds ';' and a line break, characters that could split a ';'-separated
            // line, so the round trip shows they are kept.
            a.getN().setNotiz("eins; zwei\ndrei");
            nm.newLink(a, nm.intersect(0.7, 0.3));
            nm.newNodeHandler();
            nm.setErstelldatum("01.02.2026");
            nm.add(0.6, 0.6, "C");
        });
    }

    void load(File file) {
        Gui.menu(nf, "menuItemData", "menuItemDataLoad");
        // Confirms the question before loading replaces the current client.
        Gui.answer(UIManager.getString("OptionPane.yesButtonText"));
        Gui.choose(file);
        nm = nf.getField().getNodeMetaHandler();
    }

    @Test
    void newClientCreatesFolderWithNetworkFile() throws Exception {
        client("Neuer Klient");
        // The path is relative: a new client gets a folder of its name in the working directory,
        // with a .nwk file inside.
        File file = new File("Neuer Klient/Neuer Klient.nwk");
        assertTrue(file.isFile());
        // The first line is the client header with name and age, 25 for a new client.
        assertEquals("E;Neuer Klient;25;", Files.readAllLines(file.toPath()).get(0));
        assertEquals("Neuer Klient", nm.getEgo_person());
    }

    @Test
    void editClientChangesTheHeader() {
        client("Alt");
        Gui.click(nf.getContentPane(), nf.getTranslation("menuItemAdministrateClient"));
        JDialog d = Gui.dialog(EgoPersonDlg.class);
        // The dialog opens with the current client name.
        assertEquals("Alt", Gui.get(((EgoPersonDlg) d)::getEgoPersonName));
        Gui.type(d, 0, "Neu");
        Gui.run(() -> Gui.find(d, JSpinner.class, s -> true).setValue(50));
        Gui.click(d, nf.getTranslation("buttonOK"));
        assertEquals("Neu", nm.getEgo_person());
        // Name and age from the dialog go straight into the handler's header fields.
        assertEquals(50, nm.getAlter());
    }

    @Test
    void networkFileLoadsBackCompletely() {
        client("Voll");
        network();
        File file = new File(dir, "voll.nwk");
        Gui.menu(nf, "menuItemData", "menuItemDataSaveAs");
        Gui.choose(file);
        assertTrue(file.isFile());
        load(file);

        assertEquals("Voll", nm.getEgo_person());
        assertEquals(2, nm.numNodeHandler());
        assertEquals("01.02.2026", nm.getNhandler().get(1).getErstelldatum());
        // Persons are numbered from 100 and cards from 1000 in creation order, so A is 100 on card
        // 1000.
        Position a = nm.getPositionByNodeInField(100, 1000);
        Position b = nm.getPositionByNodeInField(101, 1000);
        assertEquals("A", a.getN().getName());
        assertEquals("eins; zwei\ndrei", a.getN().getNotiz());
        assertEquals("Fr", a.getN().getAnonAbk());
        assertEquals("B", b.getN().getName());
        assertTrue(b.getN().isWeiblich());
        assertEquals(2, b.getKante());
        // Positions are stored as fractions of the field, so 0.7 comes back within 0.01.
        assertEquals(0.7, b.getPosX(), 0.01);
        assertTrue(nm.hasLink(a, b));
        assertEquals("C", nm.getPositionByNodeInField(102, 1001).getN().getName());
    }

    @Test
    void textFileHoldsTheCurrentCard() {
        client("Text");
        network();
        Gui.run(() -> nm.setNodeHandler(0));
        Gui.menu(nf, "menuItemData", "menuItemDataSaveAs");
        // Choosing the text format adds ".txt" and writes only the card shown, card 1 here, so the
        // reload has one card with A, B and their link.
        Gui.choose(new File(dir, "netz"), "Text File");
        File file = new File(dir, "netz.txt");
        assertTrue(file.isFile());
        load(file);

        assertEquals("Text", nm.getEgo_person());
        assertEquals(1, nm.numNodeHandler());
        assertEquals(2, nm.getPositions().size());
        Position b = nm.getPositionByNodeInField(101);
        assertTrue(b.getN().isWeiblich());
        assertEquals(2, b.getKante());
        assertTrue(nm.hasLink(nm.getPositionByNodeInField(100), b));
    }

    @Test
    void anonymisedSaveWritesCatalogueNames() throws Exception {
        client("Anonym");
        Gui.addPerson(nf, 0.3, 0.3, "Anna", true, 1);
        Gui.addPerson(nf, 0.2, 0.4, "Bert", false, 1);
        File file = new File(dir, "anonym.nwk");
        // The anonymised save numbers persons by catalogue entry in the file only; the names in
        // memory stay.
        Gui.menu(nf, "menuItemAdministrate", "menuItemAdministrateAnonymization");
        Gui.choose(file);
        String text = Files.readString(file.toPath());
        assertTrue(text.contains(";Freund 1;"), text);
        assertTrue(text.contains(";Freund 2;"), text);
        assertFalse(text.contains("Anna"));
        assertEquals("Anna", nm.getPositionByNodeInField(100).getN().getName());
    }

    @Test
    void signSurvivesSavingInOneLanguageAndLoadingInTheOther() throws Exception {
        client("Sprachen");
        Gui.language(nf, "English");
        Position p = Gui.addPerson(nf, 0.3, 0.7, "Kollegin", true, 1);
        // The abbreviation follows the interface language: "Co" in English, but the file stores
        // "Ko", and loading in either language shows that language's form.
        assertEquals("Co", p.getN().getAnonAbk());
        File file = new File(dir, "sprachen.nwk");
        Gui.menu(nf, "menuItemData", "menuItemDataSaveAs");
        Gui.choose(file);
        assertTrue(Files.readString(file.toPath()).contains("N;100;Kollegin;w;Ko;"));
        Gui.language(nf, "Deutsch");
        assertEquals("Ko", p.getN().getAnonAbk());
        load(file);
        assertEquals("Ko", nm.getPositionByNodeInField(100).getN().getAnonAbk());
        Gui.language(nf, "English");
        load(file);
        assertEquals("Co", nm.getPositionByNodeInField(100).getN().getAnonAbk());
    }

    @Test
    void missingOrUnreadableFileIsReportedAndTheNextClientGetsNoOldNote() throws Exception {
        client("Alpha");
        Gui.run(() -> nm.setEgo_person_info("geheim"));
        Gui.addPerson(nf, 0.3, 0.3, "A", false, 1);
        Gui.menu(nf, "menuItemData", "menuItemDataLoad");
        Gui.answer(UIManager.getString("OptionPane.yesButtonText"));
        Gui.choose(new File(dir, "fehlt.nwk"));
        // A missing file is reported and the current network stays loaded.
        assertEquals(nf.getTranslation("dialogMsgSavingErrorText"), Gui.answer("OK"));
        assertEquals("A", nm.getPositionByNodeInField(100).getN().getName());
        File beta = new File(dir, "beta.nwk");
        // A file with only a client header and an empty card; loading it must not carry over the
        // former client's note.
        Files.writeString(beta.toPath(), "E;Beta;40;\nF;1000;01.01.2026\n");
        load(beta);
        assertEquals("", nm.getEgo_person_info());
        // a read error partway through the file is reported too
        load(new File("/proc/self/mem"));
        assertEquals(nf.getTranslation("dialogMsgSavingErrorText"), Gui.answer("OK"));
    }

    @Test
    void badNumberIsReportedAndTheWindowStaysUsable() throws Exception {
        File bad = new File(dir, "bad.nwk");
        // The card id "zehn" is not a number, which load rejects.
        Files.writeString(bad.toPath(), "E;X;30;\nF;zehn;01.01.2026\n");
        nf = Gui.start();
        Gui.click(Gui.dialog(FirstStartDlg.class), nf.getTranslation("menuItemDataLoad"));
        Gui.choose(bad);
        assertEquals(nf.getTranslation("dialogMsgSavingErrorText"), Gui.answer("OK"));
        // After the error the main window is still shown and its New button works.
        assertTrue(Gui.get(nf::isShowing));
        Gui.click(nf.getContentPane(), nf.getTranslation("menuItemDataNew"));
        // the client line was read before the bad number, so New asks before replacing it
        Gui.answer(UIManager.getString("OptionPane.yesButtonText"));
        // Cancelling the client dialog closes it again.
        Gui.click(Gui.dialog(EgoPersonDlg.class), nf.getTranslation("buttonCancel"));
    }
}
