package unnamed;

public class RuleLink
{
	protected int index;
	protected int code;

	/**
	 * 8 bytes: the 4-byte size and type prefix plus two 16-bit fields.
	 */
	protected static int getSize()
	{
		return 8;
	}

	public int getKey()
	{
		return index;
	}

	/**
	 * "_" followed by the code, so key "512_3_7" with code 2 files under "512_3_7_2".
	 */
	public String buildKey()
	{
		return "_" + code;
	}
}
