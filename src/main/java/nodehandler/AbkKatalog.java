package nodehandler;

/**
 * Dient dem Speichern der Abkürzungen.
 */
public class AbkKatalog {

	// Abkürzung
	private String abk;
	// Ausdruck für die Abkürzung
	private String ausdruck;
	// Wie häufig ist die Abkürzung benutzt?
	int numUsed = 1;
	
	// Speichert die Abkürzung in der letzten anonymisierten Datei.
	private String abkForSaving;
	
	/**
	 * numUsed starts at 1, so a newly created entry already counts as used once. abkForSaving is
	 * set only here and has no setter.
	 */
	public AbkKatalog(String abk, String ausdruck, String abkForSaving){
		this.abk = abk;
		this.ausdruck = ausdruck;
		this.abkForSaving = abkForSaving;
	}
	
	/**
	 * Get-Methode
	 * @return abk Abkürzung
	 */
	public String getAbk() {
		return abk;
	}

	/**
	 * Set-Methode
	 * @param abk Abkürzung
	 */
	public void setAbk(String abk) {
		this.abk = abk;
	}

	/**
	 * Get-Methode
	 * @return ausdruck Ausdruck für Abkürzung
	 */
	public String getAusdruck() {
		return ausdruck;
	}

	/**
	 * Set-Methode
	 * @param ausdruck für Abkürzung
	 */
	public void setAusdruck(String ausdruck) {
		this.ausdruck = ausdruck;
	}
	
	/**
	 * Setzt die Anzahl der Benutzungen der Abkürzung.
	 * @param num Anzahl der Benutzungen
	 */
	public void setnumUsed(int num){
		// Overwrites the count rather than adding to it.
		numUsed=num;
	}

	/**
	 * Get-Methode
	 * @return numUsed Anzahl der Benutzung der Abkürzung
	 */
	public int getNumUsed(){
		return numUsed;
	}

	public String getAbkForSaving() {
		return abkForSaving;
	}	
}
