/*
 * Receives the date picked in a date picker dialog, stores year, month and day on the Hexin
 * activity, then hands the same three values to frameManager.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.evtanix.plat.android.Hexin;

public class DatePickListener implements DatePickerDialog.OnDateSetListener {
   final Hexin activity;

   public DatePickListener(Hexin activity) {
      this.activity = activity;
   }

   @Override
   public void onDateSet(DatePicker picker, int year, int month, int day) {
      Hexin.setYear(this.activity, year);
      Hexin.setMonth(this.activity, month);
      Hexin.setDay(this.activity, day);
      // month comes zero-based from DatePicker, 0 for January, and is passed on unchanged.
      Hexin.frameManager.notifyDatetime(year, month, day);
   }
}
