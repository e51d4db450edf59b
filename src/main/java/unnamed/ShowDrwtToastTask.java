/*
 * Runnable that shows a long toast with a string resource on the KFSJJdrwt context. Like any
 * toast, it needs a thread with a Looper, such as the UI thread.
 */
package unnamed;

import android.widget.Toast;

import com.evtanix.android.component.KFSJJdrwt;

public class ShowDrwtToastTask implements Runnable {
   final KFSJJdrwt owner;

   public ShowDrwtToastTask(KFSJJdrwt owner) {
      this.owner = owner;
   }

   @Override
   public void run() {
      Toast.makeText(this.owner.getContext(), 2131297149, Toast.LENGTH_LONG).show();
   }
}
