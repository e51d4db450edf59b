/*
 * Holds a reference to a password-change screen and implements a dialog click callback whose body
 * is empty, so a press runs no code here.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.RzrqChangePassword;

public class PasswordDialogClickListener implements DialogInterface.OnClickListener {
    final RzrqChangePassword owner;

    public PasswordDialogClickListener(RzrqChangePassword owner) {
        super();
        this.owner = owner;
    }

    public void onClick(DialogInterface dialog, int which) {
    }
}
