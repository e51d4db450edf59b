/*
 * Click callback for the invest selection dialog: any button press dispatches a frame request
 * through ServiceFacade.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.MyTradeCapitalSelectInvest;

/**
 * 标题：InvestSelectClickListener
 * <br>功能：</br>
 * 
 * 
 */
public class InvestSelectClickListener implements DialogInterface.OnClickListener {

    /**
     * <br>功能： 表示invest属性
     */
    final MyTradeCapitalSelectInvest invest;

    /**
     * <br>标题：InvestSelectClickListener
     * @param selectinvest
     */
    public InvestSelectClickListener(final MyTradeCapitalSelectInvest selectinvest) {
        invest = selectinvest;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        // The button index is not examined, so every button sends the same ShowFrameRequest with
        // arguments 1 and 2602.
        ServiceFacade.dispatch(new ShowFrameRequest(1, 2602));
    }
}
