/*
 * Runnable that shows a single-choice dialog of bonus modes, with the owner's current bonus index
 * already checked. The listener from getBonusChoiceListener is given to both the items and the
 * cancel button.
 */
package unnamed;

import android.app.AlertDialog;

import com.evtanix.android.component.KFSJJfhsz;

public class ShowBonusDialogTask implements Runnable {
   final KFSJJfhsz owner;

   public ShowBonusDialogTask(KFSJJfhsz owner) {
      this.owner = owner;
   }

   @Override
   public void run() {
      AlertDialog.Builder builder = new AlertDialog.Builder(this.owner.getContext());
      builder.setTitle("请选择分红方式");
      builder.setSingleChoiceItems(KFSJJfhsz.getBonusItems(this.owner), KFSJJfhsz.getBonusIndex(this.owner), KFSJJfhsz.getBonusChoiceListener(this.owner));
      builder.setNegativeButton("取消", KFSJJfhsz.getBonusChoiceListener(this.owner));
      builder.show();
   }
}
