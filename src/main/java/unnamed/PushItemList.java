package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The messages of one push packet, in the order they came.
 */
public class PushItemList {

	private List<PushItem> items = new ArrayList<PushItem>();

	public void addItem(PushItem item) {
		items.add(item);
	}

	public int getCount() {
		return items.size();
	}

	/**
	 * Yields null for an index outside the list.
	 */
	public PushItem getItem(int index) {
		if (index < 0 || index >= items.size())
			return null;
		return items.get(index);
	}
}
