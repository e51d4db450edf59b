/*
 * Builds the menu dialog of a page that must be a CustomDialog, keeps it on the Hexin activity,
 * and shows it only when initMenu returned a dialog.
 */
package unnamed;

import com.evtanix.plat.android.Hexin;

public class DialogShowTask implements Runnable {
   final Hexin activity;
   final PageItem pageItem;

   public DialogShowTask(Hexin activity, PageItem pageItem) {
      this.activity = activity;
      this.pageItem = pageItem;
   }

   @Override
   public void run() {
      Hexin.setDialog(this.activity, ((CustomDialog)this.pageItem).initMenu());
      if(Hexin.getDialog(this.activity) != null) {
         Hexin.getDialog(this.activity).show();
      }

   }
}
