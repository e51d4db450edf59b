/*
 * Click handler on the zijin panel that checks the frame's account before acting. With a valid
 * account matching the one TradeCaptialManager has stored, it requests position data. With a valid
 * but different account it shows an error dialog, and with no valid account it shows an alert
 * dialog. Both dialogs share the same button-text resource.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.component.MyTradeCaptialZijinFenBu;

public class ZijinTradeClickListener implements View.OnClickListener {
    final MyTradeCaptialZijinFenBu zijinPanel;

    public ZijinTradeClickListener(MyTradeCaptialZijinFenBu myTradeCaptialZijinFenBu) {
        this.zijinPanel = myTradeCaptialZijinFenBu;
    }

    @Override
    public void onClick(View v) {
        AccountInfo accountInfo = ModuleManager.getFrame().getAccountInfo();
        String message;
        String buttonText;
        if (accountInfo.isValid()) {
            // A null stored account never matches, so it leads to the error dialog.
            if (accountInfo.getAccount().equals(TradeCaptialManager.getInstance().loadAccount())) {
                TradeCaptialManager.getInstance().requestPositionData();
                return;
            } else {
                message = this.zijinPanel.getResources().getString(2131296676);
                buttonText = this.zijinPanel.getResources().getString(2131296646);
                MyTradeCaptialZijinFenBu.showErrorDialog(this.zijinPanel, buttonText, message);
                return;
            }
        }
        message = this.zijinPanel.getResources().getString(2131296675);
        buttonText = this.zijinPanel.getResources().getString(2131296646);
        MyTradeCaptialZijinFenBu.showAlertDialog(this.zijinPanel, buttonText, message);
    }
}
