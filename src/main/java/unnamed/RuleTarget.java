/*
 * Holds one target record, stored by index; its 10 bytes include the prefix.
 */
package unnamed;

public class RuleTarget
{
	protected int index;
	protected int count;
	protected int flags;

	protected static int getSize()
	{
		return 10;
	}

	public int getKey()
	{
		return index;
	}
}
