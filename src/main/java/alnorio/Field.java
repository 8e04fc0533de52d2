/*
 * Draws a circular network diagram with four labelled quadrants on a Swing panel and turns mouse
 * and key input into node edits: add, edit, select, link, move and delete. It also places and
 * moves a background picture label. Node coordinates are fractions of the panel's width and
 * height, so pixel positions are divided by the panel size before they go to NodeMetaHandler
 * (lookup, adding) or NodeSelectionHandler (selection, links, moving). Boolean mode flags decide
 * how the mouse handlers behave, and the Ctrl/Shift flags are set only by this panel's key
 * listener. For that reason mousePressed requests keyboard focus. A rectangle selection runs
 * through three calls: mousePressed sets its start corner, mouseDragged sets its end corner, and
 * mouseReleased selects what is inside it and resets it.
 */
package alnorio;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import netzwerk.dialog.EditNodeDlg;
import netzwerk.dialog.PictureManagerDlg;

import nodehandler.AbkKatalog;
import nodehandler.Link;
import nodehandler.Node;
import nodehandler.NodeHandler;
import nodehandler.NodeSelectionHandler;
import nodehandler.Position;

public class Field extends JPanel implements MouseListener, MouseMotionListener, KeyListener{
	
	
	/**
	 * Cached by paintComponent; mouseClicked divides click pixels by these last painted sizes,
	 * while the press and drag handlers divide by getWidth()/getHeight() directly.
	 */
	private int height, width;
	private NodeMetaHandler nm_handler;
	private NetworkField netfield;
	private NodeSelectionHandler selNode;
	/**
	 * Modifier state comes only from keyPressed/keyReleased, not from the MouseEvent's own
	 * modifiers, so it is only current while this panel has focus.
	 */
	private boolean STRG_PRESSED=false;
	private boolean SHIFT_PRESSED=false;
	/**
	 * While true, paint only fills the panel white and mouseClicked ignores clicks; it is cleared
	 * from outside through setFIRST_START.
	 */
	private boolean FIRST_START=true;
	/**
	 * Copy mode: clicks go to mouseClicked_CopyField, while drag, press, release and key handling
	 * return at once.
	 */
	private boolean KOPY_FIELD=false;
	
	/**
	 * Corners of the selection rectangle as fractions of panel size; -1 means no rectangle, and
	 * paint tests only selRect_posX1 for that.
	 */
	private double selRect_posX1=-1;
	private double selRect_posY1=-1;
	private double selRect_posX2=-1;
	private double selRect_posY2=-1;
	
	/**
	 * Label that shows the background picture; with the null layout its location is set by hand.
	 */
	MyLabel jLPicture;
	ImageIcon icon;
	ImageIcon icon_copy;
	/**
	 * loadPicture resets this to 1; otherwise it is only read and written through the accessors.
	 */
	double zoom = 1;
	private boolean HAS_PICTURE=false;
	private boolean MOVE_PICTURE = false;
	private boolean MOVING_PICTURE = false;
	private boolean SET_CENTER=false;
	private boolean DRAW_CIRCLES=false;
	PictureManagerDlg picMan;
	/**
	 * During a picture drag, pX/pY hold the last pointer position and orig_pX/orig_pY the label
	 * location built up from the movement so far.
	 */
	int pX, pY;
	int orig_pX, orig_pY;
	/**
	 * Offset of the clicked point inside the picture label, recorded when a click is made in
	 * SET_CENTER mode.
	 */
	int center_picX, center_picY;
	/**
	 * Last pointer position, used to draw the person being placed in copy mode.
	 */
	int mouse_posX, mouse_posY;
	/**
	 * True only while the pointer is inside the panel; mouseMoved records the position and
	 * repaints only then.
	 */
	boolean MOUSE_SAVE_POSITION = true;
	
	public Field(NetworkField parent){
		this.netfield = parent;
		// newField later swaps this handler for a fresh one, which drops all nodes; selNode is
		// kept.
		nm_handler = new NodeMetaHandler(this);
		this.setBackground(Color.WHITE);
		// Ohne Layout bleibt das Bild-Label dort, wohin es verschoben wird.
		this.setLayout(null);
		this.addMouseListener(this);
		this.addMouseMotionListener(this);
		this.setFocusable(true);
		this.addKeyListener(this);
		this.selNode = new NodeSelectionHandler(this);
		
		jLPicture = new MyLabel();
		jLPicture.setField(this);
		jLPicture.setLocation(0, 0);
		 this.add(jLPicture);
	}
	
