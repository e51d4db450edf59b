package unnamed;

import com.evtanix.android.component.CurveUnit;

/** Redraws the unit's graph, empty while its tech is filtered out. */
public class RefreshRunnable implements Runnable {

    final CurveUnit unit;

    public RefreshRunnable(CurveUnit unit) {
        this.unit = unit;
    }

    @Override
    public void run() {
        CurveUnit.getGraph(unit).drawCache();
    }
}
