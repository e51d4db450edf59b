/*
 * Dialog confirm listener that sends a ShowFrameRequest with arguments 1 and 2602, the same
 * request ZijinConfirmClickListener sends from the zijin panel.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.MyTradeCaptial;

public class TradeDialogConfirmListener implements DialogInterface.OnClickListener {
    final MyTradeCaptial trade;

    public TradeDialogConfirmListener(MyTradeCaptial trade) {
        this.trade = trade;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ServiceFacade.sendRequestMessage(new ShowFrameRequest(1, 2602));
    }
}
