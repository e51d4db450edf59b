/*
 * Date-picker callback: it formats the chosen date through KFSJJcd, stores it as the start date,
 * and shows the stored value in the start-date field.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.evtanix.android.component.KFSJJcd;

public class StartDateSetListener implements DatePickerDialog.OnDateSetListener {
   final KFSJJcd owner;

   public StartDateSetListener(KFSJJcd owner) {
      this.owner = owner;
   }

   @Override
   public void onDateSet(DatePicker picker, int year, int month, int dayOfMonth) {
      // DatePicker passes the month zero-based (0 to 11), and formatDateOf receives it unchanged.
      KFSJJcd.setStartDate(this.owner, KFSJJcd.formatDateOf(this.owner, year, month, dayOfMonth));
      KFSJJcd.getStartDateEdit(this.owner).setText(KFSJJcd.getStartDate(this.owner));
   }
}
