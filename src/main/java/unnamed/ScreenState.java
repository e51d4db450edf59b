/*
 * Holds a status code and a pending flag for the Hexin activity; isFinishedState reports true only
 * for status 4, 5 or 7, and it starts at 0, which is not finished.
 */
package unnamed;

import com.evtanix.plat.android.Hexin;

public class ScreenState {
   final Hexin activity;
   public int status;
   public boolean pending;

   public ScreenState(Hexin activity) {
      this.activity = activity;
      this.pending = false;
      this.status = 0;
   }

   public boolean isFinishedState() {
      int current = this.status;
      boolean finished;
      if(current != 4 && current != 5 && current != 7) {
         finished = false;
      } else {
         finished = true;
      }

      return finished;
   }
}
