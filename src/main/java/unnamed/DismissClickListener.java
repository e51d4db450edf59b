/*
 * Dialog button listener for the query screen; a press on any button, whatever its which value,
 * just dismisses the dialog it came from.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.RzrqDbpQuery;

public class DismissClickListener implements DialogInterface.OnClickListener {

    // fields
    final RzrqDbpQuery owner;

    // constructors
    public DismissClickListener(RzrqDbpQuery owner) {
        super();
        this.owner = owner;
    }

    // methods
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
