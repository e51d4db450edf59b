package unnamed;

import android.view.View;

import com.evtanix.android.component.CurveUnit;

/** Hides the unit's main scale (its model has no scale labels). */
public class ClearScaleRunnable implements Runnable {

    final CurveUnit unit;

    public ClearScaleRunnable(CurveUnit unit) {
        this.unit = unit;
    }

    @Override
    public void run() {
        CurveUnit.getMainScale(unit).setVisibility(View.INVISIBLE);
    }
}
