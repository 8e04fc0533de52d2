package nodehandler;

import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

/**
 * Klasse NetworkAnalysis wertet Positionen in einem Feld hinsichtlich
 * unterschiedlicher Netzwerkkriterien aus
 */
public class NetworkAnalysis {
	// Verbindungen zw. Kontakten
	private Collection<Link> links;

	// Alle Kontakte
	private int network_gesamt = 0;

	// Zahl der Kontakte in jeweiligen Sektoren
	private int network_familie = 0;

	private int network_prof_beziehung = 0;

	private int network_beruf = 0;

	private int network_freunde = 0;

	// Zahl der kontakte in jeweiligen funktionalen Kreisen
	private int network_kreis3 = 0;

	private int network_kreis32 = 0;

	private int network_kreis321 = 0;

	// naehneentfernung aller Kontakte in einem Sektor
	private int naehensumme_familie = 0;

	private int naehensumme_prof_beziehung = 0;

	private int naehensumme_beruf = 0;

	private int naehensumme_freunde = 0;

	// Dichten
	// Dichte = Tatsächliche Beziehungen / Mögliche Beziehungen
	// Mögliche Beziehungen im Sektor/Kreis =
	// ((#Kontakte dort)*(#Kontakte dort-1))/2)

	private double dichte_gesamt = 0;

	private double dichte_kreis3 = 0;

	private double dichte_kreis32 = 0;

	private double dichte_kreis321 = 0;

	private double dichte_familie = 0;

	private double dichte_prof_beziehung = 0;

	private double dichte_beruf = 0;

	private double dichte_freunde = 0;

	// Eine Liste der zentralen Personen. Es ist möglich, das es mehrere
	// geben kann.
	private LinkedList<Position> zentralpersons_list = new LinkedList<Position>();

	// Alle Kontakte ohne Kanten zu anderen
	private int person_without_links = 0;

	// alle Brücken
	private int bruecken_num = 0;

	// Alle brückenpersonen
	private int bruecken_num_personen = 0;

	// Personen mit Kantenzahl 0
	private int person_edge_zero = 0;

	// Geschlecht
	private int male = 0;
	private int female = 0;

	// Alle Kontakte (Analysierte Daten)
	private List<Position> pos;

	/**
	 * Leerer Konsruktor
	 */
	public NetworkAnalysis() {
		// With this constructor pos and links stay null, so setPosition and setLinks must be
		// called before analyse.
		this.pos = null;
		this.links = null;
	}

	/**
	 * Konstruktor NetworkAnalysis
	 * 
	 * @param pos
	 *            Sammlung aller Positionen
	 * @param links
	 *            Alle Links
	 * @param id_feld
	 *            ID des Feldes
	 */
	public NetworkAnalysis(List<Position> pos, Collection<Link> links,
			int id_feld) {

		// Die Kontakte werden sortiert. Kontakte mit Kantenanzahl=0 fliegen
		// raus
		this.pos = new LinkedList<Position>();
		// A HashSet keeps only one of several links that are equal by Link.equals, i.e. that join
		// the same two Position objects.
		this.links = new HashSet<Link>();

		for (Position n : pos) {
			// Positions of other fields are dropped. Kante 0 positions are counted in
			// person_edge_zero but excluded from every further figure.
			if (n.getId_nhandler() == id_feld) {
				if (n.getKante() == 0) {
					// Personen mit dem Wert 0 in der Kante werden nicht
					// grafisch angezeigt
					person_edge_zero++;
				} else {
					this.pos.add(n);
				}
			}
		}

		for (Link l : links) {
			// Auch die Position muss eine Kante haben
			if ((l.getId_nhandler() == id_feld)
					&& (l.getPos_1().getKante() != 0)
					&& (l.getPos_2().getKante() != 0)) {
				this.links.add(l);
			}
		}
	}

