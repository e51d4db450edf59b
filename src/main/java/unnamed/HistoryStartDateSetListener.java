/*
 * Takes the date chosen in a DatePickerDialog and hands it to the KFSJJlscj page, which formats it
 * and keeps it through its static accessors.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.evtanix.android.component.KFSJJlscj;

// Stores the picked start date in both formats and shows it in the edit field
public class HistoryStartDateSetListener implements DatePickerDialog.OnDateSetListener {
    final KFSJJlscj owner;

    public HistoryStartDateSetListener(KFSJJlscj owner) {
        this.owner = owner;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        // DatePicker gives the month zero-based (January is 0), and it goes to both formatters
        // unchanged.
        KFSJJlscj.setStartDate(this.owner,
                KFSJJlscj.formatCompactDate(this.owner, year, month, dayOfMonth));
        KFSJJlscj.setStartDateText(this.owner,
                KFSJJlscj.formatDashedDate(this.owner, year, month, dayOfMonth));
        // Runs after setStartDateText, so the field shows the dashed form that was just stored.
        KFSJJlscj.getStartDateEdit(this.owner).setText(KFSJJlscj.getStartDateText(this.owner));
    }
}
