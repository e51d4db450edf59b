/*
 * Writes v into result as fixed-point text with the requested digits after the point, clearing
 * result first; with round set, halves go away from zero, otherwise extra digits are cut off.
 */
package unnamed;

public class DecimalFormatter {
	static final public int[] powersOfTen = new int[] {
		1,
		10,
		100,
		1000,
		10000,
		100000,
		1000000,
		10000000,
		100000000,
		1000000000,
	};


	static public final void formatNumber(double v, int displayDecimalsAfterPoint, boolean round, StringBuffer result) {
		result.setLength(0);
		if (displayDecimalsAfterPoint < 0) return;
		// Digit counts outside 0..9, the range powersOfTen covers, leave result empty.
		if (displayDecimalsAfterPoint >= powersOfTen.length) return;
		if (v == 0.0f || Double.isNaN(v)) {
			result.append('0');
			if (displayDecimalsAfterPoint != 0) result.append('.');
			for (int i=0; i<displayDecimalsAfterPoint; ++i)
				result.append('0');
			return;
		}
		if (displayDecimalsAfterPoint == 0) {
			if (round) {
				if (v > 0) v += 0.5;
				else       v -= 0.5;
			}
			result.append((long)v);
			return;
		}
		boolean negative;
		if (v >= 0.0f) negative = false;
		else {
			negative = true;
			v = -v;
		}
		// Scales the magnitude to an integer, then inserts the point; e.g. v=0.05 with 2 digits
		// and round: 5.0+0.5 truncates to 5, is padded to 05, then becomes 0.05.
		double scaled = powersOfTen[displayDecimalsAfterPoint] * v;
		if (round) scaled += 0.5;
		result.append((long)(scaled));
		if (result.length() <= displayDecimalsAfterPoint) {
			if (v < 0.1) {
				int missingZeros = displayDecimalsAfterPoint - result.length();
				for (int i=0; i<missingZeros; ++i) {
					result.insert(0, '0');
				}
			}
			result.insert(0, "0.");
		}
		else if (result.length() - displayDecimalsAfterPoint >= 0)
			result.insert(result.length() - displayDecimalsAfterPoint, '.');
		if (negative) result.insert(0, '-');
	}
}
