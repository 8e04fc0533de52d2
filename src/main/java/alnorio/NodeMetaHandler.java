package alnorio;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import netzwerk.exception.ParseIntException;

import nodehandler.AbkKatalog;
import nodehandler.Link;
import nodehandler.NetworkAnalysis;
import nodehandler.Node;
import nodehandler.NodeHandler;
import nodehandler.Position;

/**
 * Holds the nodes, positions and links of several NodeHandlers in shared lists. Each position and
 * link carries the nh_id of its handler, and pos is the index of the current handler in nhandler.
 */
public class NodeMetaHandler 
{
	private List<Node> nodes;
	private Collection<Link> links;
	private int id = 100;
	private String ego_person = "";
	private int alter = 0;
	private String ego_person_info = "";
	private int nh_id = 1000;
	private int pos = 0;
	private String path = "";
	private List<Position> positions = new LinkedList<>();
	private List<NodeHandler> nhandler = new LinkedList<>();
	private List<AbkKatalog> abkkat = new LinkedList<>();
	private Field field;
	
	/** Creates a new NodeMetaHandler object. */
	public NodeMetaHandler (Field parent)
	{
		// field must be set before loadAbkKat, which reads translations through it.
		field = parent;
		nh_id = 1000;
		// The first handler gets id 1000. This keeps nhandler non-empty and pos 0 valid after
		// construction.
		NodeHandler nh = new NodeHandler (this);
		nh.setNH_id (nh_id);
		nh_id++;
		nhandler.add (nh);
		nodes = new LinkedList<> ();
		links = new HashSet<> (0);
		loadAbkKat ();
	}
	
	/** Creates a new NodeMetaHandler object.
	 * @param parent Das Field-Objekt, auf dem der Handler anzugliedern ist.
	 * @param ego_person String mit dem Namen des Ego-Kontaktes.
	 * @param alter Int mit dem Alter des Ego-Kontaktes.
	 */
	public NodeMetaHandler (Field parent, String ego_person, int alter)
	{
		this (parent);
		this.ego_person = ego_person;
		this.alter = alter;
	}
	
	/** Erstellt einen neuen NodeHandler. 
	 * @return Das Nodehandler-Objekt.*/
	public NodeHandler newNodeHandler ()
	{
		NodeHandler nh = new NodeHandler (this);
		nh.setNH_id (nh_id);
		nh_id++;
		nhandler.add (nh);
		// The new handler becomes the current one.
		pos = nhandler.size () - 1;
		return nh;
	}
	
	/** Springt auf das nächste Nodehandler-Objekt. 
	 * @return Das nächste Nodehandler-Objekt.*/
	public NodeHandler nextNodeHandler ()
	{
		// Stays on the last handler instead of running past the end.
		if ((pos + 1) == nhandler.size ()) return nhandler.get (pos);
		pos++;
		return nhandler.get (pos);
	}
	
	/** Springt auf das vorherige Nodehandler-Objekt. 
	 * @return Das vorherige Nodehandler-Objekt.*/
	public NodeHandler prevNodeHandler ()
	{
		// At index 0, pos is already 0 and stays there.
		if ((pos - 1) < 0) return nhandler.get(0);
		pos--;
		return nhandler.get (pos);
	}
	
	/** Setzt auf den Nodehandler mit der übergebenen Nummer. 
	 * @return Das ausgewählte Nodehandler-Objekt.*/
	public NodeHandler setNodeHandler (int number)
	{
		// Clamps to the valid range. Example: with three handlers, 5 selects index 2 and -1
		// selects index 0.
		if (number < 0)
		{
			pos = 0;
			return nhandler.get (0);
		}
		else
		{
			if (number >= nhandler.size ())
			{
				pos = nhandler.size () - 1;
				return nhandler.get (nhandler.size () - 1);
			}
			else
			{
				pos = number;
				return nhandler.get (number);
			}
		}
	}
	
	/** Gibt das erste Nodehandler-Objekt zurück. 
	 * @return Das erste Nodehandler-Objekt.*/
	public NodeHandler firstNodeHandler ()
	{
		return nhandler.get (0);
	}

	/** Gibt das letzte Nodehandler-Objekt zurück. 
	 * @return Das letzte Nodehandler-Objekt.*/
	public NodeHandler lastNodeHandler ()
	{
		return nhandler.get (nhandler.size () - 1);
	}
	
	/** Gibt die Anzahl der Nodehandler-Objekte in einer Liste zurück.
	 * @return Anzahl der Nodehandler-Objekte.*/
	public int numNodeHandler ()
	{
		return nhandler.size ();
	}
	
	/** Entfernt das letzte Nodehandler-Objekt aus der Liste.*/
	public void removeLastNodeHandler ()
	{
		nhandler.remove (nhandler.size () - 1);
		// If the current handler was the one removed, the selection moves back by one.
		if (nhandler.size () <= pos) pos--;
	}
	
	/** Liefert das aktuelle Nodehandler-Objekt zurück. 
	 * @return Das aktuelle Nodehandler-Objekt.*/
	public NodeHandler getNodeHandler ()
	{
		return (nhandler.get (pos));
	}
	
	/** Übergibt dem Konstruktor der Position den String zur Beschriftung. 
	 * @param posX Double X-Koordinate.
	 * @param posY Double Y-Koordinate.
	 * @param name Name der auf der Position angezeigt werden soll.
	 * @return Die erzeugte Position.*/
	public Position add (double posX, double posY, String name)
	{
		// Node ids come from the running counter. The position is bound to the current handler.
		Node n = new Node (id, name);
		Position p = new Position (this, nhandler.get (pos).getNh_id (), n, posX, posY, 1);
		nodes.add (n);
		positions.add (p);
		id++;
		return p;
	}
	
