/*
 * Takes the start date picked in a DatePickerDialog for a WeiTuoTransferResult. It stores the date
 * on that result in two forms, a display form and a plain form, both built by StringUtils, and
 * then shows the display form in the result's start-date view.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import com.evtanix.android.component.WeiTuoTransferResult;

public class TransferStartDateListener implements DatePickerDialog.OnDateSetListener {
	final WeiTuoTransferResult result;

	public TransferStartDateListener(WeiTuoTransferResult result) {
		this.result = result;
	}

	public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
		// DatePickerDialog gives the month zero-based (0 = January), and it is passed unchanged to
		// both formatters.
		WeiTuoTransferResult.setStartDateOnShow(this.result, StringUtils.formatDisplayDate(year, month, dayOfMonth));
		WeiTuoTransferResult.setStartDate(this.result, StringUtils.formatDate(year, month, dayOfMonth));
		TextView startDate = WeiTuoTransferResult.getStartDateView(this.result);
		String startDateOnShow = WeiTuoTransferResult.getStartDateOnShow(this.result);
		startDate.setText(startDateOnShow);
	}
}
