package unnamed;

public class RuleParam
{
	protected int index;
	protected int type;
	protected int option;
	protected int value;
	protected int minValue;
	protected int maxValue;
	protected int defaultValue;
	protected String menuParam;
	protected String staticParam;

	/**
	 * 24 bytes: the 4-byte size and type prefix, six 16-bit fields, one 32-bit value and the two
	 * 16-bit string counts.
	 */
	protected static int getSize()
	{
		return 24;
	}

	public int getKey()
	{
		return index;
	}
}
