/*
 * Handler that forwards responses to a MarketTable: a message with what 0 whose obj is an
 * AlertResponse is passed to MarketTable.handleResponse.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.MarketTable;

/**
 * 标题：全景表单处理程序
 * <br>功能：
 * 
 */
public class MarketTableHandler extends Handler{

    /**
     * <br>功能： 表示MarketTable 属性
     */
    final MarketTable table;

    /**
     * <br>标题：MarketTableHandler
     * @param marketTable
     */
    public MarketTableHandler(final MarketTable marketTable) {
        table = marketTable;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // Any other what value, or an obj of another type, is ignored.
                if (msg.obj instanceof AlertResponse) {
                    MarketTable.handleResponse(table, (AlertResponse) msg.obj);
                }
                break;
        }
    }
}
