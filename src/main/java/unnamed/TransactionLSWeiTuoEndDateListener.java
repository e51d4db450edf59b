package unnamed;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.evtanix.android.component.TransactionLSWeiTuoPage;

/**
 * Applies a picked end date: stores its display and query forms, then shows the display form.
 */
public class TransactionLSWeiTuoEndDateListener
  implements DatePickerDialog.OnDateSetListener
{
  final TransactionLSWeiTuoPage page;

  public TransactionLSWeiTuoEndDateListener(TransactionLSWeiTuoPage paramTransactionLSWeiTuoPage)
  {
    this.page = paramTransactionLSWeiTuoPage;
  }

  @Override
  public void onDateSet(DatePicker paramDatePicker, int paramInt1, int paramInt2, int paramInt3)
  {
    // DatePicker months are zero-based (January is 0) and are passed to both formatters unchanged.
    TransactionLSWeiTuoPage.setEndDateText(this.page, TransactionLSWeiTuoPage.formatDisplayDate(this.page, paramInt1, paramInt2, paramInt3));
    TransactionLSWeiTuoPage.setEndQueryDate(this.page, TransactionLSWeiTuoPage.formatQueryDate(this.page, paramInt1, paramInt2, paramInt3));
    TransactionLSWeiTuoPage.getEndDateView(this.page).setText(TransactionLSWeiTuoPage.getEndDateText(this.page));
  }
}
