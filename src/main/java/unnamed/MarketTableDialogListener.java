/*
 * Dialog click callback tied to a MarketTable; it stores the table, but its onClick takes no
 * action for any button index.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.MarketTable;

/**
 * 标题：全景表单对话框单击
 * <br>功能：响应对话框单击
 * 
 */
public class MarketTableDialogListener implements DialogInterface.OnClickListener {

    /**
     * <br>功能： 表示market table table属性
     */
    final MarketTable table;

    /**
     * 标题：全景表单对话框单击
     * <br>功能：根据<code>table</code>表单构造全景表单对话框单击
     * @param table 表单
     */
    public MarketTableDialogListener(MarketTable table) {
        // The table is kept only as a reference for this listener.
        this.table = table;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
    }
}