	/** Vollzieht die Analyse für ein aktuelles Nodehandler-Objekt.
	 * @param anal_all True, wenn alle gespeicherten Netzwerke analysiert werden sollen.
	 * @param file Die Analysedatei.
	 * @throws IOException */
	public void analyse (File file, boolean anal_all) throws IOException
	{
		// Ensures a .csv suffix, ignoring case. Example: "report" becomes "report.csv", while
		// "a.CSV" is kept.
		if (!file.getName().toUpperCase ().endsWith (".CSV")) file = new File (file.getAbsolutePath () + ".csv");
		BufferedWriter bwrite = new BufferedWriter (new FileWriter (file));
		NetworkAnalysis[] netanal;
		// Produces one column per analysed handler. With anal_all the columns follow nhandler
		// order. Otherwise there is a single column for the current handler.
		if (anal_all)
		{
			netanal = new NetworkAnalysis[nhandler.size ()];
			for (int i = 0; i < nhandler.size (); i++)
			{
				netanal[i] = new NetworkAnalysis (positions, links, nhandler.get(i).getNh_id());
				netanal[i].analyse();
			}
		}
		else
		{
			netanal = new NetworkAnalysis[1];
			netanal[0] = new NetworkAnalysis (positions, links, getNodeHandler().getNh_id());
			netanal[0].analyse();
		}
		bwrite.write (getTranslation("analyseFrom") + ":;" + getEgo_person ());
		bwrite.newLine ();
		bwrite.write (getTranslation("analyseCreationDate") + ":;");
		if (anal_all) for (NodeHandler nh: nhandler) bwrite.write (nh.getErstelldatum () + ";");
		else bwrite.write (getNodeHandler().getErstelldatum ());
		bwrite.newLine ();
		bwrite.newLine ();
		bwrite.write (getTranslation("analyseMaleContacts") + ":;");
		for (NetworkAnalysis nal: netanal) bwrite.write (nal.getMale() + ";");
		bwrite.newLine ();
		bwrite.write (getTranslation("analyseFemaleContacts") + ":;");
		for (NetworkAnalysis nal: netanal) bwrite.write (nal.getFemale() + ";");
		bwrite.newLine ();
		bwrite.newLine ();
		bwrite.write (getTranslation("analyseNetworkSizeAll") + ":;");
		for (NetworkAnalysis nal: netanal) bwrite.write (nal.getNetwork_gesamt() + ";");
		bwrite.newLine ();
		bwrite.write (getTranslation("analyseNetworkSizeFamily") + ":;");
		for (NetworkAnalysis nal: netanal) bwrite.write (nal.getNetwork_familie() + ";");
		bwrite.newLine ();
		bwrite.write (getTranslation("analyseNetworkSizeProf") + ":;");
		for (NetworkAnalysis nal: netanal) bwrite.write (nal.getNetwork_prof_beziehung() + ";");
		bwrite.newLine ();
		bwrite.write (getTranslation("analyseNetworkSizeColleagues") + ":;");
		for (NetworkAnalysis nal: netanal) bwrite.write (nal.getNetwork_beruf() + ";");
		bwrite.newLine ();
		bwrite.write (getTranslation("analyseNetworkSizeFriends") + ":;");
		for (NetworkAnalysis nal: netanal) bwrite.write (nal.getNetwork_freunde() + ";");
		bwrite.newLine ();
		bwrite.newLine ();
		bwrite.write (getTranslation("analyseNetworkSizeCircle3") + ":;");
		for (NetworkAnalysis nal: netanal) bwrite.write (nal.getNetwork_kreis3() + ";");
		bwrite.newLine ();
		bwrite.write (getTranslation("analyseNetworkSizeCircle32") + ":;");
		for (NetworkAnalysis nal: netanal) bwrite.write (nal.getNetwork_kreis32() + ";");
		bwrite.newLine ();
		bwrite.write (getTranslation("analyseNetworkSizeCircle321") + ":;");
		for (NetworkAnalysis nal: netanal) bwrite.write (nal.getNetwork_kreis321() + ";");
		bwrite.newLine ();
		bwrite.newLine ();
		bwrite.write (getTranslation("analyseRelationWeight") + ":");
		bwrite.newLine ();
		bwrite.write (getTranslation("analyseRelationWeightFamily") + ":;");
		for (NetworkAnalysis nal: netanal) bwrite.write (nal.getNaehensumme_familie() + ";");
		bwrite.newLine ();
		bwrite.write (getTranslation("analyseRelationWeightProf") + ":;");
		for (NetworkAnalysis nal: netanal) bwrite.write (nal.getNaehensumme_prof_beziehung() + ";");
		bwrite.newLine ();
		bwrite.write (getTranslation("analyseRelationWeightColleagues") + ":;");
		for (NetworkAnalysis nal: netanal) bwrite.write (nal.getNaehensumme_beruf() + ";");
		bwrite.newLine ();
		bwrite.write (getTranslation("analyseRelationWeightFriends") + ":;");
		for (NetworkAnalysis nal: netanal) bwrite.write (nal.getNaehensumme_freunde() + ";");
		bwrite.newLine ();
		bwrite.newLine ();
		bwrite.write (getTranslation("analyseDensityAll") + ":;");
		// String.format without a locale uses the default locale, so 0.5 is written as "0.500" or
		// "0,500" depending on it.
		for (NetworkAnalysis nal: netanal) bwrite.write (String.format("%4.3f", nal.getDichte_gesamt ()) + ";");
		bwrite.newLine ();
		bwrite.write (getTranslation("analyseDensityCircle3") + ":;");
		for (NetworkAnalysis nal: netanal) bwrite.write (String.format("%4.3f", nal.getDichte_kreis3 ()) + ";");
		bwrite.newLine ();
		bwrite.write (getTranslation("analyseDensityCircle32") + ":;");
		for (NetworkAnalysis nal: netanal) bwrite.write (String.format("%4.3f", nal.getDichte_kreis32 ()) + ";");
		bwrite.newLine ();
		bwrite.write (getTranslation("analyseDensityCircle321") + ":;");
		for (NetworkAnalysis nal: netanal) bwrite.write (String.format("%4.3f", nal.getDichte_kreis321 ()) + ";");
		bwrite.newLine ();
		bwrite.write (getTranslation("analyseDensityFamily") + ":;");
		for (NetworkAnalysis nal: netanal) bwrite.write (String.format("%4.3f", nal.getDichte_familie ()) + ";");
		bwrite.newLine ();
		bwrite.write (getTranslation("analyseDensityProf") + ":;");
		for (NetworkAnalysis nal: netanal) bwrite.write (String.format("%4.3f", nal.getDichte_prof_beziehung ()) + ";");
		bwrite.newLine ();
		bwrite.write (getTranslation("analyseDensityColleagues")  + ":;");
		for (NetworkAnalysis nal: netanal) bwrite.write (String.format("%4.3f", nal.getDichte_beruf ()) + ";");
		bwrite.newLine ();
		bwrite.write (getTranslation("analyseDensityFriends") + ":;");
		for (NetworkAnalysis nal: netanal) bwrite.write (String.format("%4.3f", nal.getDichte_freunde ()) + ";");
		bwrite.newLine ();
		bwrite.write (getTranslation("analyseBridges") + ":;");
		for (NetworkAnalysis nal: netanal) bwrite.write (nal.getBruecken_num () + ";");
		bwrite.newLine ();
		bwrite.write (getTranslation("analyseBridgepersons") + ":;");
		for (NetworkAnalysis nal: netanal) bwrite.write (nal.getBruecken_num_personen () + ";");
		bwrite.newLine ();
		bwrite.newLine();
		bwrite.write(getTranslation("analysePeronsWithNoConnections") + ":;");
		for (NetworkAnalysis nal: netanal) bwrite.write (nal.getPerson_edge_zero () + ";");
		bwrite.newLine ();
		bwrite.newLine();
		bwrite.write(getTranslation("analyseCenterCalculation") + ":");
		bwrite.newLine();
		bwrite.write ("Anzahl Personen ohne Beziehungen:;");
		for (NetworkAnalysis nal: netanal) bwrite.write(nal.getPerson_without_links () + ";");
		bwrite.newLine();
		bwrite.write(getTranslation("analyseStar") + ":;");
		int max = 0;
		// The star section has as many rows as the longest central-person list. Shorter lists get
		// empty cells. Each new row starts with ";" so names stay under their column and not in
		// the label column.
		for (NetworkAnalysis nal: netanal) if (nal.getzentralpersons_list ().size() > max) max = nal.getzentralpersons_list ().size();
		for (int i = 0; i < max; i++)
		{
			for (NetworkAnalysis nal: netanal)
			{
				if (nal.getzentralpersons_list ().size() <= i) bwrite.write (";");
				else bwrite.write (nal.getzentralpersons_list ().get(i).getN().getName() + ";");
			}
			bwrite.newLine ();
			bwrite.write (";");
		}
		bwrite.close ();
	}

