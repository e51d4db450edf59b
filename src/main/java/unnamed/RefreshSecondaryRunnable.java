package unnamed;

import com.evtanix.android.component.CurveUnit;

/** Refreshes the unit from its model once its data is back, texts and scales included. */
public class RefreshSecondaryRunnable implements Runnable {

    final CurveUnit unit;

    public RefreshSecondaryRunnable(CurveUnit unit) {
        this.unit = unit;
    }

    @Override
    public void run() {
        unit.updateModel(unit.getEqModel());
    }
}
