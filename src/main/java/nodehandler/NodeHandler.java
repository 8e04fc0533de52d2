package nodehandler;

import java.text.SimpleDateFormat;
import java.util.Date;

import alnorio.NodeMetaHandler;

/**
 * Eine Karte (ein Zeitpunkt des Netzwerkes) mit ID und Erstelldatum.
 */
public class NodeHandler {

	private int nh_id;
	// Das Datum steht in der Kopfzeile, in den F-Zeilen der .nwk-Datei und in der Analyse, darum ohne ';'.
	private String erstelldatum = new SimpleDateFormat("dd.MM.yyyy").format(new Date());

	// Die Karte braucht ihren NodeMetaHandler nicht; der Parameter bleibt für die Aufrufer.
	public NodeHandler(NodeMetaHandler nmhandler) {
	}

	public int getNh_id() {
		return nh_id;
	}

	public void setNH_id(int nh_id) {
		this.nh_id = nh_id;
	}

	public String getErstelldatum() {
		return erstelldatum;
	}

	public void setErstelldatum(String erstelldatum) {
		this.erstelldatum = erstelldatum;
	}
}
