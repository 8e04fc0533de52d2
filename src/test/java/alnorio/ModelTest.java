/*
 * Builds clients through the GUI, or directly through NodeMetaHandler on the event thread, and
 * checks both the model and its picture. Persons are checked for name, anonym code, relation,
 * closeness, horizons and the limit per card. The picture is rendered into a 600 by 600 image and
 * sampled at field fractions. The last test writes the analysis CSV into a temporary folder and
 * compares its labelled rows with expected values.
 */
package alnorio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JComboBox;
import javax.swing.JDialog;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import netzwerk.dialog.EditNodeDlg;
import nodehandler.Position;

/** Persons, closeness and horizons, and the analysis. */
class ModelTest {

    @TempDir
    File dir;

    @AfterEach
    void tearDown() {
        Gui.closeAll();
    }

    static BufferedImage render(NetworkField nf) {
        BufferedImage img = new BufferedImage(600, 600, BufferedImage.TYPE_INT_RGB);
        // Painting at a fixed 600 by 600 makes a field fraction f the pixel f*600, independent of
        // the window size under Xvfb.
        Gui.run(() -> nf.getField().paint(img.getGraphics(), 600, 600));
        return img;
    }

    static int rgb(BufferedImage img, double x, double y) {
        // The mask drops the alpha byte so colours compare as plain 0xRRGGBB.
        return img.getRGB((int) (x * 600), (int) (y * 600)) & 0xffffff;
    }

    /** The top left corner of the box around a person's shape, radius 5 at 600 pixels. */
    static int corner(BufferedImage img, Position p) {
        // For a person at (0.7, 0.3) this reads pixel (415, 175), 5 left of and 5 above the
        // centre.
        return img.getRGB((int) (p.getPosX() * 600) - 5, (int) (p.getPosY() * 600) - 5) & 0xffffff;
    }

