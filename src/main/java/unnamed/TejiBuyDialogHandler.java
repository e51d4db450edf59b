/*
 * Handler that dispatches dialog messages on its looper's thread: what 1 refreshes the description
 * dialog and what 2 shows its error state. Any other code is ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.TejiBuyDescriptionDialog;

public class TejiBuyDialogHandler extends Handler {
    final TejiBuyDescriptionDialog dialog;

    public TejiBuyDialogHandler(TejiBuyDescriptionDialog dialog) {
        this.dialog = dialog;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                TejiBuyDescriptionDialog.refresh(this.dialog);
                return;
            case 2:
                TejiBuyDescriptionDialog.showError(this.dialog);
                return;
            default:
                return;
        }
    }
}
