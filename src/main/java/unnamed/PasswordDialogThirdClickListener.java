/*
 * Dialog click listener whose onClick body is empty, so a click triggers no extra work beyond the
 * dialog's own handling.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.WeiTuoRevisePassword;

public class PasswordDialogThirdClickListener implements DialogInterface.OnClickListener
{
    final WeiTuoRevisePassword password;

    public PasswordDialogThirdClickListener(final WeiTuoRevisePassword password) {
        this.password = password;
    }
    
    /**
     * The which argument is ignored, so every button this listener is set on behaves the same.
     */
    @Override
    public void onClick(final DialogInterface dialogInterface, final int which) {
    }
}