	/** Entleert nodes, links, nhandler und positions. Setzt nh_id auf 1000, id auf 100 und pos auf 0 und weist den Variablen ego_person und path einen leeren String zu. Setzt alter auf 0.*/
	public void clear ()
	{
		// After clear, nhandler is empty, so methods that use the current handler fail until a
		// handler is added again. The abbreviation catalogue is kept.
		nodes.clear ();
		links.clear ();
		nh_id = 1000;
		pos = 0;
		nhandler.clear ();
		id = 100;
		positions.clear ();
		ego_person = "";
		ego_person_info = "";
		alter = 0;
		path = "";
	}
	
	/** Löscht einen Link im aktuellen Nodehandler. 
	 * @param pos_1 Startposition des Links.
	 * @param pos_2 Endposition des Links.
	 * @return True, wenn der Link gelöscht wurde */
	public boolean deleteLink (Position pos_1, Position pos_2)
	{
		// Removal relies on Link's equals and hashCode matching a link built with the same handler
		// id and positions.
		Link link = new Link (nhandler.get (pos).getNh_id(), pos_1, pos_2);
		return links.remove (link);
	}
	
	/** Zeichnet eine Personen-Netzwerk-Karte.
	 * @param g Das Graphics-Objekt, auf dem gezeichnet wird.
	 * @param width Die Breite der Karte.
	 * @param height Die Höhe der Karte.
	 * @param anonym Boolesche Variable, mit der angegeben wird, ob die Namen der Personen anonymisiert werden sollen.*/
	public void draw (Graphics g, int width, int height, boolean anonym)
	{
		Color b = g.getColor ();
		g.setColor (Color.BLACK);
		if ((ego_person != null) && (!ego_person.equals (""))) 
		{
			Font f = g.getFont();
			g.setFont (new Font ("Dialog", Font.PLAIN, 12));
			g.drawString (field.getNetfield ().getTranslation ("fieldNetworkFrom"), ((int) (0.52 * width)), 14);
			g.drawString (ego_person + " (" + alter + "a), " + nhandler.get (pos).getErstelldatum (), ((int) (0.52 * width)), 28);
			g.setFont (f);
		}
		// The node radius scales with the map size, using integer division. Example: 800x600 gives
		// 1400/2/120 = 5. A sum under 240 gives 0.
		int radius = (width + height) / 2 / 120;
		Node.setRadius (radius);
		// Draw order matters: position lines first, then links, then circles and names, so that
		// circles and labels end up on top. Only positions and links of the current handler are
		// drawn.
		Iterator iter = positions.iterator ();
                Position n;
                while (iter.hasNext ()) {
                    n = (Position) iter.next ();
                    if (n.getId_nhandler () == getNodeHandler ().getNh_id ()) n.drawLine (g, width, height);
                }
                Link l;
                iter = links.iterator ();
		while (iter.hasNext ())
		{
			l = (Link) iter.next ();
			if (l.getId_nhandler () == getNodeHandler ().getNh_id ()) 
                        l.draw (g, width, height);
		}
		iter = positions.iterator ();
		while (iter.hasNext ())
		{
			n = (Position) iter.next ();
			if (n.getId_nhandler () == getNodeHandler ().getNh_id ()) 
			{
                            n.drawCircle (g, width, height);
                            n.drawString (g, width, height, anonym);
			}
		}
		// Restores the caller's color. The font was already restored after the header.
		g.setColor (b);
	}

