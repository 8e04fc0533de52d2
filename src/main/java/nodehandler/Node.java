package nodehandler;

/**
 * Repräsentiert einen Kontakt mit einem Namen.
 */
public class Node implements Comparable<Node> {
	// ID des Kontakts
	private int id;
	
	// Radius der Darstellung
	public static int radius = 3;

	// Name des Kontaktes
	private String name = "";

	// weiblicher Kontakt?
	private boolean weiblich = false;

	// abkkatalog: anon+i+Name (Für die Verwendung in der Tabelle)
	private String anonAbk = "";
	
	// abkkatalog: anon+i+Name (Für das Speichern des Berichtes)
	private String anonName = "";
	
	// abkkatalog: anon+i+Name (Für das speichern in der korrekten Abkürzung)
	private String anonForSaving = "";
	
	// Der Inhalt des dazugehörenden TextFelds.
	private String notiz = "";

	/**
	 * Konstruktor.
	 * 
	 * @param id
	 *            ID in der Tabelle
	 * @param name
	 *            Der Name des Kontakts
	 */
	public Node(int id, String name) {
		this.id = id;
		this.name = name;
	}

	/**
	 * Nodes are ordered by ID only, so two nodes with the same ID compare as 0 whatever their
	 * names.
	 */
	@Override
	public int compareTo(Node o) {
		return id < o.id ? -1 : (id > o.id ? 1 : 0);
	}
	
	/**
	 * isMaennlich is always the negation of isWeiblich, so a new node counts as maennlich.
	 */
	public boolean isWeiblich(){
		return this.weiblich;
	}

	public boolean isMaennlich(){
		return !(this.weiblich);
	}

	public void setWeiblich(){
		this.weiblich = true;
	}

	public void setMaennlich(){
		this.weiblich = false;
	}
	
	@Override
	public String toString(){
		return id + ": " + name;
	}
	
	public int getID() {
		return id;
	}

	public void setID(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @return the radius
	 */
	public static int getRadius() {
		return radius;
	}

	/**
	 * @param radius
	 *            the radius to set
	 */
	public static void setRadius(int radius) {
		// radius is static and shared by all nodes, so changing it resizes every contact in
		// drawing and in the SVG export.
		Node.radius = radius;
	}

	public String getNotiz() {
		return notiz;
	}

	public void setNotiz(String notiz) {
		this.notiz = notiz;
	}

	public String getAnonAbk() {
		return anonAbk;
	}

	public String getAnonName() {
		return anonName;
	}

	public void setAnonName(String anonName) {
		this.anonName = anonName;
	}
	
	public void setAnonAbk(String anonAbk) {
		this.anonAbk = anonAbk;
	}

	public String getAnonForSaving() {
		return anonForSaving;
	}

	public void setAnonForSaving(String anonForSaving) {
		this.anonForSaving = anonForSaving;
	}
	
}
