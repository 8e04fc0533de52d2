package nodehandler;

import java.util.LinkedList;
import java.util.List;

import alnorio.Field;
import alnorio.NodeMetaHandler;

/**
 * Hält die ausgewählten Personen des Feldes in der Reihenfolge ihrer Auswahl und verschiebt,
 * verbindet und löscht sie. Der NodeMetaHandler wird jedes Mal über das Feld geholt, weil Neu und
 * Laden ihn ersetzen.
 */
public class NodeSelectionHandler {

	private Field field;
	private List<Position> positions = new LinkedList<>();
	// 2: Maus losgelassen, der nächste Aufruf von moveSelected nimmt nur den Startpunkt.
	private int status = 2;
	private double lastX, lastY;

	public NodeSelectionHandler(Field field) {
		this.field = field;
	}

	private NodeMetaHandler nm() {
		return field.getNodeMetaHandler();
	}

	public boolean isSelected(Position p) {
		return positions.contains(p);
	}

	public void selectNode(Position p, boolean select) {
		if (select && !positions.contains(p))
			positions.add(p);
		else if (!select)
			positions.remove(p);
		field.repaint();
	}

	public boolean hasSelectedNodes() {
		return !positions.isEmpty();
	}

	public int countSelected() {
		return positions.size();
	}

	public List<Position> getPositions() {
		return positions;
	}

	public void removeAll() {
		positions.clear();
		field.repaint();
	}

	/**
	 * Wählt die Personen der aktuellen Karte im Rechteck aus (Ecken als Anteile des Feldes, in
	 * beliebiger Zugrichtung) und behält die bisherige Auswahl. Eine Ecke -1 heißt: kein Rechteck.
	 */
	public void selectInRect(double x1, double y1, double x2, double y2) {
		if (x1 < 0 || y1 < 0 || x2 < 0 || y2 < 0)
			return;
		int nh_id = nm().getNodeHandler().getNh_id();
		for (Position p : nm().getPositions()) {
			if (p.getId_nhandler() == nh_id
					&& p.getPosX() >= Math.min(x1, x2) && p.getPosX() <= Math.max(x1, x2)
					&& p.getPosY() >= Math.min(y1, y2) && p.getPosY() <= Math.max(y1, y2)
					&& !positions.contains(p))
				positions.add(p);
		}
	}

	/**
	 * Der erste Aufruf nach dem Loslassen nimmt nur den Startpunkt; jeder weitere verschiebt alle
	 * ausgewählten Personen um den Weg seit dem vorigen Aufruf.
	 */
	public void moveSelected(double x, double y) {
		if (status != 2) {
			for (Position p : positions) {
				p.setPosX(p.getPosX() + x - lastX);
				p.setPosY(p.getPosY() + y - lastY);
			}
			field.repaint();
		}
		status = 1;
		lastX = x;
		lastY = y;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	/** Verbindet jede andere ausgewählte Person mit p. */
	public void linkToNode(Position p) {
		for (Position s : positions)
			if (s != p)
				nm().newLink(s, p);
		field.repaint();
	}

	/** Löscht die Verbindungen der anderen ausgewählten Personen zu p. */
	public void deleteLinksToNode(Position p) {
		for (Position s : positions)
			if (s != p)
				nm().deleteLink(s, p);
		field.repaint();
	}

	/** Verbindet alle ausgewählten Personen paarweise. */
	public void linkAllNodes() {
		for (int i = 0; i < positions.size(); i++)
			for (int j = i + 1; j < positions.size(); j++)
				nm().newLink(positions.get(i), positions.get(j));
		field.repaint();
	}

	/** Löscht alle Verbindungen zwischen zwei ausgewählten Personen. */
	public void deleteAllLinks() {
		for (int i = 0; i < positions.size(); i++)
			for (int j = i + 1; j < positions.size(); j++)
				nm().deleteLink(positions.get(i), positions.get(j));
		field.repaint();
	}

	/** Entfernt die ausgewählten Personen samt Verbindungen von der aktuellen Karte. */
	public void deleteNodes() {
		for (Position p : positions)
			nm().remove(p.getN().getID(), nm().getNodeHandler().getNh_id());
		removeAll();
	}
}