	public void paintComponent(Graphics g){
		height = this.getHeight();
		width = this.getWidth();
		// Calls the three-argument overload below, not Component.paint(Graphics).
		paint(g, width, height);
	}
	
	/**
	 * Layers are drawn in order: background, rings, axes, quadrant labels, nodes, copy preview,
	 * selection rectangle, so later layers cover earlier ones.
	 */
	public void paint(Graphics g, int width, int height){

		
	netfield.resize();
		
		// The saved color is restored before returning early, so nothing else is drawn on a first
		// start.
		if (FIRST_START){
			Color c = g.getColor();
			g.setColor(java.awt.Color.WHITE);
			g.fillRect(0, 0, width, height);
			g.setColor(c);
			return;
		}
		else if(DRAW_CIRCLES){
			int width_circle_near = width/3;
			int height_circle_near = height/3;
			int width_circle_far = width/6;
			int height_circle_far = height/6;
			
			//paint background
			g.setColor(new Color(239, 239, 239));
			g.fillRect(0, 0, width, height);
			
			//paint circles
			g.setColor(new Color(120, 254, 119));
			g.fillOval(0, 0, width, height);
			
			g.setColor(Color.WHITE);
			g.drawOval(0, 0, width, height);
			
			g.fillOval(width_circle_far, height_circle_far, width_circle_far*4, height_circle_far*4);
			g.setColor(new Color(120, 254, 119));
			g.fillOval(width_circle_near, height_circle_near, width_circle_near, height_circle_near);
		}
		else{
			g.setColor(new Color(239, 239, 239));
			g.fillRect(0, 0, width, height);
		
			g.setColor(java.awt.Color.WHITE);
			g.fillOval(0, 0, width, height);

			g.setColor(Color.BLACK);
			g.drawOval(0, 0, width, height);
		}
		
		// The axes split the panel into the four quadrants named below.
		g.setColor(Color.BLACK);
		g.drawLine(width/2, 0, width/2, height);
		g.drawLine(0, height/2, width, height/2);
		
		g.setFont(new Font("SansSerif", Font.BOLD, 16));
		g.drawString(netfield.getTranslation("fieldNameUpLeft"), 5, 20);
		// The right-hand labels use fixed offsets of 70 and 140 px from the right edge, not the
		// measured width of the text.
		g.drawString(netfield.getTranslation("fieldNameUpRight"), width-70, 20);
		g.drawString(netfield.getTranslation("fieldNameDownLeft"), 5, height-20);
		g.drawString(netfield.getTranslation("fieldNameDownRight"), width-140, height-20);
		
		nm_handler.draw(g, width, height, netfield.isANONYM());
		
		//draw copy person at mouse position
		if (KOPY_FIELD){
			// Preview of the next person to place, drawn at the last recorded pointer position.
			netfield.getList_pos().get(netfield.getPos_copy_person()).drawMouse(g, mouse_posX, mouse_posY);
		}
		
		//draw selection rectangle
		if(selRect_posX1>=0){//selRect_posX1 < 0 heißt: kein Auswahlrechteck
			Graphics2D g2 = (Graphics2D) g;
			// A dash array of {2} gives 2 px drawn and 2 px skipped; the stroke stays set on g
			// after painting.
			g2.setStroke(new BasicStroke(1, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL, 10, new float[]{2}, 0));
			// The four branches pass drawRect the top-left corner and a positive size. For
			// example, with X1=0.6, X2=0.2 and width 500, x=100 and w=200.
			if(selRect_posX1-selRect_posX2<0){//wenn mouse nach rechts geht
				if(selRect_posY1-selRect_posY2<0)//wenn mouse nach unten geht
					g2.drawRect((int)(selRect_posX1*getWidth()), (int)(selRect_posY1*getHeight()), (int)((selRect_posX2-selRect_posX1)*getWidth()), (int)((selRect_posY2-selRect_posY1)*getHeight()));
				else
					g2.drawRect((int)(selRect_posX1*getWidth()), (int)(selRect_posY2*getHeight()), (int)((selRect_posX2-selRect_posX1)*getWidth()), (int)((selRect_posY1-selRect_posY2)*getHeight()));
			}
			else{
				if(selRect_posY1-selRect_posY2<0)//wenn mouse nach unten geht
					g2.drawRect((int)(selRect_posX2*getWidth()), (int)(selRect_posY1*getHeight()), (int)((selRect_posX1-selRect_posX2)*getWidth()), (int)((selRect_posY2-selRect_posY1)*getHeight()));
				else
					g2.drawRect((int)(selRect_posX2*getWidth()), (int)(selRect_posY2*getHeight()), (int)((selRect_posX1-selRect_posX2)*getWidth()), (int)((selRect_posY1-selRect_posY2)*getHeight()));
			}
		}
		
	}
	//erase old Node handler
	public void newField(){
		nm_handler = new NodeMetaHandler(this);
	}
	
