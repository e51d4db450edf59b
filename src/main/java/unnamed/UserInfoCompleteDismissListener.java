/*
 * When the dialog closes, sets session value 2016 to 0. The sibling listeners store 1 and 2 under
 * the same first argument.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.UserInfoComplete;

public class UserInfoCompleteDismissListener implements DialogInterface.OnDismissListener {
    final UserInfoComplete owner;

    public UserInfoCompleteDismissListener(UserInfoComplete comp) {
        owner = comp;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        ServiceFacade.getSession().setSessionValue(2016, 0);
    }
}
