/*
 * Date picker callback that stores the chosen day as the start date of its KFSJJmx owner. The date
 * is stored once in compact form and once dashed, both built by the owner's formatters from the
 * DatePicker month counted from 0. The edit field is then filled from the stored dashed text.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.evtanix.android.component.KFSJJmx;

public class JmxStartDateListener implements DatePickerDialog.OnDateSetListener {
    final KFSJJmx owner;

    public JmxStartDateListener(KFSJJmx owner) {
        this.owner = owner;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        KFSJJmx.setStartDate(this.owner,
                KFSJJmx.formatCompactDate(this.owner, year, month, dayOfMonth));
        KFSJJmx.setStartDateText(this.owner,
                KFSJJmx.formatDashedDate(this.owner, year, month, dayOfMonth));
        KFSJJmx.getStartDateEdit(this.owner).setText(KFSJJmx.getStartDateText(this.owner));
    }
}