	public NodeHandler getNodeHandler(){
		return nm_handler.getNodeHandler();
	}


	/**
	 * Builds a second icon with the ImageIcon(String) constructor, which reads the description as
	 * a file name, and keeps it in icon_copy. The shown icon goes to (50,50) at zoom 1 and a
	 * PictureManagerDlg is opened for this field.
	 */
	public void loadPicture(ImageIcon img){

		icon_copy = new ImageIcon(img.getDescription());

		icon = img;
		zoom = 1;
		jLPicture.setLocation(50,50);
		jLPicture.setIcon(icon);
		
		picMan = new PictureManagerDlg(netfield, false, Field.this);
		picMan.setVisible(true);
		
		repaint();
		
    }
	
	/**
	 * A fresh MyLabel replaces the old one through setjLPicture, so it also gets its link back to
	 * this field.
	 */
	public void deletePicture(){
		this.remove(jLPicture);
		setjLPicture(new MyLabel());
		this.add(jLPicture);
		HAS_PICTURE = false;
		MOVE_PICTURE = false;
		repaint();
	}
	
	/**
	 * On entering move mode, the label's current location is stored as the base for dragging;
	 * mousePressed then sets pX/pY to the real start point.
	 */
	public void MoveActionPerformed(){
		MOVE_PICTURE = !MOVE_PICTURE;	//toggle
		
		if(MOVE_PICTURE){//damit pX als globale Variable zum bewegen der Picture dient -> sichern von Start x und y
			orig_pX = jLPicture.getLocation().x;
			orig_pY = jLPicture.getLocation().y;
			pY = 0;
			pX = 0;
		}
	}
	
	
	@Override
	public void mouseClicked(MouseEvent e) {
		if(this.FIRST_START) return;
		if(KOPY_FIELD){
			mouseClicked_CopyField(e);
			return;
		}
		
		int posX = e.getX();
		int posY = e.getY();
		
		// intersect takes fractional coordinates and gives the Position hit at that point, or
		// null.
		Position p = nm_handler.intersect((double)posX / width, (double)posY / height);
		Node n=null;
			if(p!=null)
				n = p.getN();
		
		
		// Moves the label so that the clicked picture point lands at the panel centre. For
		// example, on a 600x600 panel, clicking (400,250) with the label at (50,50) gives diff
		// (100,-50), and the label moves to (-50,100).
		if(SET_CENTER){
			center_picX = e.getX()-jLPicture.getLocation().x;
			center_picY = e.getY()-jLPicture.getLocation().y;
			int diffX = e.getX()-this.getWidth()/2;
			int diffY = e.getY()-this.getHeight()/2;
			jLPicture.setLocation(jLPicture.getLocation().x-diffX, jLPicture.getLocation().y-diffY);
			SET_CENTER = false;
			return;
		}
		//toggle node Selection
		if(SHIFT_PRESSED && !STRG_PRESSED && e.getButton()==MouseEvent.BUTTON1){
			if(n!=null){
				if(selNode.isSelected(p))
					selNode.selectNode(p, false);
				else
					selNode.selectNode(p, true);
			}
			return; //ends here when shift doesn't cause anything else to do
		}
		// verbinde mit ausgewaehlten Nodes
		if(STRG_PRESSED && !SHIFT_PRESSED && selNode.hasSelectedNodes()){
			if (n!=null){
				if(e.getButton()==MouseEvent.BUTTON1)
					selNode.linkToNode(p);
				else if(e.getButton()==MouseEvent.BUTTON3)
					selNode.deleteLinksToNode(p);
				repaint();
			}
			return;
		}
		// wenn Nodes in einer anderen Methode (oder dieser) ausgewählt wurden, aber nicht STRG oder SHIFT gedrückt wurde, persiste keine Auswahl
		if(selNode.hasSelectedNodes() && !STRG_PRESSED && !SHIFT_PRESSED){
			selNode.removeAll();
			if(n!=null)//wenn auf Node geklickt wurde
				selNode.selectNode(p, true);
			repaint();									
			return;		
		}
			
		// The equality test matches a right click only when no other modifier mask is set.
		if (n!=null && e.getModifiers()==InputEvent.BUTTON3_MASK && !STRG_PRESSED && !SHIFT_PRESSED){
			
			EditNodeDlg editNode = new EditNodeDlg(netfield, true, p, nm_handler.isKante2allowed());
			editNode.setLocation(posX, posY);
			
			//wenn die Node ein Partner ist und dieser nicName heißt -> "PNAME", dann soll ein Patner"Feld" angezeigt werden
			if (p.getN().getAnonAbk().startsWith("P") && !p.getN().getAnonAbk().equals("Pr")){
				editNode.setPARTNER(true);
			}
				
			editNode.setVisible(true);
			// The dialog's results are read right after setVisible returns.
			if(editNode.isDelete()){
				nm_handler.remove(n.getID(), nm_handler.getNodeHandler().getNh_id());
			}
			else if(editNode.isOK()){
				n.setName(editNode.getNodeName());
				p.setKante(editNode.getKante());
				if(editNode.isMaennlich())
					n.setMaennlich();
				else
					n.setWeiblich();
				
				p.getN().setNotiz(editNode.getNotiz());
				p.getN().setAnonAbk(editNode.getAnonymZeichen());
				String s = p.getN().getAnonAbk();
				
				// The first catalog entry whose abbreviation matches gives the saving code; if
				// none matches, the earlier saving code is kept.
				for (AbkKatalog k:nm_handler.getAbkkat()){			//wenn in Liste anonymAbk gefunden in AbkKatalog -> Speichern der Bedeutung mit ab kurzen Kodierung
					if(s.equals(k.getAbk()))
					{
						p.getN().setAnonForSaving(k.getAbkForSaving());
						break;
					}
				}
				 
			}
			netfield.toFront();
		}
		//select node
		if (n!=null && e.getButton()==MouseEvent.BUTTON1 && !selNode.hasSelectedNodes() && !STRG_PRESSED&& !SHIFT_PRESSED)//wenn auf Nodes geklickt wird und keine andere selektiert sind
			selNode.selectNode(p, true);//damit nur die selektiert sind auf die geklickt wurde
		//insert New Node
		if(!selNode.hasSelectedNodes() && e.getButton()==MouseEvent.BUTTON1 && !STRG_PRESSED && n==null){
			//neue Leere node im Array anlegen um sie dann in dem editNode zu füllen
			Position pos = nm_handler.add((double)posX / width, (double)posY / height, "");
			EditNodeDlg edia = new EditNodeDlg(netfield, true, pos, nm_handler.isKante2allowed());
			edia.setLocation(posX, posY);
			edia.setNewNode();
			edia.setVisible(true);	
			if(!edia.isDelete() && edia.isOK()){
					if(edia.isOK()){
						pos.getN().setName(edia.getNodeName());
						pos.setKante(edia.getKante());
						if(edia.isMaennlich())
							pos.getN().setMaennlich();
						else
							pos.getN().setWeiblich();
		
						//Anzeige: Arztanzeige, Patient anonym, usw.
						pos.getN().setNotiz(edia.getNotiz());
						pos.getN().setAnonAbk(edia.getAnonymZeichen());
						String s = pos.getN().getAnonAbk();
						
						for (AbkKatalog k:nm_handler.getAbkkat()){			//wenn in Liste anonymAbk gefunden in AbkKatalog -> Speichern der Bedeutung mit ab kurzen Kodierung
							if(s.equals(k.getAbk()))
							{
								pos.getN().setAnonForSaving(k.getAbkForSaving());
								break;
							}
						}
					}
			}
			else//geloescht oder abgebrochen: leere Node wieder entfernen
					nm_handler.remove(pos.getN().getID(), nm_handler.getNodeHandler().getNh_id());
			netfield.toFront();
		}
		repaint();
	}