        /** Zeichnet die Karte des aktuellen Nodehandlers um den angegebenen Mittelpunkt auf ein Label. */
        public void drawOnLabel (Graphics g, int width, int height, boolean anonym, int centerX, int centerY)
	{
            // Same three-pass order as draw, so circles and names cover the lines.
            Iterator iter = positions.iterator ();
            Position n;
            while (iter.hasNext()) {
                n = (Position) iter.next();
                if (n.getId_nhandler() == getNodeHandler ().getNh_id()) {
                    n.drawLineOnLabel(g, width, height, centerX, centerY);
                }
            }
            Link l;
            iter = links.iterator();
            while (iter.hasNext()) {
                l = (Link) iter.next();
                if (l.getId_nhandler() == getNodeHandler().getNh_id()) {
                    l.drawOnLabel(g, centerX, centerY);
                }
            }
            iter = positions.iterator();
	while (iter.hasNext()) 
	{
	    n = (Position) iter.next();
	    if (n.getId_nhandler() == getNodeHandler().getNh_id()) 
	    {
		n.drawCircleOnLabel(g, width, height, centerX, centerY);
		n.drawStringOnLabel(g, width, height, anonym, centerX, centerY);
	    }
        }
			
	}
	
	/** Liefert das Erstelldatum.
	 * @return Das Erstelldatum des aktuellen Nodehandler-Objektes.*/
	public String getErstelldatum ()
	{
		return nhandler.get (pos).getErstelldatum ();
	}
	
	/** Erzeugt ein Array mit den nach ihren IDs sortierten Verbindungen.
	 * @return Das Verbindungsarray.*/
	public Link[] getLinkbyArray ()
	{
		// Returns a new sorted array, so Link must be Comparable. The set itself is not reordered.
		Link[] link_list = links.toArray(new Link[0]);
            Arrays.sort (link_list);
            return link_list;
	}
	
	/** Liefert die Verbindungsliste.
	 * @return Die Verbindungsliste.*/
	public Collection<Link> getLinks ()
	{
		// This is the live set; changes made by callers affect this handler.
		return links;
	}
	
	/** Erzeugt ein Array mit den nach ihren IDs sortierten Knoten.
	 * @return Das Knotenarray.*/
	public Node[] getNodelistbyArray ()
	{
		Node[] node_list = nodes.toArray(new Node [0]);
		Arrays.sort (node_list);
		return node_list;
	} 
	
	/** Liefert den Knoten, dessen ID übergeben wird, wenn ein Knoten mit der übergebenen ID existiert. 
	 * @param id Die ID des Knotens.
	 * @return Der Knoten mit der entsprechenden ID.*/
	public Node getNodeByID (int id)
	{
		// Linear search; returns the first node with that id, or null.
		Iterator it = nodes.iterator ();
		Node n;
		while (it.hasNext ())
		{
			
			n = (Node) it.next ();
			if (n.getID () == id) return n;
		}
		return null;
	}
	
	/** Gibt die Liste der Nodes zurück. 
	 * @return Liste aller Knoten des Netzwerkes.*/
	public List<Node> getNodes ()
	{
		return nodes;
	}
	
	/** Gibt die Anzahl der Knoten zurück. 
	 * @return Anzahl der Knoten.*/
	public int getNumNodes ()
	{
		return nodes.size ();
	}
	
	/**  Liefert den Speicherpfad des Projektes.
	 * @return String mit dem Speicherpfad.*/
	public String getSavePath ()
	{
		return path;
	}
	
	/** Liefert true, wenn ein Ego-Kontakt gesetzt wurde. 
	 * @return True, wenn ein Ego-Kontakt gesetzt wurde.*/
	public boolean hasEgo_person ()
	{
		if ((ego_person == null) || (ego_person.length () == 0)) return false;
		return true;
	}
	
	/** Liefert true, wenn eine Verbindung von pos_1 zu pos_2 existiert. 
	 * @param pos_1 Startknoten der zu prüfenden Verbindung.
	 * @param pos_2 Endknoten der zu prüfenden Verbindung.
	 * @return True, wenn die zu prüfende Verbindung existiert.*/
	public boolean hasLink (Position pos_1, Position pos_2)
	{
		if (pos_1 == null || pos_2 == null) return false;
		else 
		{
			// Orders the pair so pos_1 has the smaller node id, because the loop only matches
			// links whose node_1 has that smaller id. Only links of the current NodeHandler count.
			if (pos_1.getN().getID () > pos_2.getN().getID ())
			{
				Position n = pos_2;
				pos_2 = pos_1;
				pos_1 = n;
			}
			Iterator it = links.iterator ();
			Link l;
			while (it.hasNext ())
			{
				l = (Link) it.next ();
				if (l.getId_nhandler () == getNodeHandler ().getNh_id () && l.getNode_1().getID () == pos_1.getN().getID () && l.getNode_2().getID () == pos_2.getN().getID ()) return true;
			}
			return false;
		}
	}
	
