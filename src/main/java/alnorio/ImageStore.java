/*
 * Renders the field's current card into an RGB image of the given size through Field.paint and
 * writes it to the path as JPG, raising an IOException when no JPG writer is available.
 */
package alnorio;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * Speichert die aktuelle Karte des Feldes als JPG-Datei in der angegebenen Größe.
 */
public class ImageStore {

	private Field field;

	public ImageStore(Field field) {
		this.field = field;
	}

	public void store(int width, int height, String path) throws IOException {
		BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		field.paint(g, width, height);
		g.dispose();
		if (!ImageIO.write(img, "jpg", new File(path)))
			throw new IOException("Kein JPG-Schreiber vorhanden.");
	}
}
