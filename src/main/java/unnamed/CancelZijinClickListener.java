/*
 * Dialog button listener bound to a MyTradeCaptialZijinFenBu panel; its onClick body is empty, so
 * a click runs no code of its own beyond what the dialog itself does.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.MyTradeCaptialZijinFenBu;

public class CancelZijinClickListener implements DialogInterface.OnClickListener {
    final MyTradeCaptialZijinFenBu zijinPanel;

    public CancelZijinClickListener(MyTradeCaptialZijinFenBu myTradeCaptialZijinFenBu) {
        this.zijinPanel = myTradeCaptialZijinFenBu;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