	/** Prüft, ob die angegebenen Koordinaten auf einem Netzwerkknoten liegen.
	 * @param posX Die X-Koordinate.
	 * @param posY Die Y-Koordinate.
	 * @return Die getroffene Position. Ansonsten null.*/
	public Position intersect (double posX, double posY)
	{
            Position p;
            for (int i = 0; i < positions.size (); i++)
            {
                p = positions.get (i);
                if (p.getId_nhandler () == nhandler.get (pos).getNh_id ())
                {
                    // The hit area is a square of ±0.015 in both axes, bounds inclusive. Example:
                    // a position at (0.5, 0.5) is hit for x and y in 0.485..0.515. The first match
                    // in list order wins.
                    if ((p.getPosX () + 0.015 >= posX) && (p.getPosX () - 0.015 <= posX))
                        if ((p.getPosY () + 0.015 >= posY) && (p.getPosY () - 0.015 <= posY))
                            return p;
                }
            }
            return null;
	}	
	
	/** Prüft, ob es noch Markierungen für Personen mit nur einer Verbindung erlaubt sind. 
	 * @return True, wenn Markierungen für Personen mit nur einer Verbindung noch zulässig sind.*/
	public boolean isKante2allowed ()
	{
            // Allows at most two positions with kante 2 in the current handler. The loop stops
            // counting once two are found.
            int count = 0;
            int feld_id = nhandler.get (pos).getNh_id ();
            Position p;
            Iterator iter = positions.iterator ();
            while (iter.hasNext ())
            {
                p = (Position)iter.next ();
                if ((p.getId_nhandler () == feld_id) && (p.getKante () == 2)) count++;
                if (count == 2) break;
            }
            if (count < 2) return true;
            else return false;
	}	

	/** Lädt alle Daten aus dem mit <i>file</i> angegebenen Speicherpfad.
	 * @param file Speicherpfad.
	 * @throws IOException 
	 * @throws ParseIntException */
	public void load (File file) throws IOException, ParseIntException
	{
            // Opened before clear, so a missing file leaves the open network as it was.
            BufferedReader bread = new BufferedReader (new FileReader (file));
            clear ();
            path = file.getAbsolutePath ();
            boolean light = false;
            // Any name ending in TXT, case-insensitive, is read as the simple single-handler
            // format.
            if (file.getName().toUpperCase().endsWith("TXT")) light = true;
            String info = "";
            try
            {
                // Record lines are "type;fields...". They are handled in file order, so N lines
                // must come before the P lines that look nodes up, and P lines before the L lines
                // that look positions up. save writes E, F, N, P, L in that order. Unknown types
                // and empty lines are skipped, because "".split(";") still yields one empty field.
                if (!light) 
                {
                    while ((info = bread.readLine()) != null) 
                    {
                        String[] infoarray = info.split(";");
                        if (infoarray[0].equals("N"))
                        {
								loadNodeElement(infoarray);
						} 
						else if (infoarray[0].equals("L"))
						{
								loadLinkElement(infoarray);
						}
						else if (infoarray[0].equals("E"))
						{
							loadEgoPerson(infoarray);
						} 
						else if (infoarray[0].equals("F"))
						{
							loadFieldElement(infoarray);
		                    		}
						else if (infoarray[0].equals("P"))
						{
							loadPositionElement(infoarray);
						}
                    }
                }
                else loadLightVersion (bread);
            }
            catch (NumberFormatException nex) {throw new ParseIntException();}
            finally {try {if (bread != null) bread.close();} catch (IOException ex) {ex.printStackTrace();}}
	}

	/* 
	Lade File für das einfache Format
	 * @throws IOException
	 * @throws NumberFormatException 
	 */
	private void loadLightVersion (BufferedReader bread) throws IOException, NumberFormatException
	{
		String info = "";
		// clear emptied nhandler, so the simple format needs one handler to attach all positions
		// and links to. It gets id 1000.
		if (nhandler.size () == 0) newNodeHandler ();
		while ((info = bread.readLine()) != null) 
		{
			String[] infoarray = info.split(";");
			if (infoarray[0].equals("N")) 
                               {
				Node node_1 = new Node (new Integer(infoarray[1]), infoarray[2]);
				// Simple N line: N;id;name;kante;x;y[;m|w]. Lines without the gender field are
				// read as male.
				if (infoarray.length >= 7)
				{
					if (infoarray[6].equals ("m")) node_1.setMaennlich ();
					else node_1.setWeiblich ();
				}
				else node_1.setMaennlich (); //Bei alter version nur männliche namen
				nodes.add(node_1);
				// The counter follows the last N line read, so it ends past every id only when ids
				// in the file ascend.
				id = new Integer(infoarray[1]) + 1;
				Position po = new Position(this, getNodeHandler().getNh_id(), node_1,
                                        new Double(infoarray[4]), new Double(infoarray[5]), new Integer(infoarray[3]));
				positions.add(po);
			} 
                        else if (infoarray[0].equals("L")) 
                        {
				Position po = getPositionByNodeInField(new Integer(infoarray[1]));
				Position po2 = getPositionByNodeInField(new Integer(infoarray[2]));
				if ((po != null) && (po2 != null)) 
				{
					Link link = new Link(getNodeHandler().getNh_id(), po, po2);
					links.add(link);
				}
			} 
                        else if (infoarray[0].equals("E"))
				{ // neue Info für Egokontakt
                                    ego_person = infoarray[1];
                                    alter = new Integer(infoarray[2]);
				}
				}
                                  
	}
/**
 * load Positionselemente
 */
	private void loadPositionElement(String[] infoarray) throws NumberFormatException 
	{
		Position po = new Position(this, new Integer(infoarray[1]), getNodeByID(new Integer(infoarray[2])), 
                                                            new Double(infoarray[3]), new Double(infoarray[4]), new Integer(infoarray[5]));
		positions.add(po);
	}
/**
 * load Fieldelemte
 */
	private void loadFieldElement(String[] infoarray) throws NumberFormatException 
    {
		NodeHandler nh = new NodeHandler (this);
		int feld_id = new Integer(infoarray[1]);
		nh.setNH_id(feld_id);
		nh.setErstelldatum(infoarray [2]);
		nhandler.add (nh);
		// Keeps nh_id one past the largest handler id read so far, so later handlers get new ids.
		// Example: F lines with ids 1000 and 1003 leave nh_id at 1004. A smaller id leaves the
		// counter unchanged.
		if (feld_id >= nh_id) 
		{
			feld_id++;
			nh_id = feld_id;
		}							
	}
/**
 * Lade Infos zum Ego Kontakt
 */
	private void loadEgoPerson(String[] infoarray) throws NumberFormatException 
	{
		ego_person = infoarray[1];
		alter = new Integer(infoarray[2]);
		// String.split drops trailing empty fields, so "E;name;30;" with an empty note yields
		// three fields and the note stays empty as clear left it.
		if( infoarray.length == 4) 
		{
			// Undoes the escaping done in save, so a note can contain semicolons and line breaks
			// without breaking the line and field split. A note holding the literal text _sk_ or
			// _lb_ comes back as ";" or a line break.
			infoarray[3] = infoarray[3].replaceAll ("_sk_", ";");
			ego_person_info = infoarray[3].replaceAll ("_lb_", "\n");
		}
	}
	

