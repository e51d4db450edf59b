/*
 * Handler that calls display on the description dialog for message what 1, on its looper's thread.
 * Other codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.TejiDescriptionDialog;

public class TejiDescriptionHandler extends Handler {
    final TejiDescriptionDialog dialog;

    public TejiDescriptionHandler(TejiDescriptionDialog dialog) {
        this.dialog = dialog;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                TejiDescriptionDialog.display(this.dialog);
                return;
            default:
                return;
        }
    }
}
