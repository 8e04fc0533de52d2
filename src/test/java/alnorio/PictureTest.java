/*
 * Loads a generated PNG as the background through the menu and the file chooser, then works the
 * picture manager buttons. It checks the label's size and position, the chosen centre, and that
 * persons keep their field coordinates. Finally it deletes the picture and loads a second one to
 * show the label is set up again.
 */
package alnorio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;

import javax.imageio.ImageIO;
import javax.swing.JDialog;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import netzwerk.dialog.PictureManagerDlg;
import nodehandler.Position;

/** The background picture and its manager. */
class PictureTest {

    @TempDir
    File dir;

    @AfterEach
    void tearDown() {
        Gui.closeAll();
    }

    /**
     * The 20 by 20 red square at (150, 20) has its centre at (160, 30), the point the set-centre
     * click aims at.
     */
    File picture(String name, int w, int h) throws Exception {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics g = img.getGraphics();
        g.setColor(Color.YELLOW);
        g.fillRect(0, 0, w, h);
        g.setColor(Color.RED);
        g.fillRect(150, 20, 20, 20);
        File f = new File(dir, name);
        ImageIO.write(img, "png", f);
        return f;
    }

    @Test
    void pictureIsShownUnderTheNetworkZoomedCentredMovedAndDeleted() throws Exception {
        NetworkField nf = Gui.newClient("Bild");
        Field f = nf.getField();
        Position p = Gui.get(() -> f.getNodeMetaHandler().add(0.55, 0.5, "P"));
        Gui.menu(nf, "menuItemAdministrate", "menuItemAdministrateLoadPicture");
        Gui.choose(picture("bild.png", 200, 100));
        JDialog manager = Gui.dialog(PictureManagerDlg.class);
        // jLPicture is the label holding the picture; at the starting zoom its width is the
        // image's 200 pixels.
        MyLabel label = f.jLPicture;
        assertTrue(f.isHAS_PICTURE());
        assertEquals(200, label.getWidth());
        assertTrue(Arrays.asList(f.getComponents()).contains(label));

        // the person is drawn over the picture, around the picture's centre
        BufferedImage img = new BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB);
        Gui.run(() -> label.paint(img.getGraphics()));
        // The person at x 0.55 is 0.05 field widths right of the field centre, and the picture
        // centre (100, 50) sits at the field centre. So on the label the person is at 100 +
        // 0.05*width, row 50, drawn over the picture.
        int px = 100 + (int) (0.05 * f.getWidth());
        assertEquals(0x808080, img.getRGB(px, 50) & 0xffffff);
        assertEquals(0xffff00, img.getRGB(5, 5) & 0xffffff);

        // set centre on the red square: it moves to the field's centre
        Gui.click(manager, nf.getTranslation("dialogPictureManagerSetCenter"));
        Point at = label.getLocation();
        // Label location plus (160, 30) is the red square's centre in field pixels, turned into
        // fractions for leftClick.
        Gui.leftClick(nf, (at.x + 160.0) / f.getWidth(), (at.y + 30.0) / f.getHeight());
        assertEquals(f.getWidth() / 2, label.getX() + f.getCenter_picX(), 1);
        assertEquals(160, f.getCenter_picX(), 1);
        assertEquals(f.getHeight() / 2, label.getY() + 30, 1);

        // zooming keeps the chosen centre in the field's centre
        Gui.click(manager, nf.getTranslation("dialogPictureManagerZoomIn"));
        Gui.idle();
        // Zoom in: 200 * 1.25 = 250, and the centre scales with it, 160 * 1.25 = 200. Zoom out
        // returns to 200.
        assertEquals(250, label.getWidth());
        assertEquals(200, f.getCenter_picX(), 1);
        assertEquals(f.getWidth() / 2, label.getX() + f.getCenter_picX(), 1);
        Gui.click(manager, nf.getTranslation("dialogPictureManagerZoomOut"));
        Gui.idle();
        assertEquals(200, label.getWidth());
        assertEquals(f.getWidth() / 2, label.getX() + f.getCenter_picX(), 1);

        // moving the picture leaves the selected person where it is
        Gui.leftClick(nf, 0.55, 0.5);
        assertTrue(f.getSelNode().isSelected(p));
        Gui.click(manager, nf.getTranslation("dialogPictureManagerMove"));
        Point before = label.getLocation();
        Gui.drag(nf, 0.5, 0.5, 0.6, 0.55);
        // Dragging 0.1 field widths shifts the label by that many pixels, with 2 pixels of
        // tolerance for rounding; the person's x stays 0.55.
        assertEquals(before.x + (int) (0.1 * f.getWidth()), label.getX(), 2);
        assertEquals(0.55, p.getPosX(), 0.001);
        Gui.click(manager, nf.getTranslation("dialogPictureManagerMove"));

        Gui.click(manager, nf.getTranslation("buttonDelete"));
        // Delete clears the flag, removes the label from the field and drops its icon.
        assertFalse(f.isHAS_PICTURE());
        assertFalse(Arrays.asList(f.getComponents()).contains(label));
        assertNull(f.jLPicture.getIcon());

        Gui.menu(nf, "menuItemAdministrate", "menuItemAdministrateLoadPicture");
        // A second picture of another size loads after a delete and the label is added back.
        Gui.choose(picture("zwei.png", 300, 60));
        Gui.dialog(PictureManagerDlg.class);
        assertEquals(300, f.jLPicture.getWidth());
        assertTrue(Arrays.asList(f.getComponents()).contains(f.jLPicture));
    }
}
