/*
 * When a dialog on the password-change screen closes, sends message 2 to that screen's handler;
 * PasswordMessageHandler treats message 2 as emptying the three password inputs.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.RzrqChangePassword;

//重设
public class PasswordDismissListener implements DialogInterface.OnDismissListener {
    final RzrqChangePassword owner;

    public PasswordDismissListener(RzrqChangePassword owner) {
        super();
        this.owner = owner;
    }

    public void onDismiss(DialogInterface dialog) {
        RzrqChangePassword.getHandler(this.owner).sendEmptyMessage(2);
    }
}
