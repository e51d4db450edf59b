/*
 * Date picker callback that formats the chosen year, month and day through the modification
 * component and writes the result into its input text.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.evtanix.android.component.JhlcCashProductModification;

public class DateSetListener implements DatePickerDialog.OnDateSetListener {
   final JhlcCashProductModification modification;

   public DateSetListener(JhlcCashProductModification modification) {
      this.modification = modification;
   }

   /**
    * The month is passed on unchanged, zero-based as DatePicker delivers it.
    */
   public void onDateSet(DatePicker picker, int year, int month, int day) {
      JhlcCashProductModification.setInputTextOf(this.modification, JhlcCashProductModification.formatDateOf(this.modification, year, month, day));
   }
}
