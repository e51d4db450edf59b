/*
 * Shows the no-data text when the layout has one, makes the loading and prompt views visible, and
 * sets the prompt to the component's current message. Only my_trade_nodata_text is checked for
 * null.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.evtanix.android.component.MyTradeCaptialZijinFenBu;

public class ShowPromptRunnable implements Runnable {
	final MyTradeCaptialZijinFenBu zijinFenBu;

	public ShowPromptRunnable(MyTradeCaptialZijinFenBu bu) {
		this.zijinFenBu = bu;
	}

	@Override
	public void run() {
		TextView v = (TextView) zijinFenBu.findViewById(R.id.my_trade_nodata_text);
		if (v != null) {
			v.setVisibility(View.VISIBLE);
		}
		MyTradeCaptialZijinFenBu.getLoadingView(zijinFenBu).setVisibility(View.VISIBLE);
		MyTradeCaptialZijinFenBu.getPromptText(zijinFenBu).setVisibility(View.VISIBLE);
		MyTradeCaptialZijinFenBu.getPromptText(zijinFenBu).setText(MyTradeCaptialZijinFenBu.getPromptMessage(zijinFenBu));
	}
}
