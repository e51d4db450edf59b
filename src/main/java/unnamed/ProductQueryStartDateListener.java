/*
 * Stores a date chosen in a picker as the query's start date, formatted by the query's own
 * formatDate, and shows it in the start-date view.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.evtanix.android.component.JhlcProductQuery;

public class ProductQueryStartDateListener implements
		DatePickerDialog.OnDateSetListener {
	final JhlcProductQuery query;

	public ProductQueryStartDateListener(JhlcProductQuery query) {
		this.query = query;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		JhlcProductQuery.setStartDate(query, JhlcProductQuery.formatDate(query, year,
				monthOfYear, dayOfMonth));
		// The view text is read back through getStartDate, so it shows the stored value, not the
		// raw picker fields.
		JhlcProductQuery.getStartDateView(query).setText(JhlcProductQuery.getStartDate(query));
	}

}