	/**
	 * lade Linkbuildingelement
	 * 	 */
	private void loadLinkElement(String[] infoarray)throws NumberFormatException 
	{
		// L line: L;handlerId;node1;node2. A link whose positions are missing is skipped.
		int feld_id = new Integer(infoarray[1]);
		Position po = getPositionByNodeInField(new Integer(infoarray[2]),
						feld_id);
		Position po2 = getPositionByNodeInField(new Integer(infoarray[3]), feld_id);

		if ((po != null) && (po2 != null)) 
		{
			Link link = new Link(feld_id, po, po2);
			links.add(link);
		}
        }		
	
	/** Laden von NodeElementen	 */
	private void loadNodeElement(String[] infoarray) throws NumberFormatException
	{
		// Full N line: N;id;name;m|w[;abk[;note]].
		Node node_1 = new Node (new Integer (infoarray[1]),
				infoarray[2]);
		if (infoarray[3].equals ("m"))
	                node_1.setMaennlich ();
	    else node_1.setWeiblich ();
	    nodes.add(node_1) ;
	    if (infoarray.length > 4)
	    {
	    	String abkForSaving = infoarray[4];
	    	for (AbkKatalog k: field.getNodeMetaHandler().getAbkkat ()) 
	    	{
	    		// Matches the saving code written by save against the catalogue. An unknown code
	    		// leaves the node's abbreviation unset rather than "U".
	    		if (k.getAbkForSaving ().equals (abkForSaving)) 
	    		{
	    			node_1.setAnonAbk (k.getAbk ());
	    			node_1.setAnonForSaving (abkForSaving);
				}
			}
	    	// The same trailing-field rule applies here: an empty note is saved as "...;abk;",
	    	// which splits into five fields, so no note is set.
	    	if (infoarray.length > 5)
	    	{
	      	    	String s = infoarray[5] ;
	            	s = s.replaceAll ("_sk_", ";");
	            	s = s.replaceAll ("_lb_", "\n");
	            	node_1.setNotiz (s);
	    	}
	    }
	    else node_1.setAnonAbk ("U"); // unbekannt
	    id = new Integer (infoarray[1]) + 1;
	}
	
	/** Speichert einen neuen Link. 
	 * @param pos_1 Startposition des Links.
	 * @param pos_2 Endposition des Links.
	 */
	public void newLink (Position pos_1, Position pos_2)
	{
		// The link always belongs to the current handler.
		Link link = new Link (nhandler.get (pos).getNh_id(), pos_1, pos_2);
		links.add (link);
	}	
	
	/** Speichert alle gelöschten Verbindungen und löscht die Position, dessen Node-ID und Nodehandler-ID angegeben wurden.
	 * @param id_node Node-ID der zu löschenden Position.
	 * @param id_nhandler Nodehandler-ID der zu löschenden Position.
	 * @return Die zu löschende Position.*/
	public Position remove (int id_node, int id_nhandler)
	{
            Node n = null;
            Position posi = null;
            Position p;
            Iterator iter = positions.iterator ();
            while (iter.hasNext ())
            {
                p = (Position) iter.next ();
                if ((p.getId_nhandler () == id_nhandler) && (p.getN().getID () == id_node))
                {
                    posi = p;
                    n = p.getN();
                    break;
                }
            }
            // When nothing matched, posi is null and this remove changes nothing. The node itself
            // stays in nodes.
            positions.remove (posi);
                
            if (posi != null)
            {
                Iterator it = links.iterator ();
                Link l;
                // Matching links are collected first and removed afterwards. Removing from links
                // while iterating over it would invalidate the iterator.
                Collection<Link> lin = new HashSet<> (0);
                while (it.hasNext ())
                {
                    l = (Link) it.next ();
                    if ((l.getId_nhandler () == id_nhandler) && ((l.getNode_1().getID () == id_node) || l.getNode_2().getID () == id_node))
                            lin.add (l);
                }
                if (lin.size () > 0)
                {
                    it = lin.iterator ();
                    while (it.hasNext ()) links.remove (it.next ());
                }
                    return (posi);
            }
            else return (null);
	}
	
	/** Speichert alle Daten in den in <i>path</i> angegebenen Pfad.
	 * @throws IOException */
	public void save () throws IOException 
	{
		// save() needs a path set by load, setPath or an earlier save of a .nwk file.
		if (path.equals ("")) throw new IOException ("Kein Speicherpfad angegeben.");
		save (new File (path));
	}
	
