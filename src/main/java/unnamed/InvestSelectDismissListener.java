/*
 * Dismiss callback for the invest selection dialog that resets one shared session entry each time
 * the dialog closes.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.MyTradeCapitalSelectInvest;

/**
 * 标题：InvestSelectDismissListener
 * <br>功能：</br>
 * 
 * 
 */
public class InvestSelectDismissListener implements DialogInterface.OnDismissListener {

    /**
     * <br>功能： 表示final invest属性
     */
    final MyTradeCapitalSelectInvest invest;

    /**
     * <br>标题：InvestSelectDismissListener
     * @param selectinvest
     */
    public InvestSelectDismissListener(final MyTradeCapitalSelectInvest selectinvest) {
        invest = selectinvest;
    }

    @Override
    public void onDismiss(DialogInterface dialoginterface) {
        // Writes 0 to session key 2252 through the ServiceFacade session, so anything that reads
        // that key after a dismissal sees the reset value.
        ServiceFacade.getSession().setSessionValue(2252, 0);
    }
}
