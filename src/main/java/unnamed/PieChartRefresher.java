/*
 * Replaces everything in the chart container with the given PieView, sized to the component's
 * chart width and height, then schedules a redraw. Unlike ClearChartRunnable it expects
 * getContainer to return a view.
 */
package unnamed;

import android.widget.LinearLayout;

import com.evtanix.android.component.MyTradeCaptialZijinFenBu;
import com.evtanix.android.component.PieView;

public class PieChartRefresher implements Runnable {
	final MyTradeCaptialZijinFenBu zijinFenBu;
	final PieView pieView;

	public PieChartRefresher(MyTradeCaptialZijinFenBu bu, PieView view) {
		this.zijinFenBu = bu;
		this.pieView = view;
	}

	@Override
	public void run() {
		MyTradeCaptialZijinFenBu.getContainer(zijinFenBu).removeAllViews();
		MyTradeCaptialZijinFenBu.getContainer(zijinFenBu).addView(pieView,
				new LinearLayout.LayoutParams(
						MyTradeCaptialZijinFenBu.getChartWidth(zijinFenBu),
						MyTradeCaptialZijinFenBu.getChartHeight(zijinFenBu)));
		MyTradeCaptialZijinFenBu.getContainer(zijinFenBu).postInvalidate();
	}
}
