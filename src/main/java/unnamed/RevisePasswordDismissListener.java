/*
 * When the password dialog is dismissed, sets a session flag chosen by the page's mode: mode 1
 * sets flag 2613 to 0, mode 2 sets 2614 to 0, mode 3 sets 2614 to 1, and mode 4 sets 2617 to 0.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.WeiTuoRevisePassword;

public class RevisePasswordDismissListener implements DialogInterface.OnDismissListener
{
    final WeiTuoRevisePassword password;

    public RevisePasswordDismissListener(final WeiTuoRevisePassword password) {
        this.password = password;
    }
    
    @Override
    public void onDismiss(final DialogInterface dialogInterface) {
        // Any other mode leaves every flag as it was.
        switch (WeiTuoRevisePassword.getMode(this.password)) {
            case 4: {
                AppHelper.getSession().setFlag(2617, 0);
                break;
            }
            case 2: {
                AppHelper.getSession().setFlag(2614, 0);
                break;
            }
            case 3: {
                AppHelper.getSession().setFlag(2614, 1);
                break;
            }
            case 1: {
                AppHelper.getSession().setFlag(2613, 0);
                break;
            }
        }
    }
}
