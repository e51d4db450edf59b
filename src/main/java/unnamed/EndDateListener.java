/*
 * Handles a date picked for the end date. It stores a display string and a second value, both
 * built from the same year, month and day, on the panel, then shows the display string in the
 * end-date view.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.evtanix.android.component.WeiTuoPHAndZQ;

public class EndDateListener implements DatePickerDialog.OnDateSetListener
{
    final WeiTuoPHAndZQ panel;

    public EndDateListener(final WeiTuoPHAndZQ panel) {
        this.panel = panel;
    }
    
    @Override
    public void onDateSet(final DatePicker datePicker, final int year, final int month, final int day) {
        // The picker's zero-based month goes to formatDate as it came.
        WeiTuoPHAndZQ.setEndDate(this.panel, WeiTuoPHAndZQ.formatDate(this.panel, year, month, day));
        WeiTuoPHAndZQ.setEndValue(this.panel, WeiTuoPHAndZQ.formatValue(this.panel, year, month, day));
        // Reads back through getEndDate, so it depends on setEndDate having run first.
        WeiTuoPHAndZQ.endDateView(this.panel).setText(WeiTuoPHAndZQ.getEndDate(this.panel));
    }
}
