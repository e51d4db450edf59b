/*
 * One display row of ten string fields, ordered by toArray to line up with the per-cell colors
 * from colors(). score() and key() derive a sort value and an identity string from the same
 * fields.
 */
package unnamed;

/**
 * The Class TableRow.
 */
public class TableRow {
	public String key;
	public String label;
	public String value;
	public String threshold;
	public String ratio;
	public String unit;
	public String extra;
	public String text;
	public String extraText;
	public String tail;
	int defaultColor;

	/**
	 * Multiplies value by ratio and truncates toward zero, e.g. "2.5" and "3" give 7. Invalid or
	 * unparsable input gives 0.
	 */
	public int score() {
		int s = 0;
		try {
			if (TradeCaptialManager.isValidValue(value)) {
				s = (int) (Double.parseDouble(value) * Double.parseDouble(ratio));
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
		}
		return (s);
	}

	final TradeCaptialManager owner;

	public TableRow(TradeCaptialManager owner) {
		this.owner = owner;
		defaultColor = 0xffffffff;
	}

	public String[] toArray() {
		String[] item = { key, label, text, unit, extra, value, extraText, threshold, ratio, tail };
		return (item);
	}

	public int[] colors() {
		int c = defaultColor;
		// A value at or above threshold, e.g. 12 against 10, colors the eight cells after key and
		// label 0xffff0000; a value below it gives 0xff00ffff. Blank, "--" or unparsable input
		// keeps defaultColor.
		if (null != value && null != threshold && !"".equals(value) && !"--".equals(value)) {
			try {
				double t = Double.parseDouble(threshold);
				if (Double.parseDouble(value) >= t) {
					c = 0xffff0000;
				} else {
					c = 0xff00ffff;
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}

		}
		int color[] = { defaultColor, defaultColor, c, c, c, c, c, c, c, c };
		return (color);
	}

	public String labelKey() {
		return (this.label + "|");
	}

	public String key() {
		// Joins four fields, e.g. "A|B|1|10#"; a null field appears as "null".
		return (this.key + "|" + label + "|" + ratio + "|" + threshold + "#");
	}

}
