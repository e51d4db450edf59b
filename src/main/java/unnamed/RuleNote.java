package unnamed;

public class RuleNote
{
	protected int index;
	protected int type;
	protected int flags;
	protected String text;

	/**
	 * 12 bytes: the 4-byte size and type prefix, three 16-bit fields and the 16-bit text count.
	 */
	protected static int getSize()
	{
		return 12;
	}
}
