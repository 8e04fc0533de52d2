/*
 * Exports a two-card client as JPG, SVG and a package folder through the menus and checks the
 * written files. The BeforeEach network puts A and B with a link on card 1 and C on card 2, then
 * shows card 1 again; each export asks for a pixel size through size() and for a target through
 * Gui.choose. grey() detects a person by the red channel of the pixel at a field fraction, so it
 * tells which card an image shows.
 */
package alnorio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;
import javax.swing.JDialog;
import javax.swing.JSpinner;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Document;

import netzwerk.dialog.PreferedSizeDlg;
import nodehandler.Position;

/** JPG, SVG and package export of a client with two cards. */
class ExportTest {

    @TempDir
    File dir;

    NetworkField nf;

    @AfterEach
    void tearDown() {
        Gui.closeAll();
    }

    /** Card 1: A (man, bond 1) linked to B (woman, bond 2); card 2: C (man). Card 1 is shown. */
    @BeforeEach
    void network() {
        nf = Gui.newClient("Export");
        NodeMetaHandler nm = nf.getField().getNodeMetaHandler();
        Gui.run(() -> {
            Position a = nm.add(0.3, 0.3, "A");
            Position b = nm.add(0.7, 0.3, "B");
            b.setKante(2);
            b.getN().setWeiblich();
            nm.newLink(a, b);
            nm.newNodeHandler();
            nm.add(0.6, 0.7, "C");
            // Switches back to card 1 so that exports of the current card show A and B.
            nm.setNodeHandler(0);
        });
    }

    void size(int px) {
        JDialog d = Gui.dialog(PreferedSizeDlg.class);
        Gui.run(() -> Gui.find(d, JSpinner.class, s -> true).setValue(px));
        Gui.click(d, nf.getTranslation("buttonOK"));
    }

    /**
     * A person's grey fill puts the red channel between 90 and 170; any value outside that range
     * counts as no person.
     */
    static boolean grey(BufferedImage img, double x, double y) {
        int rgb = img.getRGB((int) (x * img.getWidth()), (int) (y * img.getHeight()));
        int r = (rgb >> 16) & 0xff;
        return r > 90 && r < 170;
    }

    @Test
    void jpgOfTheCurrentCardAndOfAllCards() throws Exception {
        Gui.menu(nf, "menuItemAdministrate", "menuItemAdministrateExportJPG", "menuItemAdministrateExportActualCard");
        size(600);
        // When no suffix is given, the export adds ".jpg".
        Gui.choose(new File(dir, "karte"));
        BufferedImage one = ImageIO.read(new File(dir, "karte.jpg"));
        assertEquals(600, one.getWidth());
        assertEquals(600, one.getHeight());
        assertTrue(grey(one, 0.3, 0.3));
        // Compares the green channel of a pixel near the bottom left corner with 239, allowing a
        // difference of 3.
        assertEquals(239, (one.getRGB(2, 598) >> 8) & 0xff, 3);

        Gui.menu(nf, "menuItemAdministrate", "menuItemAdministrateExportJPG", "menuItemAdministrateExportAllCards");
        size(600);
        Gui.choose(new File(dir, "alle.jpg"));
        // Exporting all cards appends "_" and each card id to the name, 1000 and 1001 here.
        BufferedImage first = ImageIO.read(new File(dir, "alle_1000.jpg"));
        BufferedImage second = ImageIO.read(new File(dir, "alle_1001.jpg"));
        assertTrue(grey(first, 0.3, 0.3));
        assertTrue(!grey(first, 0.6, 0.7));
        assertTrue(!grey(second, 0.3, 0.3));
        assertTrue(grey(second, 0.6, 0.7));
        // The export visits every card but returns to card 1 afterwards.
        assertEquals(0, nf.getField().getNodeMetaHandler().getPos());
    }

    static Document svg(File f) throws Exception {
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        // Keeps the parser from loading the external DTD named in the SVG.
        dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        return dbf.newDocumentBuilder().parse(f);
    }

    @Test
    void svgOfEachCardHoldsItsOwnPersons() throws Exception {
        Gui.menu(nf, "menuItemAdministrate", "menuItemAdministrateExportSVG", "menuItemAdministrateExportAllCards");
        size(600);
        Gui.choose(new File(dir, "karte.svg"));
        // the background is one rect and three circles; a man is a rect, a woman a circle
        Document first = svg(new File(dir, "karte_1000.svg"));
        // Card 1 has three background circles plus woman B, making 4 circles, and the background
        // plus man A, making 2 rects; card 2 has only man C, so 3 circles and 2 rects.
        assertEquals(4, first.getElementsByTagName("circle").getLength());
        assertEquals(2, first.getElementsByTagName("rect").getLength());
        Document second = svg(new File(dir, "karte_1001.svg"));
        assertEquals(3, second.getElementsByTagName("circle").getLength());
        assertEquals(2, second.getElementsByTagName("rect").getLength());
        assertTrue(second.getDocumentElement().getTextContent().contains("C"));
    }

    @Test
    void packageSaveWritesSvgAndJpgPerCardAndOneCsv() {
        File folder = new File(dir, "paket");
        folder.mkdir();
        Gui.click(nf.getContentPane(), nf.getTranslation("menuItemDataSavePackage"));
        Gui.choose(folder);
        Gui.idle();
        String[] names = folder.list();
        // One SVG and one JPG are written per card, but only a single CSV.
        assertEquals(2, count(names, ".svg"));
        assertEquals(2, count(names, ".jpg"));
        assertEquals(1, count(names, ".csv"));
    }

    static long count(String[] names, String suffix) {
        return java.util.Arrays.stream(names).filter(n -> n.endsWith(suffix)).count();
    }
}