    /** True when the colour is found at the point or a pixel next to it. */
    static boolean near(BufferedImage img, double x, double y, int color) {
        // Checks the 3 by 3 block around the point, which allows for the int rounding of thin
        // lines.
        for (int dx = -1; dx <= 1; dx++) {
            for (int dy = -1; dy <= 1; dy++) {
                if ((img.getRGB((int) (x * 600) + dx, (int) (y * 600) + dy) & 0xffffff) == color) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    void personIsAddedThroughTheDialogAndDrawn() {
        NetworkField nf = Gui.newClient("Painter");
        Gui.leftClick(nf, 0.7, 0.3);
        EditNodeDlg d = (EditNodeDlg) Gui.dialog(EditNodeDlg.class);
        // The new person dialog arrives with the anonym code "Fa" already filled in.
        assertEquals("Fa", Gui.get(d::getAnonymZeichen));
        Gui.click(d, nf.getTranslation("buttonOK"));
        // OK without a name shows a message pane; answer returns its text and closes it, while d
        // stays open for the name to be typed.
        assertEquals(nf.getTranslation("dialogEditNodeMessagePersonHasNoNameText"), Gui.answer("OK"));
        Gui.type(d, 0, "Clara");
        Gui.run(() -> {
            Gui.find(d, JComboBox.class, b -> true).setSelectedIndex(2);
            d.setWeiblich(true);
        });
        Gui.click(d, nf.getTranslation("buttonOK"));
        // intersect finds the person under the clicked point; its relation must be the index
        // chosen in the combo, 2.
        Position clara = Gui.get(() -> nf.getField().getNodeMetaHandler().intersect(0.7, 0.3));
        assertEquals("Clara", clara.getN().getName());
        assertEquals(2, clara.getKante());
        assertEquals("Fa", clara.getN().getAnonForSaving());
        Position ben = Gui.addPerson(nf, 0.3, 0.7, "Ben", false, 1);

        BufferedImage img = render(nf);
        // (0.6, 0.4) lies midway between Clara at (0.7, 0.3) and the centre, and (0.4, 0.6)
        // between Ben and the centre. The two lines, for relations 2 and 1, are expected in
        // different colours.
        assertEquals(0x808080, rgb(img, 0.7, 0.3));
        assertTrue(near(img, 0.6, 0.4, 0xff0000));
        assertTrue(near(img, 0.4, 0.6, 0x000000));
        // a circle for a woman, a square for a man: only the square fills its corner
        assertEquals(0xffffff, corner(img, clara));
        assertEquals(0x808080, corner(img, ben));
    }

    @Test
    void atMostTwoBondTwoPersonsPerCard() {
        NetworkField nf = Gui.newClient("Bonds");
        Gui.addPerson(nf, 0.6, 0.3, "A", false, 2);
        Gui.leftClick(nf, 0.7, 0.3);
        JDialog d = Gui.dialog(EditNodeDlg.class);
        // With one relation-2 person placed, the dialog still offers 3 relations.
        assertEquals(3, (int) Gui.get(() -> Gui.find(d, JComboBox.class, b -> true).getItemCount()));
        Gui.click(d, nf.getTranslation("buttonCancel"));
        Gui.addPerson(nf, 0.3, 0.3, "B", false, 2);
        Gui.leftClick(nf, 0.3, 0.7);
        JDialog d2 = Gui.dialog(EditNodeDlg.class);
        // After a second relation-2 person, the dialog offers one entry fewer. The cancelled
        // dialogs add nobody, so exactly two persons remain.
        assertEquals(2, (int) Gui.get(() -> Gui.find(d2, JComboBox.class, b -> true).getItemCount()));
        Gui.click(d2, nf.getTranslation("buttonCancel"));
        assertEquals(2, Gui.get(() -> nf.getField().getNodeMetaHandler().getPositions().size()));
    }

    @Test
    void closenessFollowsTheDrawnHorizons() {
        NetworkField nf = Gui.newClient("Horizons");
        Position p = Gui.get(() -> nf.getField().getNodeMetaHandler().add(0.5, 0.5, "P"));
        // Each pair is an x offset from the centre and the expected closeness. Offsets sit 0.001
        // inside and outside the radii 1/6 and 1/3, for example 7 just inside 1/6 and 6 just
        // outside it.
        double[][] cases = {{0, 9}, {1 / 6.0 - 0.001, 7}, {1 / 6.0 + 0.001, 6}, {1 / 3.0 - 0.001, 4},
            {1 / 3.0 + 0.001, 3}, {0.5, 0}};
        for (double[] c : cases) {
            p.setPosX(0.5 + c[0]);
            assertEquals((int) c[1], p.getDistanz(), "radius " + c[0]);
        }
        p.setPosX(1.0);
        p.setPosY(1.0);
        // The corner (1, 1) is about 0.707 from the centre, beyond the outermost ring, so
        // closeness turns negative.
        assertTrue(p.getDistanz() < 0);

        Gui.menu(nf, "menuItemAdministrate", "menuItemAdministrateShowHorizons");
        BufferedImage img = render(nf);
        // Sampled at y 0.52, just off the horizontal line through the centre: just inside 1/6,
        // just outside it, and just outside 1/3.
        assertEquals(0x78fe77, rgb(img, 0.5 + 1 / 6.0 - 0.01, 0.52));
        assertEquals(0xffffff, rgb(img, 0.5 + 1 / 6.0 + 0.01, 0.52));
        assertEquals(0x78fe77, rgb(img, 0.5 + 1 / 3.0 + 0.01, 0.52));
        // The same menu item again turns the horizons off, so the pixel outside 1/3 becomes
        // background.
        Gui.menu(nf, "menuItemAdministrate", "menuItemAdministrateShowHorizons");
        assertEquals(0xffffff, rgb(render(nf), 0.5 + 1 / 3.0 + 0.01, 0.52));
    }

    @Test
    void analysisWritesCountsDensitiesBridgesAndCentralPersons() throws Exception {
        NetworkField nf = Gui.newClient("Analysed");
        NodeMetaHandler nm = nf.getField().getNodeMetaHandler();
        Gui.run(() -> {
            Position a = nm.add(0.6, 0.4, "A");
            Position b = nm.add(0.7, 0.3, "B");
            Position c = nm.add(0.3, 0.3, "C");
            nm.add(0.3, 0.7, "D").setKante(0);
            c.getN().setWeiblich();
            nm.newLink(a, b);
            nm.newLink(a, c);
        });
        File csv = new File(dir, "analyse");
        // Given the base name "analyse", the file is read back as "analyse.csv".
        nm.analyse(csv, false);
        List<String> lines = Files.readAllLines(new File(dir, "analyse.csv").toPath());
        Map<String, String> rows = new HashMap<>();
        for (String l : lines) {
            String[] f = l.split(";");
            if (f.length > 1) {
                // The key is the first field and the value the second, with decimal commas turned
                // to points so the densities compare whatever the locale.
                rows.put(f[0], f[1].replace(',', '.'));
            }
        }
        // With 3 persons counted and two links, A-B and A-C, density 0.667 is 2 links over the 3
        // possible pairs. A, the only person with two links, is the expected central person.
        Map<String, String> expected = Map.ofEntries(Map.entry("analyseMaleContacts", "2"),
                Map.entry("analyseFemaleContacts", "1"), Map.entry("analyseNetworkSizeAll", "3"),
                Map.entry("analyseNetworkSizeFamily", "2"), Map.entry("analyseNetworkSizeFriends", "1"),
                Map.entry("analyseNetworkSizeColleagues", "0"), Map.entry("analyseNetworkSizeCircle3", "1"),
                Map.entry("analyseNetworkSizeCircle32", "3"), Map.entry("analyseRelationWeightFamily", "11"),
                Map.entry("analyseRelationWeightFriends", "4"), Map.entry("analyseDensityAll", "0.667"),
                Map.entry("analyseDensityFamily", "1.000"), Map.entry("analyseDensityCircle32", "0.667"),
                Map.entry("analyseBridges", "1"), Map.entry("analyseBridgepersons", "2"),
                Map.entry("analysePeronsWithNoConnections", "1"), Map.entry("analyseStar", "A"));
        for (Map.Entry<String, String> e : expected.entrySet()) {
            // Row labels are the translated text followed by a colon.
            assertEquals(e.getValue(), rows.get(nf.getTranslation(e.getKey()) + ":"), e.getKey());
        }
        // each central person is named once
        assertTrue(!lines.contains(";A;"), String.join("\n", lines));
    }
}
