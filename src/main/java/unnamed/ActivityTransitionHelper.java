/*
 * Applies a pair of enter and exit animation resources to whichever activity is passed in, through
 * overridePendingTransition, rather than to the activity it holds.
 */
package unnamed;

import android.app.Activity;

import com.evtanix.plat.android.LoginAndRegisterActivity;

public class ActivityTransitionHelper {
   final LoginAndRegisterActivity activity;

   public ActivityTransitionHelper(LoginAndRegisterActivity activity) {
      this.activity = activity;
   }

   public void overrideTransition(Activity target, int enterAnim, int exitAnim) {
      target.overridePendingTransition(enterAnim, exitAnim);
   }
}
