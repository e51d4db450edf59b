/*
 * Empties the chart container of the given component and schedules a redraw with postInvalidate.
 * When the component has no container it does nothing.
 */
package unnamed;

import com.evtanix.android.component.MyTradeCaptialZijinFenBu;

public class ClearChartRunnable implements Runnable {
	final MyTradeCaptialZijinFenBu zijinFenBu;

	public ClearChartRunnable(MyTradeCaptialZijinFenBu bu) {
		this.zijinFenBu = bu;
	}

	@Override
	public void run() {
		if (MyTradeCaptialZijinFenBu.getContainer(zijinFenBu) != null) {
			MyTradeCaptialZijinFenBu.getContainer(zijinFenBu).removeAllViews();
			MyTradeCaptialZijinFenBu.getContainer(zijinFenBu).postInvalidate();
		}
	}
}
