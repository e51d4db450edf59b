/*
 * Dialog click listener with an empty onClick. A press of its button does only what the dialog
 * itself does for that button.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.WeiTuoRevisePassword;

public class PasswordDialogSecondClickListener implements DialogInterface.OnClickListener
{
    final WeiTuoRevisePassword password;

    public PasswordDialogSecondClickListener(final WeiTuoRevisePassword password) {
        this.password = password;
    }
    
    /**
     * Nothing is read from the panel, the dialog or the button index.
     */
    @Override
    public void onClick(final DialogInterface dialogInterface, final int which) {
    }
}
