/*
 * Drives the real window through Gui to check four things: switching language relabels the menus
 * at once and survives a restart; a language file dropped into the language folder is offered in
 * the menu; the info and about dialogs show their texts, icon and version; and both note fields
 * cut input to 200 characters. The last test opens no window; it scans the main sources for
 * literal getTranslation ids and looks each one up in the English and German files.
 */
package alnorio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextArea;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import language.LanguageHandler;
import netzwerk.dialog.AboutDlg;
import netzwerk.dialog.EditNodeDlg;
import netzwerk.dialog.EgoPersonDlg;
import netzwerk.dialog.InfoDlg;

/** Languages, the info and about dialogs and the note limit. */
class LanguageTest {

    @AfterEach
    void tearDown() {
        // Disposing every window also removes dialogs left open by a failed assertion, so the next
        // test's Gui.dialog lookups cannot pick up a stale one.
        Gui.closeAll();
    }

    static String firstMenu(NetworkField nf) {
        // Read on the event thread through Gui.get; menu 0 is the one labelled "Datei" in German
        // and "File" in English.
        return Gui.get(() -> nf.getJMenuBar().getMenu(0).getText());
    }

    @Test
    void languageMenuSwitchesAtOnceAndIsKeptAcrossRestarts() {
        NetworkField nf = Gui.newClient("Sprache");
        assertEquals("Datei", firstMenu(nf));
        Gui.language(nf, "English");
        assertEquals("File", firstMenu(nf));
        assertEquals("Friends", nf.getTranslation("fieldNameUpLeft"));
        // The New button asks in an option pane; it is answered with the look and feel's own No
        // text from UIManager, so the current client is kept.
        Gui.click(nf.getContentPane(), "New");
        Gui.answer(javax.swing.UIManager.getString("OptionPane.noButtonText"));
        Gui.leftClick(nf, 0.3, 0.7);
        JDialog d = Gui.dialog(EditNodeDlg.class);
        // The predicate skips combo boxes with three or fewer items, so the check reads the larger
        // list's default entry in English.
        assertEquals("Co - Colleague", Gui.get(() -> Gui.find(d, JComboBox.class, b -> b.getItemCount() > 3).getSelectedItem()));
        Gui.click(d, "Cancel");
        // launch() does not delete the settings file, so the restart reads the settings just
        // written and must still show English.
        Gui.closeAll();

        assertEquals("File", firstMenu(Gui.launch()));
    }

    @Test
    void languageFileInTheFolderAppearsInTheMenu() throws Exception {
        File fr = new File(".\\language", "languageFR.xml");
        Files.writeString(fr.toPath(), "<languagefile><languagesetting id=\"short\">FR</languagesetting>"
                + "<languagesetting id=\"languageName\">Francais</languagesetting>"
                + "<languagesetting id=\"languageNameEnglish\">French</languagesetting>"
                + "<translationselement id=\"menuItemData\"><translation>Fichier</translation></translationselement>"
                + "</languagefile>");
        try {
            NetworkField nf = Gui.newClient("Francais");
            Gui.language(nf, "Francais (French)");
            assertEquals("Fichier", firstMenu(nf));
        } finally {
            // Removed even on failure, so later tests do not see a third language.
            fr.delete();
        }
    }

    @Test
    void infoAndAboutDialogs() {
        NetworkField nf = Gui.newClient("Info");
        Gui.menu(nf, "menuItemAbout", "menuItemAboutInfo");
        JDialog info = Gui.dialog(InfoDlg.class);
        String text = Gui.get(() -> Gui.find(info, JTextArea.class, t -> true).getText());
        // The translation holds literal backslash-n sequences; the regex splits on them and takes
        // the second piece, which must appear in the dialog. The next line checks that no literal
        // backslash-n remains, so the sequences were turned into line breaks.
        assertTrue(text.contains(nf.getTranslation("dialogInfoText").split("\\\\n")[1]));
        assertTrue(!text.contains("\\n"));
        assertNotNull(Gui.get(() -> Gui.find(info, JLabel.class, l -> l.getIcon() != null)));
        Gui.run(info::dispose);

        Gui.menu(nf, "menuItemAbout", "menuItemAbout");
        JDialog about = Gui.dialog(AboutDlg.class);
        assertNotNull(Gui.get(() -> Gui.find(about, JLabel.class, l -> l.getText().equals("Version " + NetworkField.VERSION))));
        assertNotNull(Gui.get(() -> Gui.find(about, JLabel.class,
                l -> (l.getText() + " v" + NetworkField.VERSION).equals(nf.getTitle()))));
        Gui.click(about, nf.getTranslation("buttonOK"));
        Gui.waitFor(() -> !about.isShowing());
    }

    @Test
    void notesTakeAtMost200Characters() {
        NetworkField nf = Gui.newClient("Notiz");
        // 250 characters, 50 over the limit.
        String longText = "x".repeat(250);
        Gui.menu(nf, "menuItemAdministrate", "menuItemAdministrateClient");
        EgoPersonDlg ego = (EgoPersonDlg) Gui.dialog(EgoPersonDlg.class);
        // Text component index 2 of the client dialog is the one getInfo reads back.
        Gui.type(ego, 2, longText);
        assertEquals(200, Gui.get(ego::getInfo).length());
        Gui.click(ego, nf.getTranslation("buttonCancel"));
        // A left click on an empty spot opens the person dialog; its note is set directly, not
        // typed.
        Gui.leftClick(nf, 0.3, 0.3);
        EditNodeDlg d = (EditNodeDlg) Gui.dialog(EditNodeDlg.class);
        Gui.run(() -> d.setNotiz(longText));
        assertEquals(200, Gui.get(d::getNotiz).length());
        Gui.click(d, nf.getTranslation("buttonCancel"));
    }

    @Test
    void everyTranslationIdIsInBothLanguageFiles() throws Exception {
        // The ids come only from string literals that directly follow getTranslation(. Ids built
        // at run time are not seen, and a result equal to the id counts as missing.
        LanguageHandler lh = new LanguageHandler();
        lh.addLanguage(getClass().getResourceAsStream("/language/languageEN.xml"));
        lh.addLanguage(getClass().getResourceAsStream("/language/languageDE.xml"));
        Pattern call = Pattern.compile("getTranslation\\s*\\(\\s*\"([^\"]+)\"");
        int ids = 0;
        // The basedir property, when set, roots the scan; otherwise the working directory is used.
        try (Stream<Path> files = Files.walk(Path.of(System.getProperty("basedir", "."), "src/main/java"))) {
            for (Path p : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".java"))::iterator) {
                Matcher m = call.matcher(Files.readString(p));
                while (m.find()) {
                    ids++;
                    assertNotEquals(m.group(1), lh.getTranslation("EN", m.group(1)), p + " EN");
                    assertNotEquals(m.group(1), lh.getTranslation("DE", m.group(1)), p + " DE");
                }
            }
        }
        // At least 160 ids must be found, so a wrong source path cannot let the test pass with
        // nothing scanned.
        assertTrue(ids > 159);
    }
}
