/*
 * Runnable that shows a single-choice dialog of funds, with the owner's current fund index already
 * checked. The listener from getFundChoiceListener is given to both the items and the cancel
 * button.
 */
package unnamed;

import android.app.AlertDialog;

import com.evtanix.android.component.KFSJJfhsz;

public class ShowFundDialogTask implements Runnable {
   final KFSJJfhsz owner;

   public ShowFundDialogTask(KFSJJfhsz owner) {
      this.owner = owner;
   }

   @Override
   public void run() {
      AlertDialog.Builder builder = new AlertDialog.Builder(this.owner.getContext());
      builder.setTitle("请选择基金");
      builder.setSingleChoiceItems(KFSJJfhsz.getFundItems(this.owner), KFSJJfhsz.getFundIndex(this.owner), KFSJJfhsz.getFundChoiceListener(this.owner));
      builder.setNegativeButton("取消", KFSJJfhsz.getFundChoiceListener(this.owner));
      builder.show();
   }
}