	@Override
	public void mouseDragged(MouseEvent e) {
		if(KOPY_FIELD) return;
		int posX = e.getX();
		int posY = e.getY();
		// Moves the label by the pointer's movement since the last event. For example, pX=100 and
		// a drag to 110 add 10 to orig_pX.
		if(MOVING_PICTURE){
			orig_pX = orig_pX+(e.getX()-pX);
			orig_pY = orig_pY+(e.getY()-pY);
			pX = e.getX();
			pY = e.getY();
			jLPicture.setLocation(orig_pX, orig_pY);
		}
		// Outside picture-move mode and without Shift, a drag moves the selected nodes. Otherwise
		// it stretches the selection rectangle.
		else if(selNode.hasSelectedNodes() && !SHIFT_PRESSED)
			selNode.moveSelected((double)posX/this.getWidth(), (double)posY/this.getHeight());
		else{//aufziehen eines Auswahlrechtecks bzw. neu aufziehen nach abgelassen von Drag & Drop
			// The end corner follows the pointer as a fraction of panel size; the start corner was
			// set in mousePressed.
			selRect_posX2 = (double)posX/this.getWidth();
			selRect_posY2 = (double)posY/this.getHeight();
			repaint();
		}
	}

	@Override
	public void mouseMoved(MouseEvent e) {
		if(MOUSE_SAVE_POSITION){
			mouse_posX = e.getPoint().x;
			mouse_posY = e.getPoint().y;
			repaint();
		}
	}

