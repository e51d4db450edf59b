/*
 * Handles a date picked for the begin date. It stores a display string and a second value, both
 * built from the same year, month and day, on the panel, then shows the display string in the
 * begin-date view.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.evtanix.android.component.WeiTuoPHAndZQ;

public class BeginDateListener implements DatePickerDialog.OnDateSetListener
{
    final WeiTuoPHAndZQ panel;

    public BeginDateListener(final WeiTuoPHAndZQ panel) {
        this.panel = panel;
    }
    
    @Override
    public void onDateSet(final DatePicker datePicker, final int year, final int month, final int day) {
        // The month arrives zero-based from the Android picker and is passed on unchanged, so any
        // shift belongs to formatDate.
        WeiTuoPHAndZQ.setBeginDate(this.panel, WeiTuoPHAndZQ.formatDate(this.panel, year, month, day));
        WeiTuoPHAndZQ.setBeginValue(this.panel, WeiTuoPHAndZQ.formatValue(this.panel, year, month, day));
        // Reads the date back through getBeginDate, so this line must stay after setBeginDate.
        WeiTuoPHAndZQ.beginDateView(this.panel).setText(WeiTuoPHAndZQ.getBeginDate(this.panel));
    }
}
