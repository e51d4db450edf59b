/*
 * Date-picker callback for the end date of the query page.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.evtanix.android.component.TransactionLSWeiTuoPage;

public class TransactionLSWeiTuoEndDateListener
  implements DatePickerDialog.OnDateSetListener
{
  final TransactionLSWeiTuoPage page;

  public TransactionLSWeiTuoEndDateListener(TransactionLSWeiTuoPage page)
  {
    this.page = page;
  }

  @Override
  public void onDateSet(DatePicker view, int year, int month, int dayOfMonth)
  {
    // Stores the display text and the query-format date from the same picked date. The view is set
    // last because it reads the stored display text. The month is passed on as DatePicker gives
    // it, zero-based.
    TransactionLSWeiTuoPage.setEndDateText(this.page, TransactionLSWeiTuoPage.formatDisplayDate(this.page, year, month, dayOfMonth));
    TransactionLSWeiTuoPage.setEndQueryDate(this.page, TransactionLSWeiTuoPage.formatQueryDate(this.page, year, month, dayOfMonth));
    TransactionLSWeiTuoPage.getEndDateView(this.page).setText(TransactionLSWeiTuoPage.getEndDateText(this.page));
  }
}
