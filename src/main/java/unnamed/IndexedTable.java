package unnamed;

import java.util.HashMap;

/**
 * Records by int key. A later put with the same key replaces the earlier record.
 */
public class IndexedTable
{
	private HashMap table;

	public IndexedTable(int capacity)
	{
		table = new HashMap(capacity);
	}

	public void put(int key, Object value)
	{
		table.put(Integer.valueOf(key), value);
	}

	/**
	 * Null when no record has the key.
	 */
	public Object get(int key)
	{
		return table.get(Integer.valueOf(key));
	}
}
