/*
 * Date-picker callback: it formats the chosen date through KFSJJcd, stores it as the end date, and
 * shows the stored value in the end-date field.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.evtanix.android.component.KFSJJcd;

public class EndDateSetListener implements DatePickerDialog.OnDateSetListener {
   final KFSJJcd owner;

   public EndDateSetListener(KFSJJcd owner) {
      this.owner = owner;
   }

   @Override
   public void onDateSet(DatePicker picker, int year, int month, int dayOfMonth) {
      // DatePicker passes the month zero-based (0 to 11), and formatDateOf receives it unchanged.
      KFSJJcd.setEndDate(this.owner, KFSJJcd.formatDateOf(this.owner, year, month, dayOfMonth));
      KFSJJcd.getEndDateEdit(this.owner).setText(KFSJJcd.getEndDate(this.owner));
   }
}
