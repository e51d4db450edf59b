package unnamed;

import android.view.View;

import com.evtanix.android.component.AddSales;

/**
 * Puts the brokers that AddSales has just received into its list, replacing the ones shown, and
 * shows the page's content.
 */
public class SalesRefreshTask implements Runnable {

	final AddSales owner;

	public SalesRefreshTask(AddSales owner) {
		this.owner = owner;
	}

	public void run() {
		SalesSearchAdapter adapter = (SalesSearchAdapter) AddSales.getSalesList(owner).getAdapter();
		SalesModel[] models = AddSales.getModels(owner);
		adapter.clearItems();
		if (models != null) {
			for (int i = 0; i < models.length; i++) {
				adapter.addItem(models[i]);
			}
		}
		AddSales.getContentView(owner).setVisibility(View.VISIBLE);
	}
}
