/*
 * Handles a click on the query button of a WeituoHistoryQueryCommon. When the static canQuery
 * check passes, it asks the control to refresh and then hides the soft keyboard through the
 * button's window token. When the check fails, nothing happens.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

import com.evtanix.android.component.WeituoHistoryQueryCommon;

/**
 * 点击查询按钮监听器.
 */
public class CommonButtonClickListener implements View.OnClickListener {

    /**
     * 历史查询控件.
     */
    final WeituoHistoryQueryCommon common;

    /**
     * 构造器.
     *
     * @param common
     *            历史查询控件
     */
    public CommonButtonClickListener(final WeituoHistoryQueryCommon common) {
        super();
        this.common = common;
    }

    @Override
    public void onClick(final View view) {
        if (WeituoHistoryQueryCommon.canQuery(common)) {
            common.requestRefresh();

            // The cast requires this listener to be set on a Button; on any other view type it
            // throws ClassCastException once canQuery has passed.
            Button tmpBtn = (Button) view;
            InputMethodManager imm = (InputMethodManager) common.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(tmpBtn.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

}
