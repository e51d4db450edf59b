/*
 * On confirm, resets TradeCaptialManager, stores the have-used flag as false for the app context,
 * deletes the site through the screen, then sends a ShowFrameRequest with arguments 0 and 2252, in
 * that order.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.MyTradeCaptial;

public class DeleteSiteConfirmListener implements DialogInterface.OnClickListener {
    final MyTradeCaptial trade;

    public DeleteSiteConfirmListener(MyTradeCaptial trade) {
        this.trade = trade;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        TradeCaptialManager.getInstance().reset(false);
        TradeCaptialManager.getInstance().saveHaveUsed(MyTradeCaptial.getAppContext(this.trade), false);
        this.trade.deleteWebSite();
        ServiceFacade.sendRequestMessage(new ShowFrameRequest(0, 2252));
    }
}