	/** Speichert alle Daten in die in dem File-Objekt <i>file</i> gespeicherte Datei.
	 * @param file Datei, in die gespeichert werden soll.
	 * @throws IOException */
	public void save (File file) throws IOException
	{
            boolean pro = false;
            // Appends ".nwk" unless the name already ends in NWK or TXT, ignoring case. Only the
            // full .nwk format updates path, so saving a simple copy does not redirect later
            // save() calls.
            if (!file.getName ().toUpperCase ().endsWith ("NWK") && !file.getName ().toUpperCase ().endsWith ("TXT")) file = new File (file.getAbsolutePath () + ".nwk");
            if (file.getAbsolutePath ().toUpperCase ().endsWith ("NWK"))
            {
                pro = true;
                path = file.getAbsolutePath ();
            }
            BufferedWriter bwrite = new BufferedWriter (new FileWriter (file));
            String nodeinfo = "";
            if (pro) 
            {
                nodeinfo = ego_person_info;
			nodeinfo = nodeinfo.replaceAll( "\n","_lb_");
			nodeinfo = nodeinfo.replaceAll( ";","_sk_");
			
			bwrite.write ("E;" + ego_person + ";" + alter + ";" + nodeinfo );
			bwrite.newLine ();
            	
			for (NodeHandler nh : nhandler)
			{
				bwrite.write ("F;" + nh.getNh_id() + ";" + nh.getErstelldatum());
            	bwrite.newLine ();
			}
			
			for (Node n : nodes)
			{
				nodeinfo = n.getNotiz();
				nodeinfo = nodeinfo.replaceAll( "\n","_lb_");
				nodeinfo = nodeinfo.replaceAll( ";","_sk_");
				// In anonym mode the anonymised name replaces the real one in the file, so
				// reloading it cannot restore the real names.
				if (field.getNetfield().isANONYM())
					bwrite.write ("N;" + n.getID () + ";" + n.getAnonName() + ";" + (n.isMaennlich() ? "m;" : "w;") + n.getAnonForSaving() + ";" + nodeinfo);
				else bwrite.write ("N;" + n.getID () + ";" + n.getName() + ";" + (n.isMaennlich() ? "m;" : "w;") + n.getAnonForSaving() + ";" + nodeinfo);
            	bwrite.newLine ();
	        }
	        
	        for (Position p : positions)
	        {
		          bwrite.write("P;" + p.getId_nhandler() + ";" + p.getN().getID() + ";" + p.getPosX() + ";" + p.getPosY() + ";" + p.getKante());
		          bwrite.newLine ();
	        }
                
	        for (Link l : links)
	        {
		          bwrite.write("L;" + l.getId_nhandler() + ";" + l.getNode_1().getID() + ";" + l.getNode_2().getID ());
		          bwrite.newLine ();
	        }
				
            bwrite.close ();
            } 
            else 
            {
                // Simple format: only the current handler is written. The N line order
                // kante;x;y;m|w matches the indexes read by loadLightVersion. Links carry no
                // handler id here.
                bwrite.write ("E;" + getEgo_person() + ";" + getAlter() + ";" + getNodeHandler().getErstelldatum());
                bwrite.newLine ();
				
                for (Position p : positions)
                    if (p.getId_nhandler() == getNodeHandler ().getNh_id())
                    {
                        if (field.getNetfield().isANONYM())
                						bwrite.write ("N;" + p.getN().getID() + ";" + p.getN().getAnonName() + ";" + p.getKante() + ";" + p.getPosX() + ";" + p.getPosY() + ";");	
                        else bwrite.write ("N;" + p.getN().getID() + ";" + p.getN().getName() + ";" + p.getKante() + ";" + p.getPosX() + ";" + p.getPosY() + ";");			 	
                        
                        if (p.getN().isMaennlich()) bwrite.write ("m");
                        else bwrite.write ("w");
                        
                        bwrite.newLine ();							
                    }
                for (Link l : links)
                    if (l.getId_nhandler () == getNodeHandler ().getNh_id ())
                        {					 	
                        bwrite.write ("L;" + l.getNode_1().getID() + ";" + l.getNode_2().getID ());
                        bwrite.newLine ();	
			}
			 				
        bwrite.close ();
		}
	}
	
	/** Setzt das Erstelldatum des aktuellen Nodehandler-Objektes.*/
	public void setErstelldatum (String erstelldatum)
	{
            nhandler.get (pos).setErstelldatum (erstelldatum);
	}
        
        public Position getPositionByNodeInField (int node_id, int field_id)
	{
		Iterator it = positions.iterator ();
		Position p;
		while (it.hasNext ())
		{
			p = (Position) it.next ();
			// Returns the first position with both ids, or null after printing a diagnostic line.
			if (p.getId_nhandler () == field_id) if (p.getN ().getID () == node_id) return p;
		}
                System.out.println("BA3: null - " + node_id + " - " + field_id);
		return null;
	}
	
	/** Liefert die Position im aktuellen Nodehandler, deren Knoten die übergebene ID hat. 
	 * @param node_id Die ID des gesuchten Knotens.
	 * @return Die Position mit dem gesuchten Knoten.*/
	public Position getPositionByNodeInField (int node_id)
	{
            return getPositionByNodeInField (node_id, getNodeHandler().getNh_id());
	}
	
	public int getAlter() {
		return alter;
	}
	
	public void setAlter(int alter) {
		this.alter = alter;
	}

	public String getEgo_person() {
		return ego_person;
	}
	
	public void setEgo_person(String ego_person) {
		this.ego_person = ego_person;
	}
	
	public List<NodeHandler> getNhandler() {
		return nhandler;
	}
	
	public void setNhandler(List<NodeHandler> nhandler) {
		this.nhandler = nhandler;
	}

