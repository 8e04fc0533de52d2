package nodehandler;

import java.awt.Color;
import java.awt.Graphics;

import alnorio.NodeMetaHandler;

/**
 * Eine Person auf einer Karte. posX und posY sind Anteile der Feldgröße (0..1), kante ist die
 * Bindung zum Klienten (0 keine, 1, 2).
 */
public class Position {

	// Der Handler, zu dem die zuletzt erzeugte Position gehört
	private static NodeMetaHandler nmhandler;

	private NodeMetaHandler nm;
	private int id_nhandler;
	private Node n;
	private double posX;
	private double posY;
	private int kante;

	public Position(NodeMetaHandler nm, int id_nhandler, Node n, double posX, double posY, int kante) {
		this.nm = nm;
		Position.nmhandler = nm;
		this.id_nhandler = id_nhandler;
		this.n = n;
		this.posX = posX;
		this.posY = posY;
		this.kante = kante;
	}

	/**
	 * Nähe zum Klienten: 9 im Mittelpunkt, 0 auf der äußeren Ellipse, darunter außerhalb. Die
	 * Grenzen 6 und 3 liegen genau auf den Kreisen mit Radius 1/6 und 1/3 des Feldes, so dass eine
	 * Person im inneren Kreis 7..9 und im mittleren 4..9 hat.
	 */
	public int getDistanz() {
		double r = Math.sqrt((posX - 0.5) * (posX - 0.5) + (posY - 0.5) * (posY - 0.5));
		return (int) Math.ceil(9 - 18 * r);
	}

	/** Linie vom Mittelpunkt zur Person: schwarz bei Kante 1, rot bei Kante 2, keine bei 0. */
	public void drawLine(Graphics g, int width, int height) {
		drawLineAt(g, width / 2, height / 2, (int) (posX * width), (int) (posY * height));
	}

	/** Kreis (weiblich) oder Quadrat (männlich); eine ausgewählte Person wird blau umrandet. */
	public void drawCircle(Graphics g, int width, int height) {
		drawShapeAt(g, (int) (posX * width), (int) (posY * height));
	}

	/** Name einen Radius rechts und einen Radius oberhalb der Person. */
	public void drawString(Graphics g, int width, int height, boolean anonym) {
		drawNameAt(g, (int) (posX * width), (int) (posY * height), anonym);
	}

	public void drawLineOnLabel(Graphics g, int width, int height, int centerX, int centerY) {
		drawLineAt(g, centerX, centerY, labelX(width, centerX), labelY(height, centerY));
	}

	public void drawCircleOnLabel(Graphics g, int width, int height, int centerX, int centerY) {
		drawShapeAt(g, labelX(width, centerX), labelY(height, centerY));
	}

	public void drawStringOnLabel(Graphics g, int width, int height, boolean anonym, int centerX, int centerY) {
		drawNameAt(g, labelX(width, centerX), labelY(height, centerY), anonym);
	}

	/** Zeichnet die Person unter dem Mauszeiger (Kopieren von der vorigen Karte). */
	public void drawMouse(Graphics g, int x, int y) {
		drawShapeAt(g, x, y);
		drawNameAt(g, x, y, false);
	}

	// Der Feldmittelpunkt wird nach centerX/centerY verschoben, wie in Link.drawOnLabel.
	private int labelX(int width, int centerX) {
		return centerX + (int) (posX * width - width / 2);
	}

	private int labelY(int height, int centerY) {
		return centerY + (int) (posY * height - height / 2);
	}

	private void drawLineAt(Graphics g, int x1, int y1, int x2, int y2) {
		if (kante == 0)
			return;
		Color c = g.getColor();
		g.setColor(kante == 2 ? Color.RED : Color.BLACK);
		g.drawLine(x1, y1, x2, y2);
		g.setColor(c);
	}

	private void drawShapeAt(Graphics g, int x, int y) {
		int r = Node.getRadius();
		Color c = g.getColor();
		if (nm.getField().getSelNode().isSelected(this)) {
			g.setColor(Color.BLUE);
			g.drawRect(x - 2 * r, y - 2 * r, 4 * r, 4 * r);
			g.drawRect(x - 2 * r + 1, y - 2 * r + 1, 4 * r - 2, 4 * r - 2);
		}
		g.setColor(new Color(0x80, 0x80, 0x80));
		if (n.isWeiblich())
			g.fillOval(x - r, y - r, 2 * r, 2 * r);
		else
			g.fillRect(x - r, y - r, 2 * r, 2 * r);
		g.setColor(c);
	}

	private void drawNameAt(Graphics g, int x, int y, boolean anonym) {
		int r = Node.getRadius();
		Color c = g.getColor();
		g.setColor(Color.BLACK);
		g.drawString(anonym ? n.getAnonName() : n.getName(), x + r, y - r);
		g.setColor(c);
	}

	public static NodeMetaHandler getNmhandler() {
		return nmhandler;
	}

	public Node getN() {
		return n;
	}

	public int getId_nhandler() {
		return id_nhandler;
	}

	public double getPosX() {
		return posX;
	}

	public void setPosX(double posX) {
		this.posX = posX;
	}

	public double getPosY() {
		return posY;
	}

	public void setPosY(double posY) {
		this.posY = posY;
	}

	public int getKante() {
		return kante;
	}

	public void setKante(int kante) {
		this.kante = kante;
	}
}
