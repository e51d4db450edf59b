package unnamed;

import com.evtanix.android.component.AddSales;

/**
 * The adapter of the AddSales list: the searchable broker list of SalesSearchAdapter.
 */
public class SalesAdapter extends SalesSearchAdapter {

	public SalesAdapter(AddSales owner) {
		super(owner);
	}
}
