package unnamed;

public class RuleHeader
{
	protected int keyIndex;
	protected int linkIndex;
	protected int targetIndex;
	protected int flags;

	/**
	 * 12 bytes: the 4-byte size and type prefix plus four 16-bit fields.
	 */
	protected static int getSize()
	{
		return 12;
	}

	public int getKeyIndex()
	{
		return keyIndex;
	}

	public int getLinkIndex()
	{
		return linkIndex;
	}

	public int getTargetIndex()
	{
		return targetIndex;
	}
}
