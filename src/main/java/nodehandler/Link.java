package nodehandler;

import java.awt.Graphics;

import alnorio.NodeMetaHandler;

/**
 * Enthält die Beziehungen zwischen einzelnen Positionen
 *  -> zwischen zwei Positionen
 */

public class Link implements Comparable<Link> {
	private Position pos_1 = null;
	private Position pos_2 = null;
	
	private int id_nhandler;
	
	/**
	 * Konstruktor für Link
	 * 
	 * @param id_nhandler 	id aus Tabelle nhandler
	 * @param pos_1			Position 1
	 * @param pos_2 		Positon 2
	 */
	public Link (int id_nhandler, Position pos_1, Position pos_2) {
		// After construction pos_1 never holds the node with the larger ID. The setters assign
		// directly and do not re-sort.
		this.id_nhandler = id_nhandler;
		
		// Sortieren
		if(pos_1.getN().getID() < pos_2.getN().getID()){
			this.pos_1 = pos_1;
			this.pos_2 = pos_2;
		}else{
			this.pos_1 = pos_2;
			this.pos_2 = pos_1;
		}
	}
	
	/**
	 * Zeichnet Linien zwischen zwei Personen.
	 * @param g	Graphics
	 * @param width Breite der gesamten Matrix
	 * @param height Höhe der gesamten Matrix
	 */
	public void draw(Graphics g, int width, int height) {
		g.drawLine((int) (pos_1.getPosX() * width), (int) (pos_1.getPosY() * height), 
				   (int) (pos_2.getPosX() * width), (int) (pos_2.getPosY() * height));
	}
	
	/**
	 * Zeichnet die Linie auf ein Label.
	 * @param g Graphics
	 * @param centerX
	 * @param centerY
	 */
	public void drawOnLabel(Graphics g, int centerX, int centerY){
		// The position is shifted so the field centre becomes the origin, then re-centred at
		// centerX/centerY. Field width 400 and posX 0.75 give 300-200=100, so x=centerX+100. The
		// scale follows the field size, not the label.
		NodeMetaHandler nmhandler = Position.getNmhandler();
		
		int fwidth=nmhandler.getField().getWidth();
		int fheight=nmhandler.getField().getHeight();
		
		// Neue Breite und Höhe
		int nX1 = (int) (pos_1.getPosX() * fwidth - fwidth/2);
		int nY1 = (int) (pos_1.getPosY() * fheight - fheight/2);
		int nX2 = (int) (pos_2.getPosX() * fwidth - fwidth/2);
		int nY2 = (int) (pos_2.getPosY()* fheight - fheight/2);
		
		g.drawLine(centerX+nX1, centerY+nY1, centerX+nX2, centerY+nY2);
	}
	
	/**
	 * Two links are equal when each position of one is the very same object as one of the other's,
	 * in either order. id_nhandler is ignored.
	 */
	@Override
	public boolean equals(Object obj) {
		if(obj instanceof Link) {
			Link link = (Link) obj;
			
			if((link.pos_1 != this.pos_1) && (link.pos_1 != this.pos_2))
				return false;
			if((link.pos_2 != this.pos_1) && (link.pos_2 != this.pos_2))
				return false;
			
			return true;
		} else
			return false;
	}
	
	/**
	 * This is the sum of both node IDs, so links that are equal under equals always share a hash
	 * code.
	 */
	@Override
	public int hashCode() {
		
		return pos_1.getN().getID() + pos_2.getN().getID();
	}
	
	@Override
	public String toString() {
		return pos_1.getN().getID() + ": " + pos_1.getN().getName() + " - "
			+ pos_2.getN().getID() + ": " + pos_2.getN().getName();
	}

	/**
	 * Compare Methode.
	 */
	public int compareTo(Link o) {
		// id_nhandler unberücksichtigt

		if(pos_1.getN().getID() < o.pos_1.getN().getID()){
			return -1;
		}else if(pos_1.getN().getID() > o.pos_1.getN().getID()){
			return 1;
		}else{
			// Ties on pos_1's node ID fall back to pos_2's. Links joining the same two nodes
			// compare as 0 even with different id_nhandler.
			if(pos_2.getN().getID() < o.pos_2.getN().getID()){
				
				return -1;
			}else if(pos_2.getN().getID() > o.pos_2.getN().getID()){
				return 1;
			}else{
				return 0;
			}
		}
	}

	public Node getNode_1(){
		return pos_1.getN();
	}

	public Node getNode_2(){
		return pos_2.getN();
	}
	
	public int getId_nhandler() {
		return id_nhandler;
	}

	public void setId_nhandler(int id_nhandler) {
		this.id_nhandler = id_nhandler;
	}
	
	public Position getPos_1() {
		return pos_1;
	}
	public void setPos_1(Position pos_1) {
		this.pos_1 = pos_1;
	}

	public Position getPos_2() {
		return pos_2;
	}
	public void setPos_2(Position pos_2) {
		this.pos_2 = pos_2;
	}
	
	
}
