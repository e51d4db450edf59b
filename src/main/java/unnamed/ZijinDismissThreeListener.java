/*
 * Dismiss listener that sets session value 2250 to 3 whenever its dialog closes;
 * ZijinDismissOneListener writes 2 instead, and the panel reference is unused.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.MyTradeCaptialZijinFenBu;

public class ZijinDismissThreeListener implements DialogInterface.OnDismissListener {
    final MyTradeCaptialZijinFenBu zijinPanel;

    public ZijinDismissThreeListener(MyTradeCaptialZijinFenBu myTradeCaptialZijinFenBu) {
        this.zijinPanel = myTradeCaptialZijinFenBu;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        ServiceFacade.getSession().setSessionValue(2250, 3);
    }
}
