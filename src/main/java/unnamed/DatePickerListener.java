/*
 * Date-set callback for a debt query page: the picked year, month and day are turned into a
 * display form and a query form, both stored on the page, and the display form is shown in the
 * date view.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.evtanix.android.component.RzrqDebtQueryPage;

public class DatePickerListener implements DatePickerDialog.OnDateSetListener {

    // fields
    final RzrqDebtQueryPage owner;

    // constructors
    public DatePickerListener(RzrqDebtQueryPage owner) {
        super();
        this.owner = owner;
    }

    // methods
    @Override
    public void onDateSet(DatePicker picker, int year, int month, int day) {
        // DatePicker passes the month zero-based (January is 0); the raw values go unchanged to
        // both build methods.
        RzrqDebtQueryPage.setDisplayDate(this.owner, RzrqDebtQueryPage.buildDisplayDate(this.owner, year, month, day));
        RzrqDebtQueryPage.setQueryDate(this.owner, RzrqDebtQueryPage.buildQueryDate(this.owner, year, month, day));
        // The display date is read back after storing, so the view shows what the page now holds.
        RzrqDebtQueryPage.getDateView(this.owner).setText(RzrqDebtQueryPage.getDisplayDate(this.owner));
    }
}
