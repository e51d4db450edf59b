/*
 * Runnable that, when run, wraps the stored data model and control in a CurveUpdateEvent and posts
 * it to the shared TaskDispatcher instance.
 */
package unnamed;

import com.evtanix.android.component.CurveCtrl;

public class CurveUpdateTask implements Runnable {
  final CurveDataModel curveData;
  final CurveCtrl curveCtrl;
  public CurveUpdateTask(CurveCtrl curveCtrl, CurveDataModel curveData) {
    this.curveCtrl = curveCtrl;
    this.curveData = curveData;
  }
  @Override
  public void run() {
    TaskDispatcher.getInstance().post(new CurveUpdateEvent(curveData, curveCtrl));
  }
}
