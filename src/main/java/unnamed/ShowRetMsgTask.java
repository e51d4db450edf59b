/*
 * Runnable that passes the owner's stored return-message title and content to showRetMsgDialog,
 * reading both only when it runs.
 */
package unnamed;

import com.evtanix.android.component.KFSJJfhsz;

public class ShowRetMsgTask implements Runnable {
   final KFSJJfhsz owner;

   public ShowRetMsgTask(KFSJJfhsz owner) {
      this.owner = owner;
   }

   @Override
   public void run() {
      this.owner.showRetMsgDialog(KFSJJfhsz.getRetMsgTitle(this.owner), KFSJJfhsz.getRetMsgContent(this.owner));
   }
}
