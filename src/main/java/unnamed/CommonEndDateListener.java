package unnamed;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.evtanix.android.component.WeituoHistoryQueryCommon;

/**
 * 结束日期选择监听器.
 */
public class CommonEndDateListener implements DatePickerDialog.OnDateSetListener {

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
    public CommonEndDateListener(final WeituoHistoryQueryCommon common) {
        super();
        this.common = common;
    }

    /**
     * arg1, arg2 and arg3 are the picked year, month and day. The month is zero-based and goes to
     * formatDate as given.
     */
    @Override
    public void onDateSet(final DatePicker arg0, final int arg1,
            final int arg2, final int arg3) {
        WeituoHistoryQueryCommon.setEndDate(common, StringFormatter.formatDate(arg1, arg2, arg3));
        // The view is set from the stored value, so the label always matches the date a query will
        // use.
        WeituoHistoryQueryCommon.getEndDateView(common).setText(WeituoHistoryQueryCommon.getEndDate(common));
    }

}
