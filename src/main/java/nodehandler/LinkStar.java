package nodehandler;

/**
 * Zählt für die Netzwerkanalyse die Verbindungen einer Person und merkt sich Sektor und Brückenstatus.
 */
public class LinkStar {

	private Position p;
	private int sektor = 0;
	private int count = 0;
	private boolean isBruecke = false;

	public LinkStar(Position p) {
		this.p = p;
	}

	/** Erhöht die Anzahl der Verbindungen um eins. */
	public void count() {
		count++;
	}

	public int getCount() {
		return count;
	}

	public Position getP() {
		return p;
	}

	public int getSektor() {
		return sektor;
	}

	public void setSektor(int sektor) {
		this.sektor = sektor;
	}

	public boolean isIsBruecke() {
		return isBruecke;
	}

	public void setIsBruecke(boolean isBruecke) {
		this.isBruecke = isBruecke;
	}
}
