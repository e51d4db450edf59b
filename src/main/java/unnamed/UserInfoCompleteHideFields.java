/*
 * Hides the owner's submit view and, when present, its extra view; 8 is View.GONE.
 */
package unnamed;

import com.evtanix.android.component.UserInfoComplete;

public class UserInfoCompleteHideFields implements Runnable {
    final UserInfoComplete owner;

    public UserInfoCompleteHideFields(UserInfoComplete comp) {
        owner = comp;
    }

    @Override
    public void run() {
        UserInfoComplete.getSubmitView(owner).setVisibility(8);
        // The extra view may be null, so it is checked before hiding.
        if (UserInfoComplete.getExtraView(owner) != null) {
            UserInfoComplete.getExtraView(owner).setVisibility(8);
        }
    }
}
