/*
 * Takes an id from InstanceIdPool when built; receive gives that id back, then forwards the item
 * to the listener, if one is set.
 */
package unnamed;

public abstract class RuleReceiver implements RequestChannel
{
	private RuleListener listener;
	private int priority = 1;
	protected int handle;

	public RuleReceiver()
	{
		try
		{
			handle = InstanceIdPool.allocateId(this);
		}
		catch (RequestException e)
		{
			e.printStackTrace();
		}
	}

	public void setListener(RuleListener l)
	{
		// A null argument is ignored, so any earlier listener stays.
		if (l != null)
		{
			listener = l;
		}
	}

	public int getPriority()
	{
		return priority;
	}

	public void setPriority(int val)
	{
		priority = val;
	}

	@Override
	public void receive(CachedItem item)
	{
		InstanceIdPool.removeClient(handle);

		if (listener != null)
		{
			listener.receiveData(item, this);
		}
	}
}
