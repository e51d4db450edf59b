/*
 * OK-button listener for a MyTradeCaptial alert; its onClick body is empty, so a click runs no
 * code of its own here.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.MyTradeCaptial;

public class MyTradeCapitalAlertOkListener implements DialogInterface.OnClickListener {
    final MyTradeCaptial trade;

    public MyTradeCapitalAlertOkListener(MyTradeCaptial trade) {
        this.trade = trade;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
