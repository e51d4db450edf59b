/*
 * Date picker callback that stores the chosen day as the end date of its KFSJJlswt owner. The date
 * is stored once in compact form and once dashed, both built by the owner's formatters from the
 * DatePicker month counted from 0. The edit field is then filled from the stored dashed text.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.evtanix.android.component.KFSJJlswt;

public class SwtEndDateListener implements DatePickerDialog.OnDateSetListener {
    final KFSJJlswt owner;

    public SwtEndDateListener(KFSJJlswt owner) {
        this.owner = owner;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        KFSJJlswt.setEndDate(this.owner,
                KFSJJlswt.formatCompactDate(this.owner, year, month, dayOfMonth));
        KFSJJlswt.setEndDateText(this.owner,
                KFSJJlswt.formatDashedDate(this.owner, year, month, dayOfMonth));
        KFSJJlswt.getEndDateEdit(this.owner).setText(KFSJJlswt.getEndDateText(this.owner));
    }
}
