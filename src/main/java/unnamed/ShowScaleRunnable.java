package unnamed;

import android.view.View;

import com.evtanix.android.component.CurveUnit;

/** Shows the unit's main scale again (its model has scale labels). */
public class ShowScaleRunnable implements Runnable {

    final CurveUnit unit;

    public ShowScaleRunnable(CurveUnit unit) {
        this.unit = unit;
    }

    @Override
    public void run() {
        CurveUnit.getMainScale(unit).setVisibility(View.VISIBLE);
    }
}
