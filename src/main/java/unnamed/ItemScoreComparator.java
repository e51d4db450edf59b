package unnamed;

import java.util.Comparator;

/** The Class item score comparator. */
class ItemScoreComparator implements Comparator {
	
	final TradeCaptialManager owner;
	
	ItemScoreComparator(TradeCaptialManager owner) {
		this.owner = owner;
	}
	
	/** Orders rows by descending score. */
	public int compareByScore(TableRow a, TableRow b) {
		int a_score = a.score();
		int b_score = b.score();
		if (a_score > b_score) {
			return (-1);
		} else if (a_score < b_score) {
			return (1);
		}
		return (0);
	}
	
	/* (non-Javadoc)
	 * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
	 */
	@Override
	public int compare(Object o1, Object o2) {
		// Elements must be TableRow, or the cast throws ClassCastException.
		return compareByScore( (TableRow)o1, (TableRow)o2);
	}
	
}
