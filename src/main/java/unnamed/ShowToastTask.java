/*
 * Runnable that shows a long toast on the owner's context, with the text looked up in the
 * KFSJJccjj resources when it runs.
 */
package unnamed;

import android.widget.Toast;

import com.evtanix.android.component.KFSJJccjj;

public class ShowToastTask implements Runnable {
   final KFSJJccjj owner;

   public ShowToastTask(KFSJJccjj owner) {
      this.owner = owner;
   }

   @Override
   public void run() {
      Toast.makeText(this.owner.getContext(), this.owner.getResources().getString(2131297143), Toast.LENGTH_LONG).show();
   }
}
