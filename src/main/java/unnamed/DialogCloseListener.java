/*
 * Handles a click on a dialog's close button: it reads the market id and stock code from the
 * owning ShowDialogTask's owner and sends plain request 2633 with them and no extra payload. It
 * then dismisses the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.component.CNJJjjsg;

/**
 * 窗口关闭按钮的点击监听
 * 
 */
class DialogCloseListener implements View.OnClickListener
{
    final ShowDialogTask parentHolder;
    final Dialog dialog;

    /**
     * 构造函数
     * 
     * @param parent
     * @param dlg Dialog
     */
    DialogCloseListener(ShowDialogTask parent, Dialog dlg) {
        parentHolder = parent;
        dialog = dlg;
    }

    @Override
    public void onClick(View v)
    {
        int marketId = CNJJjjsg.getMarketId(parentHolder.owner);
        String stockCode = CNJJjjsg.getStockCode(parentHolder.owner);
        ServiceFacade.sendPlainRequest(2633, marketId, stockCode, null);
        dialog.dismiss();
    }

}
