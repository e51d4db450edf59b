package unnamed;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.evtanix.android.component.TransactionLSWeiTuoPage;

/**
 * Applies a picked start date: stores its display and query forms, then shows the display form.
 */
public class TransactionLSWeiTuoStartDateListener
  implements DatePickerDialog.OnDateSetListener
{
  final TransactionLSWeiTuoPage page;

  public TransactionLSWeiTuoStartDateListener(TransactionLSWeiTuoPage paramTransactionLSWeiTuoPage)
  {
    this.page = paramTransactionLSWeiTuoPage;
  }

  @Override
  public void onDateSet(DatePicker paramDatePicker, int paramInt1, int paramInt2, int paramInt3)
  {
    // DatePicker months are zero-based (January is 0) and are passed to both formatters unchanged.
    TransactionLSWeiTuoPage.setStartDateText(this.page, TransactionLSWeiTuoPage.formatDisplayDate(this.page, paramInt1, paramInt2, paramInt3));
    TransactionLSWeiTuoPage.setStartQueryDate(this.page, TransactionLSWeiTuoPage.formatQueryDate(this.page, paramInt1, paramInt2, paramInt3));
    TransactionLSWeiTuoPage.getStartDateView(this.page).setText(TransactionLSWeiTuoPage.getStartDateText(this.page));
  }
}
