/*
 * Runnable that sets the status text of a MyTradeCapitalSelectInvest to string resource
 * 2131296890, read from the component's own resources.
 */
package unnamed;

import com.evtanix.android.component.MyTradeCapitalSelectInvest;

/**
 * 标题：InvestSelectTitleTask
 * <br>功能：</br>
 * 
 */
public class InvestSelectTitleTask implements Runnable{

    /**
     * <br>功能： 表示invest select属性
     */
    final MyTradeCapitalSelectInvest invest;

    /**
     * <br>标题：InvestSelectTitleTask
     * @param selectinvest
     */
    public InvestSelectTitleTask(final MyTradeCapitalSelectInvest selectinvest) {
        invest = selectinvest;
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Runnable#run()
     */
    @Override
    public void run() {
        // The status view may be null; the task then does nothing instead of throwing.
        if (MyTradeCapitalSelectInvest.getStatusText(invest) != null) {
            MyTradeCapitalSelectInvest.getStatusText(invest).setText(invest.getResources().getText(2131296890));
        }
    }
}
