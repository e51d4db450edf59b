/*
 * Date picker callback that stores the chosen day as the end date of its KFSJJmx owner. The date
 * is stored once in compact form and once dashed, both built by the owner's formatters from the
 * DatePicker month counted from 0. The edit field is then filled from the stored dashed text.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.evtanix.android.component.KFSJJmx;

public class JmxEndDateListener implements DatePickerDialog.OnDateSetListener {
    final KFSJJmx owner;

    public JmxEndDateListener(KFSJJmx owner) {
        this.owner = owner;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        KFSJJmx.setEndDate(this.owner,
                KFSJJmx.formatCompactDate(this.owner, year, month, dayOfMonth));
        KFSJJmx.setEndDateText(this.owner,
                KFSJJmx.formatDashedDate(this.owner, year, month, dayOfMonth));
        KFSJJmx.getEndDateEdit(this.owner).setText(KFSJJmx.getEndDateText(this.owner));
    }
}
