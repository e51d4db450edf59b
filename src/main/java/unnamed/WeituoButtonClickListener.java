/*
 * Handles a click on the query button of a WeituoHistoryWeituoQuery. When the static canQuery
 * check passes, it requests a refresh and hides the soft keyboard through the button's window
 * token; otherwise the click is ignored.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

import com.evtanix.android.component.WeituoHistoryWeituoQuery;

/**
 * 点击查询按钮监听器.
 */
public class WeituoButtonClickListener implements View.OnClickListener {

    /**
     * 历史查询控件.
     */
    final WeituoHistoryWeituoQuery query;

    /**
     * 构造器.
     *
     * @param query
     *            历史查询控件
     */
    public WeituoButtonClickListener(final WeituoHistoryWeituoQuery query) {
        super();
        this.query = query;
    }

    @Override
    public void onClick(final View view) {
        if (WeituoHistoryWeituoQuery.canQuery(query)) {
            query.requestRefresh();

            // The cast requires this listener to be attached to a Button; any other view type
            // throws ClassCastException here.
            Button tmpBtn = (Button) view;
            InputMethodManager imm = (InputMethodManager) query.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(tmpBtn.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

}
