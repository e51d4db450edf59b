/*
 * Builds the menu dialog of a page that must be a CustomDialog and shows it at once; unlike
 * DialogShowTask, it keeps no reference to it on the activity.
 */
package unnamed;

import android.app.Dialog;

import com.evtanix.plat.android.LandscapeActivity;

public class LandscapeDialogShowRunnable implements Runnable {
   final LandscapeActivity activity;
   final PageItem page;

   public LandscapeDialogShowRunnable(LandscapeActivity activity, PageItem page) {
      this.activity = activity;
      this.page = page;
   }

   @Override
   public void run() {
      Dialog dialog = ((CustomDialog)this.page).initMenu();
      dialog.show();
   }
}
