/*
 * Stores a date chosen in a picker as the query's end date, formatted by the query's own
 * formatDate, and shows it in the end-date view.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.evtanix.android.component.JhlcProductQuery;

public class ProductQueryEndDateListener implements
		DatePickerDialog.OnDateSetListener {
	final JhlcProductQuery query;

	public ProductQueryEndDateListener(JhlcProductQuery query) {
		this.query = query;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		JhlcProductQuery.setEndDate(query, JhlcProductQuery.formatDate(query, year,
				monthOfYear, dayOfMonth));
		// The view text is read back through getEndDate, so it shows the stored value, not the raw
		// picker fields.
		JhlcProductQuery.getEndDateView(query).setText(JhlcProductQuery.getEndDate(query));
	}
}
