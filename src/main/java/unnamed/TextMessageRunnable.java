package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.evtanix.android.component.JHLCkh;

/**
 * Shows a server message that JHLCkh received (caption and content). Its OK button unchecks every
 * row and asks for the list again, so a submitted product's new state shows.
 */
public class TextMessageRunnable implements Runnable, DialogInterface.OnClickListener {
    final JHLCkh owner;
    final int messageId;

    public TextMessageRunnable(JHLCkh owner, int messageId) {
        this.owner = owner;
        this.messageId = messageId;
    }

    public void run() {
        new AlertDialog.Builder(this.owner.getContext())
                .setTitle(JHLCkh.getAlertTitle(this.owner))
                .setMessage(JHLCkh.getAlertContent(this.owner))
                .setPositiveButton(android.R.string.ok, this)
                .create().show();
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        int flag = 2;
        if (JHLCkh.getLayoutMode(this.owner) == 1) {
            flag = 1;
            JHLCkh.callSetAllChecked(this.owner, 0);
            JHLCkh.callUpdateAgreeState(this.owner);
        }
        ServiceFacade.postRequest(3047, 20257, this.owner.getInstanceId(),
                JHLCkh.callBuildCtrlValue(this.owner, flag));
    }
}
