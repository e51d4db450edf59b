/*
 * Dismiss listener that sets session value 2250 to 2 whenever its dialog closes;
 * ZijinDismissThreeListener writes 3 instead, and the panel reference is unused.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.MyTradeCaptialZijinFenBu;

public class ZijinDismissOneListener implements DialogInterface.OnDismissListener {
    final MyTradeCaptialZijinFenBu zijinPanel;

    public ZijinDismissOneListener(MyTradeCaptialZijinFenBu myTradeCaptialZijinFenBu) {
        this.zijinPanel = myTradeCaptialZijinFenBu;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        ServiceFacade.getSession().setSessionValue(2250, 2);
    }
}
