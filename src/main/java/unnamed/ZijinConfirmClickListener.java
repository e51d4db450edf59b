/*
 * Dialog confirm listener for the zijin panel that sends a ShowFrameRequest with arguments 1 and
 * 2602, the same request TradeDialogConfirmListener sends from the trade screen.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.MyTradeCaptialZijinFenBu;

public class ZijinConfirmClickListener implements DialogInterface.OnClickListener {
    final MyTradeCaptialZijinFenBu zijinPanel;

    public ZijinConfirmClickListener(MyTradeCaptialZijinFenBu myTradeCaptialZijinFenBu) {
        this.zijinPanel = myTradeCaptialZijinFenBu;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ServiceFacade.sendRequestMessage(new ShowFrameRequest(1, 2602));
    }
}
