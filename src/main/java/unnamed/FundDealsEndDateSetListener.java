/*
 * Date picker callback that writes the end date into its KFSJJlscj owner. DatePicker passes the
 * month counted from 0, so both of the owner's formatters receive 0 to 11. The dashed text is read
 * back from the owner after it is set, so the edit field always shows the stored value.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.evtanix.android.component.KFSJJlscj;

// Stores the picked end date in both formats and shows it in the edit field
public class FundDealsEndDateSetListener implements DatePickerDialog.OnDateSetListener {
    final KFSJJlscj owner;

    public FundDealsEndDateSetListener(KFSJJlscj owner) {
        this.owner = owner;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        KFSJJlscj.setEndDate(this.owner,
                KFSJJlscj.formatCompactDate(this.owner, year, month, dayOfMonth));
        KFSJJlscj.setEndDateText(this.owner,
                KFSJJlscj.formatDashedDate(this.owner, year, month, dayOfMonth));
        KFSJJlscj.getEndDateEdit(this.owner).setText(KFSJJlscj.getEndDateText(this.owner));
    }
}
