/*
 * Dialog button listener that calls ServiceFacade.releaseResources only when the dialog's success
 * flag is set. TejiBuyRequestCallback sets that flag on a reply with code 0. Otherwise the click
 * does nothing.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.TejiBuyDescriptionDialog;

public class TejiBuyConfirmClickListener implements DialogInterface.OnClickListener {
    final TejiBuyDescriptionDialog dialog;

    public TejiBuyConfirmClickListener(TejiBuyDescriptionDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(DialogInterface dialogInterface, int which) {
        if (TejiBuyDescriptionDialog.isSuccess(this.dialog)) {
            ServiceFacade.releaseResources();
        }
    }
}
