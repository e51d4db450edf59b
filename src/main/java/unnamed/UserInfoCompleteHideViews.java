/*
 * Hides the owner's name, phone and email views with View.GONE (8) once the owner reports its info
 * complete; otherwise the views are left as they are.
 */
package unnamed;

import com.evtanix.android.component.UserInfoComplete;

public class UserInfoCompleteHideViews implements Runnable {
    final UserInfoComplete owner;

    public UserInfoCompleteHideViews(UserInfoComplete comp) {
        owner = comp;
    }

    @Override
    public void run() {
        if (UserInfoComplete.isInfoComplete(owner)) {
            UserInfoComplete.getNameView(owner).setVisibility(8);
            UserInfoComplete.getPhoneView(owner).setVisibility(8);
            UserInfoComplete.getEmailView(owner).setVisibility(8);
        }
    }
}
