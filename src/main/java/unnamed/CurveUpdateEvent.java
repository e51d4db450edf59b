package unnamed;

import com.evtanix.android.component.CurveCtrl;

/** Hands a curve reply to its chart on the main thread. */
public class CurveUpdateEvent implements Runnable {

    final CurveDataModel curveData;
    final CurveCtrl curveCtrl;

    public CurveUpdateEvent(CurveDataModel curveData, CurveCtrl curveCtrl) {
        this.curveData = curveData;
        this.curveCtrl = curveCtrl;
    }

    @Override
    public void run() {
        curveCtrl.applyCurveData(curveData);
    }
}
