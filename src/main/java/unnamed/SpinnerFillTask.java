/*
 * Runnable that fills a spinner with the given strings, using the platform's simple spinner item
 * and dropdown layouts. It then selects the given index, which should lie within the array, where
 * 0 picks the first string.
 */
package unnamed;

import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.evtanix.android.component.KFSJJzh;

public class SpinnerFillTask implements Runnable {
	final String[] items;
	final Spinner spinner;
	final int selection;
	final KFSJJzh panel;

	public SpinnerFillTask(KFSJJzh jzh, String[] values, Spinner spinner1, int selectionIndex) {
		super();
		this.panel = jzh;
		this.items = values;
		this.spinner = spinner1;
		this.selection = selectionIndex;
	}

	@Override
	public void run() {
		ArrayAdapter adapter = new ArrayAdapter(panel
				.getContext(),
				android.R.layout.simple_spinner_item,
				items);
		adapter
				.setDropDownViewResource(
						android.R.layout.simple_spinner_dropdown_item);
		// The adapter is set before the selection, because setSelection indexes into the adapter
		// the spinner holds.
		this.spinner.setAdapter(adapter);
		spinner.setSelection(selection);
	}
}