	/**
	 * Führt die Datenanalyse durch und speichert die Ergebnisse in
	 * selektierten Knoten.
	 */
	public void analyse() {

		// Counters are never reset here, so each call adds to the results of earlier calls.
		double i = 0;
		// The circles are nested: a distance above 6 counts into kreis3, kreis32 and kreis321, a
		// distance above 3 into kreis32 and kreis321, and every contact into kreis321.
		for (Position n : pos) {

			// Alle Personen werden gezählt, die Kantenzahl != 0 haben
			network_gesamt++;

			// Funktionale Kreise3
			if (n.getDistanz() > 6)
				network_kreis3++;
			// Funktionale Kreise 32
			if (n.getDistanz() > 3)
				network_kreis32++;
			// Funktionale Kreise 321
			network_kreis321++;

			// Geschlecht
			if (n.getN().isMaennlich()) {
				// Every contact not flagged by isMaennlich is counted as female.
				male++;
			} else {
				female++;
			}

			// Sektoren zählen
			if (n.getPosX() >= 0.5) {
				// Sectors: x>=0.5 with y<=0.5 is Familie, the rest of the right half is prof.
				// Beziehung. Left of 0.5, y>=0.5 is Beruf and the rest Freunde. A point at x=0.5
				// belongs to the right half.
				if (n.getPosY() <= 0.5) {
					network_familie++;
					naehensumme_familie += n.getDistanz();
				} else {
					network_prof_beziehung++;
					naehensumme_prof_beziehung += n.getDistanz();
				}
			} else {
				if (n.getPosY() >= 0.5) {
					network_beruf++;
					naehensumme_beruf += n.getDistanz();
				} else {
					network_freunde++;
					naehensumme_freunde += n.getDistanz();
				}
			}

		}

		// Dichten werden errechnet
		i = ((pos.size() * (pos.size() - 1.0)) / 2.0);
		// Density is links divided by possible pairs n(n-1)/2: 5 contacts give 10 pairs, and 4
		// links give 0.4. Fewer than two contacts leave the density at 0 instead of dividing by
		// zero.
		if (i > 0) {
			// Kreis321 contains every contact, so its density equals the overall density.
			dichte_kreis321 = dichte_gesamt = (links.size()) / i;
		}

		// Dichte der Kreise werden errechnet
		i = ((network_kreis3 * (network_kreis3 - 1.0)) / 2.0);
		// Only links whose two ends both have a distance of 7..9 count for kreis3; for kreis32 the
		// range is 4..9.
		if (i > 0)
			dichte_kreis3 = (countLinksWithDist(7, 9)) / i;

		i = ((network_kreis32 * (network_kreis32 - 1.0)) / 2.0);
		if (i > 0)
			dichte_kreis32 = (countLinksWithDist(4, 9)) / i;

		// Dichte der Sektoren wird errechnet
		i = ((network_familie * (network_familie - 1.0)) / 2.0);
		if (i > 0)
			dichte_familie = (countLinksinSector(1)) / i;

		i = ((network_prof_beziehung * (network_prof_beziehung - 1.0)) / 2.0);
		if (i > 0)
			dichte_prof_beziehung = (countLinksinSector(2)) / i;

		i = ((network_beruf * (network_beruf - 1.0)) / 2.0);
		if (i > 0)
			dichte_beruf = (countLinksinSector(3)) / i;

		i = ((network_freunde * (network_freunde - 1.0)) / 2.0);
		if (i > 0)
			dichte_freunde = (countLinksinSector(4)) / i;

		// Without positions or links the rest is skipped. Bridge counts and person_without_links
		// then stay 0, and zentralpersons_list keeps its earlier contents.
		if (pos.size() == 0 || links.size() == 0) {
			return;
		}

		// //////////////////////////////////////////////////////////////
		// /// K-Core ////
		// //////////////////////////////////////////////////////////////

		LinkStar[] star = new LinkStar[pos.size()];
		List<LinkStar> zentPer_list = new LinkedList<LinkStar>();

		int j = 0;
		for (Position p : pos) {
			// Each contact gets the same sector numbering as in countLinksinSector: 1 Familie, 2
			// prof. Beziehung, 3 Beruf, 4 Freunde.
			star[j] = new LinkStar(p);
			if (p.getPosX() >= 0.5) {
				if (p.getPosY() <= 0.5) {
					star[j].setSektor(1);
				} else {
					star[j].setSektor(2);
				}
			} else {
				if (p.getPosY() >= 0.5) {
					star[j].setSektor(3);
				} else {
					star[j].setSektor(4);
				}
			}
			j++;
		}

		LinkStar l1 = null;
		LinkStar l2 = null;

		for (Link l : links) {

			// Ends are matched by node ID, and each match raises that star's count, so a count is
			// the number of links at that contact.
			for (LinkStar ls : star) {
				if (ls.getP().getN().getID() == l.getNode_1().getID()) {
					l1 = ls;
					ls.count();
				}
				if (ls.getP().getN().getID() == l.getNode_2().getID()) {
					l2 = ls;
					ls.count();
				}
			}

			// A link is a bridge when its ends lie in different sectors. Each person is counted at
			// most once in bruecken_num_personen, however many bridges they have.
			if (l1.getSektor() != l2.getSektor()) {
				l1.setIsBruecke(true);
				l2.setIsBruecke(true);

				bruecken_num++;
			}
		}

		zentPer_list.add(star[0]);
		// Hier werden die zentralen Personen ermittelt!
		for (LinkStar s : star) {

			// zählt alle Kontakte ohne Links
			if (s.getCount() == 0) {
				person_without_links++;
			}
			
			// Anzahl der Brückenpersonen
			if (s.isIsBruecke()) {
				bruecken_num_personen++;
			}

			// The list keeps every star sharing the highest count: a higher count replaces the
			// list, an equal count is appended.
			if (zentPer_list.get(0).getCount() < s.getCount()) {
				zentPer_list.clear();
				zentPer_list.add(s);
			} else if (zentPer_list.get(0).getCount() == s.getCount() && !zentPer_list.contains(s)) {
				zentPer_list.add(s);
			}

		}

		// Spendiert eine neue Liste
		zentralpersons_list = new LinkedList<Position>();
		for (int k = 0; k < zentPer_list.size(); k++) {
			zentralpersons_list.add(zentPer_list.get(k).getP());
		}
	}