	@Override
	public void mouseEntered(MouseEvent e) {
		MOUSE_SAVE_POSITION = true;
	}

	@Override
	public void mouseExited(MouseEvent e) {
		MOUSE_SAVE_POSITION = false;
	}

	@Override
	public void mousePressed(MouseEvent e) {
		// A click gives the field the keyboard focus back, so its key listener sees Ctrl, Shift and Delete.
		requestFocusInWindow();
		if (KOPY_FIELD) return;
		int posX = e.getX();
		int posY = e.getY();
		
		// In picture-move mode a press only starts a picture drag, which lasts until release.
		if (MOVE_PICTURE){
			pX = e.getX();
			pY = e.getY();
			MOVING_PICTURE = true;
			return;
		}
			
		// With a selection and no Shift, the press point goes straight to moveSelected; otherwise
		// it becomes the rectangle's start corner.
		if(selNode.hasSelectedNodes() && !SHIFT_PRESSED)
			selNode.moveSelected((double)posX/this.getWidth(), (double)posY/this.getHeight());
		else{//aufziehen eines Auswahlrechtecks
			selRect_posX1 = (double)posX/this.getWidth();
			selRect_posY1 = (double)posY/this.getHeight();
		}
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		if(KOPY_FIELD) return;
		// Ends the picture drag that mousePressed began.
		if(MOVING_PICTURE)
			MOVING_PICTURE = !MOVING_PICTURE;
		
		if(selNode.hasSelectedNodes() && !SHIFT_PRESSED){
			// After moving nodes, the selection handler is given status 2.
			selNode.setStatus(2);
			repaint();
		}
		else{
		// Selects the nodes inside the dragged rectangle, then all four corners go back to -1 so
		// paint stops drawing it.
		selNode.selectInRect(selRect_posX1, selRect_posY1, selRect_posX2, selRect_posY2);
	
		selRect_posY2 = -1;//not selected rectangle
		selRect_posY1 = -1;
		selRect_posX2 = -1;
		selRect_posX1 = -1;
		
		repaint();
		}
	}
	
	@Override
	public Dimension getPreferredSize() {
		// A square preferred size keeps the rings round.
		return new Dimension(600, 600);
	}

	@Override
	public void keyTyped(KeyEvent e) {
		
	}

	@Override
	public void keyPressed(KeyEvent e) { 
		if(KOPY_FIELD) return;
		// VK_META is the Cmd key on macOS.
		if(e.getKeyCode()==KeyEvent.VK_CONTROL || e.getKeyCode()==KeyEvent.VK_META)
			STRG_PRESSED = true;
		if(e.getKeyCode()==KeyEvent.VK_SHIFT)
			SHIFT_PRESSED = true;
		//delete all selected Nodes
		if(e.getKeyCode()==KeyEvent.VK_DELETE){
			// The selected nodes are deleted only after the user answers yes in the confirmation
			// dialog.
			int ans = JOptionPane.showConfirmDialog(netfield, netfield.getTranslation("dialogMsgDeleteNodeText"), netfield.getTranslation("dialogMsgDeleteNodeTitle"), JOptionPane.YES_NO_OPTION);
			if (ans == JOptionPane.YES_OPTION){
				selNode.deleteNodes();
				repaint();
			}
		}
	}

