/*
 * Takes the end date picked in a DatePickerDialog for a WeiTuoTransferResult. It stores the date
 * on that result in two forms, a display form and a plain form, both built by StringUtils, and
 * then shows the display form in the result's end-date view.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import com.evtanix.android.component.WeiTuoTransferResult;

public class TransferResultEndDateSetListener implements DatePickerDialog.OnDateSetListener {
	final WeiTuoTransferResult result;

	public TransferResultEndDateSetListener(WeiTuoTransferResult result) {
		this.result = result;
	}

	public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
		WeiTuoTransferResult.setEndDateOnShow(this.result, StringUtils.formatDisplayDate(year, month, dayOfMonth));
		WeiTuoTransferResult.setEndDate(this.result, StringUtils.formatDate(year, month, dayOfMonth));
		// The view text is read back from the result after it is stored, so the view shows exactly
		// the display form that was just set.
		TextView endDate = WeiTuoTransferResult.getEndDateView(this.result);
		String endDateOnShow = WeiTuoTransferResult.getEndDateOnShow(this.result);
		endDate.setText(endDateOnShow);
	}
}