	/**
	 * Errechnet die Anzahl der Links zwischen Personen in jeweiligen Sektoren .
	 * Wird zur Berechnung der Dichte der Sektoren benötigt.
	 * 
	 * @param sektornummer
	 *            Nummer des Sektor. Dabei gilt: Sektor 1 = Familie, Sektor 2 =
	 *            Prof. Beziehung, Sektor 3 = Beruf, Sektor 4 = Freunde
	 * @return count Anzahl der Links im Sektor
	 */
	private int countLinksinSector(int sektornummer) {
		// Both ends must lie in the sector. The bounds here include 0.5 on both sides, so an end
		// exactly at 0.5 can satisfy more than one sector.
		int count = 0;

		for (Link l : links) {
			if (sektornummer == 1 && l.getPos_1().getPosX() >= 0.5
					&& l.getPos_1().getPosY() <= 0.5
					&& l.getPos_2().getPosX() >= 0.5
					&& l.getPos_2().getPosY() <= 0.5) {
				count++;
			}

			if (sektornummer == 2 && l.getPos_1().getPosX() >= 0.5
					&& l.getPos_1().getPosY() >= 0.5
					&& l.getPos_2().getPosX() >= 0.5
					&& l.getPos_2().getPosY() >= 0.5) {
				count++;
			}

			if (sektornummer == 3 && l.getPos_1().getPosX() <= 0.5
					&& l.getPos_1().getPosY() >= 0.5
					&& l.getPos_2().getPosX() <= 0.5
					&& l.getPos_2().getPosY() >= 0.5) {
				count++;
			}

			if (sektornummer == 4 && l.getPos_1().getPosX() <= 0.5
					&& l.getPos_1().getPosY() <= 0.5
					&& l.getPos_2().getPosX() <= 0.5
					&& l.getPos_2().getPosY() <= 0.5) {
				count++;
			}
		}

		return count;
	}

	/**
	 * Errechnet die Anzahl der Links im Kreis. Wird zum berechnen der Dichte
	 * in den funktionalen Kreisen benötigt.
	 * 
	 * @param lower_limit
	 *            Untere Grenze
	 * @param upper_limit
	 *            Obere Grenze
	 * @return count Anzahl der Links im Kreis
	 */
	private int countLinksWithDist(int lower_limit, int upper_limit) {
		// Both ends must have a distance within the inclusive limits.
		int count = 0;
		for (Link l : links) {
			if (l.getPos_1().getDistanz() >= lower_limit
					&& l.getPos_1().getDistanz() <= upper_limit
					&& l.getPos_2().getDistanz() >= lower_limit
					&& l.getPos_2().getDistanz() <= upper_limit) {
				count++;
			}
		}
		return count;
	}

	public Collection<Link> getLinks() {
		return links;
	}

	public void setLinks(Collection<Link> links) {
		this.links = links;
	}

	public List<Position> getPosition() {
		return this.pos;
	}

	public void setPosition(List<Position> pos) {
		this.pos = pos;
	}

	public int getBruecken_num() {
		return bruecken_num;
	}

	public int getBruecken_num_personen() {
		return bruecken_num_personen;
	}

	public double getDichte_beruf() {
		return dichte_beruf;
	}

	public double getDichte_familie() {
		return dichte_familie;
	}

	public double getDichte_freunde() {
		return dichte_freunde;
	}

	public double getDichte_gesamt() {
		return dichte_gesamt;
	}

	public double getDichte_kreis3() {
		return dichte_kreis3;
	}

	public double getDichte_kreis32() {
		return dichte_kreis32;
	}

	public double getDichte_kreis321() {
		return dichte_kreis321;
	}

	public double getDichte_prof_beziehung() {
		return dichte_prof_beziehung;
	}

	public int getNaehensumme_beruf() {
		return naehensumme_beruf;
	}

	public int getNaehensumme_familie() {
		return naehensumme_familie;
	}

	public int getNaehensumme_freunde() {
		return naehensumme_freunde;
	}

	public int getNaehensumme_prof_beziehung() {
		return naehensumme_prof_beziehung;
	}

	public int getNetwork_beruf() {
		return network_beruf;
	}

	public int getNetwork_familie() {
		return network_familie;
	}

	public int getNetwork_freunde() {
		return network_freunde;
	}

	public int getNetwork_gesamt() {
		return network_gesamt;
	}

	public int getNetwork_kreis3() {
		return network_kreis3;
	}

	public int getNetwork_kreis32() {
		return network_kreis32;
	}

	public int getNetwork_kreis321() {
		return network_kreis321;
	}

	public int getNetwork_prof_beziehung() {
		return network_prof_beziehung;
	}

	public LinkedList<Position> getzentralpersons_list() {
		return zentralpersons_list;
	}

	public int getPerson_without_links() {
		return person_without_links;
	}

	public int getFemale() {
		return female;
	}

	public void setFemale(int female) {
		this.female = female;
	}

	public int getMale() {
		return male;
	}

	public void setMale(int male) {
		this.male = male;
	}

	public int getPerson_edge_zero() {
		return person_edge_zero;
	}

	public void setPerson_edge_zero(int person_edge_zero) {
		this.person_edge_zero = person_edge_zero;
	}
}