	@Override
	public void keyReleased(KeyEvent e) {
		if(KOPY_FIELD) return;
		if(e.getKeyCode()==KeyEvent.VK_CONTROL || e.getKeyCode()==KeyEvent.VK_META)
			STRG_PRESSED = false;
		// Releasing Ctrl clears the Shift flag as well as the Ctrl flag.
		if(e.getKeyCode()==KeyEvent.VK_SHIFT || e.getKeyCode()==KeyEvent.VK_CONTROL)
			SHIFT_PRESSED=false;
	}
	
	
	/**
	 * Each click places the next Position from netfield's list at the click fraction, adds it to
	 * the handler and moves the index on. With three positions, the third click ends copy mode and
	 * adds every stored link.
	 */
	private void mouseClicked_CopyField(MouseEvent e){
		netfield.getList_pos().get(netfield.getPos_copy_person()).setPosX(e.getX()/(double)this.getWidth());
		netfield.getList_pos().get(netfield.getPos_copy_person()).setPosY(e.getY()/(double)this.getHeight());
		nm_handler.getPositions().add(netfield.getList_pos().get(netfield.getPos_copy_person()));
		netfield.setPos_copy_person(netfield.getPos_copy_person()+1);
		if(netfield.getPos_copy_person() >= netfield.getList_pos().size()){
			netfield.setKOPY_FIELD(false);
			//after the copying process, save the links in the field
			for(Link l:netfield.getList_link()){
				nm_handler.getLinks().add(l);
			}
		}
			
		repaint();
	}
	
	
	/**
	 * @return the fIRST_START
	 */
	public boolean isFIRST_START() {
		return FIRST_START;
	}


	/**
	 * @param fIRSTSTART the fIRST_START to set
	 */
	public void setFIRST_START(boolean fIRSTSTART) {
		FIRST_START = fIRSTSTART;
	}


	public void setSTRG_PRESSED(boolean sTRG_PRESSED) {
		STRG_PRESSED = sTRG_PRESSED;
	}


	public boolean isSTRG_PRESSED() {
		return STRG_PRESSED;
	}


	public NodeSelectionHandler getSelNode() {
		return selNode;
	}


	public void setSelNode(NodeSelectionHandler selNode) {
		this.selNode = selNode;
	}


	public NodeMetaHandler getNodeMetaHandler() {
		return nm_handler;
	}


	public void setNodeMetaHandler(NodeMetaHandler nm_handler) {
		this.nm_handler = nm_handler;
	}


	public boolean isHAS_PICTURE() {
		return HAS_PICTURE;
	}


	public void setHAS_PICTURE(boolean hASPICTURE) {
		HAS_PICTURE = hASPICTURE;
	}


	public boolean isMOVE_PICTURE() {
		return MOVE_PICTURE;
	}


	public void setMOVE_PICTURE(boolean mOVEPICTURE) {
		MOVE_PICTURE = mOVEPICTURE;
	}


	public ImageIcon getIcon() {
		return icon;
	}


	public void setIcon(ImageIcon icon) {
		this.icon = icon;
	}


	public JLabel getjLPicture() {
		return jLPicture;
	}


	/**
	 * Also sets the label's link back to this field, which deletePicture relies on for its new
	 * label.
	 */
	public void setjLPicture(MyLabel jLPicture) {
		this.jLPicture = jLPicture;
		jLPicture.setField(this);
	}


	public double getZoom() {
		return zoom;
	}


	public void setZoom(double zoom) {
		this.zoom = zoom;
	}


	public ImageIcon getIcon_copy() {
		return icon_copy;
	}


	public void setIcon_copy(ImageIcon iconCopy) {
		icon_copy = iconCopy;
	}


	public int getCenter_picX() {
		return center_picX;
	}


	public void setCenter_picX(int centerPicX) {
		center_picX = centerPicX;
	}


	public int getCenter_picY() {
		return center_picY;
	}


	public void setCenter_picY(int centerPicY) {
		center_picY = centerPicY;
	}


	public boolean isSET_CENTER() {
		return SET_CENTER;
	}


	public void setSET_CENTER(boolean sETCENTER) {
		SET_CENTER = sETCENTER;
	}


	public NetworkField getNetfield() {
		return netfield;
	}


	public void setNetfield(NetworkField netfield) {
		this.netfield = netfield;
	}


	public boolean isKOPY_FIELD() {
		return KOPY_FIELD;
	}


	public void setKOPY_FIELD(boolean kOPYFIELD) {
		KOPY_FIELD = kOPYFIELD;
	}


	public boolean isDRAW_CIRCLES() {
		return DRAW_CIRCLES;
	}


	public void setDRAW_CIRCLES(boolean dRAWCIRCLES) {
		DRAW_CIRCLES = dRAWCIRCLES;
	}

	
}
