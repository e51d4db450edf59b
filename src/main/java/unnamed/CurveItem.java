package unnamed;

/**
 * The Class CurveItem.
 * 变色的 item 
 */
public class CurveItem {
	
	/**
	 * One colored span: a name, a value and a start and end index.
	 */
	final CurveColorSeries owner;

	/** The name. */
	private String name;
	/** The value. */
	private String value;
	/** The start index. */
	private int startIndex;
	/** The end index. */
	private int endIndex;

	/**
	 * Instantiates a new curve color item.
	 * 
	 * @param owner
	 *            the series
	 * @param name
	 *            the name
	 * @param startIndex
	 *            the start index
	 * @param value
	 *            the value
	 * @param endIndex
	 *            the end index
	 */
	
	public CurveItem(CurveColorSeries owner, String name, int startIndex,
			String value, int endIndex) {
		// The owner series is stored but never read in this class.
		this.owner = owner;
		this.setNameAndValue(name, value);
		// Indices are stored as given, with no ordering or bounds check.
		this.setRange(startIndex, endIndex);
	}

	/**
	 * Gets the name.
	 * 
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * Sets the name.
	 * 
	 * @param name
	 *            the new name
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Sets the name and value.
	 * 
	 * @param name
	 *            the name
	 * @param value
	 *            the value
	 */
	public void setNameAndValue(String name, String value) {
		this.name = name;
		this.value = value;
	}

	/**
	 * Sets the start index.
	 * 
	 * @param startIndex
	 *            the new start index
	 */
	public void setStartIndex(int startIndex) {
		// Sets only the start and leaves endIndex unchanged. Use setRange to move both ends at
		// once.
		this.startIndex = startIndex;
	}

	/**
	 * Sets the range.
	 * 
	 * @param startIndex
	 *            the start index
	 * @param endIndex
	 *            the end index
	 */
	public void setRange(int startIndex, int endIndex) {
		this.startIndex = startIndex;
		this.endIndex = endIndex;
	}

	/**
	 * Gets the value.
	 * 
	 * @return the value
	 */
	public String getValue() {
		return value;
	}

	/**
	 * Sets the value.
	 * 
	 * @param value
	 *            the new value
	 */
	public void setValue(String value) {
		this.value = value;
	}

	/**
	 * Sets the end index.
	 * 
	 * @param endIndex
	 *            the new end index
	 */
	public void setEndIndex(int endIndex) {
		// Sets only the end and leaves startIndex unchanged.
		this.endIndex = endIndex;
	}

	/**
	 * Gets the start index.
	 * 
	 * @return the start index
	 */
	public int getStartIndex() {
		return startIndex;
	}

	/**
	 * Gets the end index.
	 * 
	 * @return the end index
	 */
	public int getEndIndex() {
		return endIndex;
	}

}
