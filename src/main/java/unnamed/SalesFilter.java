package unnamed;

import android.widget.Filter;

import java.util.ArrayList;

/**
 * Filters the brokers of a SalesSearchAdapter by name: a broker stays when its name contains the
 * typed text; empty text shows them all again.
 */
public class SalesFilter extends Filter {

	final SalesSearchAdapter owner;

	public SalesFilter(SalesSearchAdapter owner) {
		this.owner = owner;
	}

	protected FilterResults performFiltering(CharSequence constraint) {
		String key = constraint == null ? "" : constraint.toString().trim();
		ArrayList all;
		synchronized (owner) {
			all = new ArrayList(owner.allItems);
		}
		ArrayList matches = new ArrayList();
		for (int i = 0; i < all.size(); i++) {
			SalesModel model = (SalesModel) all.get(i);
			String name = model.getName();
			if (key.length() == 0 || (name != null && name.indexOf(key) >= 0)) {
				matches.add(model);
			}
		}
		FilterResults results = new FilterResults();
		results.values = matches;
		results.count = matches.size();
		return results;
	}

	protected void publishResults(CharSequence constraint, FilterResults results) {
		ArrayList matches = (ArrayList) results.values;
		// The matches are added while filtering, so the full list stays as it was.
		owner.displayItems.clear();
		owner.setFiltering(true);
		for (int i = 0; i < matches.size(); i++) {
			owner.addItem((SalesModel) matches.get(i));
		}
		owner.setFiltering(false);
		owner.notifyDataSetChanged();
	}
}
