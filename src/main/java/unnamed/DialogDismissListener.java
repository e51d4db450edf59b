/*
 * Dialog listener: a click only closes the dialog, and the dismissal asks the session to refresh
 * the page of the ListBase held by its ShowDialogRunnable.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.KFSJJfhsz;
import com.evtanix.android.component.ListBase;

public class DialogDismissListener implements DialogInterface.OnClickListener, DialogInterface.OnDismissListener {
   final KFSJJfhsz owner;
   final ShowDialogRunnable runnable;

   public DialogDismissListener(KFSJJfhsz owner) {
      this.owner = owner;
      this.runnable = null;
   }

   /**
    * Used by ShowDialogRunnable. Only this constructor supplies the runnable that onDismiss reads.
    */
   DialogDismissListener(ShowDialogRunnable runnable)
   {
      this.runnable = runnable;
      this.owner = null;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
   }

   @Override
   public void onDismiss(DialogInterface dialog) 
   {
      // The refresh targets ListBase.FRAMEID with the page id of the runnable's list.
      ServiceFacade.getSession().requestRefresh(ListBase.FRAMEID, ListBase.getPageId(runnable.listBase));
   }
}