	public int getNh_id() {
		return nh_id;
	}
	
	public void setNh_id(int nh_id) {
		this.nh_id = nh_id;
	}
	
	public int getPos() {
		return pos;
	}
	
	public void setPos(int position) {
		// No range check; later calls index nhandler with this value.
		pos = position;
	}
	
	public List<Position> getPositions() {
		return positions;
	}
	
	public void setPositions(List<Position> positions) {
		this.positions = positions;
	}
	
	public String getPath() {
		return path;
	}
	
	public void setPath(String path) {
		this.path = path;
	}
	

	public List<AbkKatalog> getAbkkat() {
		return abkkat;
	}
	
	public void setAbkkat(List<AbkKatalog> abkkat) {
		this.abkkat = abkkat;
	}

	public Field getField() {
		return field;
	}
	
	public void setField(Field field) {
		this.field = field;
	}
	
	/** GEtter/Setter ego_person_info*/
	public String getEgo_person_info() {
		return ego_person_info;
	}
	/** Setzt ego_person_info auf notiz*/
	public void setEgo_person_info(String ego_person_info) 
	{
		this.ego_person_info = ego_person_info;
	}
	
	/** Befuellt Abkuerzungskatalog*/
	public void loadAbkKat ()
	{
		// The third argument is the code written to files and matched by loadNodeElement. Changing
		// a code breaks reading older files. Translations are only for display, and field must
		// already be set.
		abkkat.clear();
		AbkKatalog k = new AbkKatalog (getTranslation ("shortcutUnknown.short"), getTranslation ("shortcutUnknown"), "U");
		abkkat.add (k);
		k = new AbkKatalog (getTranslation ("shortcutFamily.short"), getTranslation ("shortcutFamily"), "Fa");
		abkkat.add (k);
		k = new AbkKatalog (getTranslation ("shortcutFriends.short"), getTranslation ("shortcutFriends"), "Fr");
		abkkat.add (k);
		k = new AbkKatalog (getTranslation ("shortcutCollegs.short"), getTranslation ("shortcutCollegs"), "Ko");
		abkkat.add (k);
		k = new AbkKatalog (getTranslation ("shortcutAssistent.short"), getTranslation ("shortcutAssistent"), "He");
		abkkat.add (k);
		k = new AbkKatalog (getTranslation ("shortcutMarriagePartner.short"), getTranslation ("shortcutMarriagePartner"), "Pr");
		abkkat.add (k);
		k = new AbkKatalog (getTranslation ("shortcutLifePartner.short"), getTranslation ("shortcutLifePartner"), "LGf");
		abkkat.add (k);
		k = new AbkKatalog (getTranslation ("shortcutMother.short"), getTranslation ("shortcutMother"), "M");
		abkkat.add (k);
		k = new AbkKatalog (getTranslation ("shortcutFather.short"), getTranslation ("shortcutFather"), "V");
		abkkat.add (k);
		k = new AbkKatalog (getTranslation ("shortcutBrother.short"), getTranslation ("shortcutBrother"), "Br");
		abkkat.add (k);
		k = new AbkKatalog (getTranslation ("shortcutSister.short"), getTranslation ("shortcutSister"), "Sr");
		abkkat.add (k);
		k = new AbkKatalog (getTranslation ("shortcutSon.short"), getTranslation ("shortcutSon"), "S");
		abkkat.add (k);
		k = new AbkKatalog (getTranslation ("shortcutDaughter.short"), getTranslation ("shortcutDaughter"), "T");
		abkkat.add (k);
		k = new AbkKatalog (getTranslation ("shortcutGrandfather.short"), getTranslation ("shortcutGrandfather"), "GrV");
		abkkat.add (k);
		k = new AbkKatalog (getTranslation ("shortcutGrandmother.short"), getTranslation ("shortcutGrandmother"), "GrM");
		abkkat.add (k);
		k = new AbkKatalog (getTranslation ("shortcutAffinity.short"), getTranslation ("shortcutAffinity"), "Sw");
		abkkat.add (k);
		k = new AbkKatalog (getTranslation ("shortcutDaughterInLaw.short"), getTranslation ("shortcutDaughterInLaw"), "SwT");
		abkkat.add (k);
		k = new AbkKatalog (getTranslation ("shortcutSonInLaw.short"), getTranslation ("shortcutSonInLaw"), "SwS");
		abkkat.add (k);
		k = new AbkKatalog (getTranslation ("shortcutAunt.short"), getTranslation ("shortcutAunt"), "Ta");
		abkkat.add (k);
		k = new AbkKatalog (getTranslation ("shortcutAuntByMarriage.short"), getTranslation ("shortcutAuntByMarriage"), "aTa");
		abkkat.add (k);
		k = new AbkKatalog (getTranslation ("shortcutUncle.short"), getTranslation ("shortcutUncle"), "On");
		abkkat.add (k);
		k = new AbkKatalog (getTranslation ("shortcutUncleByMarriage.short"), getTranslation ("shortcutUncleByMarriage"), "aOn");
		abkkat.add (k);
		k = new AbkKatalog (getTranslation ("shortcutNephew.short"), getTranslation ("shortcutNephew"), "Ne");
		abkkat.add (k);
		k = new AbkKatalog (getTranslation ("shortcutNiece.short"), getTranslation ("shortcutNiece"), "Ni");
		abkkat.add (k);
		k = new AbkKatalog (getTranslation ("shortcutCousin.short"), getTranslation ("shortcutCousin"), "Ku");
		abkkat.add (k);
		k = new AbkKatalog (getTranslation ("shortcutNeighbor.short"), getTranslation ("shortcutNeighbor"), "Nb");
		abkkat.add (k);
	}

	private String getTranslation (String id)
	{
		return (field.getNetfield ().getTranslation (id));
	}
}
