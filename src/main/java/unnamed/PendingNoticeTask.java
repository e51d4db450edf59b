/*
 * A timer task that loads a four-string record from the activity's AppFrame and shows it at most
 * once. When the third entry is "false" and the fourth is non-empty, it turns the push setting on,
 * shows the fourth entry as a tip dialog under a resource title, and saves the record back with
 * "true" so it is not shown again. It runs on the Timer's background thread and cancels that timer
 * at the end in every case, so it runs once.
 */
package unnamed;

import com.evtanix.plat.android.Hexin;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class PendingNoticeTask extends TimerTask {
   final Hexin activity;
   final Timer timer;

   public PendingNoticeTask(Hexin activity, Timer timer) {
      this.activity = activity;
      this.timer = timer;
   }

   @Override
   public void run() {
      String title = this.activity.getResources().getString(2131296912);
      AppFrame frame = (AppFrame)Hexin.getController(this.activity);
      ArrayList message = frame.loadWxtsMessage();
      // A null record or one without exactly four entries is ignored.
      if(message != null && message.size() == 4) {
         String first = (String)message.get(0);
         String second = (String)message.get(1);
         String shown = (String)message.get(2);
         String content = (String)message.get(3);
         if("false".equals(shown) && content != null && !"".equals(content) && this.activity != null && !this.activity.isFinishing()) {
            this.activity.savePushSetting(true);
            Hexin.frameManager.showTipDialog(title, content);
            AppFrame saveFrame = (AppFrame)Hexin.getController(this.activity);
            saveFrame.saveWxtsMessage(first, second, "true", content);
         }
      }

      this.timer.cancel();
   }
}
