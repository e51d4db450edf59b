package unnamed;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.evtanix.android.component.WeituoHistoryWeituoQueryCommon;

/**
 * 结束日期选择监听器.
 */
public class WeituoCommonEndDateListener implements DatePickerDialog.OnDateSetListener {

    /**
     * 历史查询控件.
     */
    final WeituoHistoryWeituoQueryCommon common;

    /**
     * 构造器.
     *
     * @param common
     *            历史查询控件
     */
    public WeituoCommonEndDateListener(
            final WeituoHistoryWeituoQueryCommon common) {
        super();
        this.common = common;
    }

    /**
     * year, month and day are the picked date. The month is zero-based and is
     * passed to formatDate as given.
     */
    @Override
    public void onDateSet(final DatePicker view, final int year,
            final int month, final int day) {
        WeituoHistoryWeituoQueryCommon.setEndDate(common, StringFormatter.formatDate(year,
                month, day));
        // The view is set from the stored value, so the label always matches the date a query will
        // use.
        WeituoHistoryWeituoQueryCommon.getEndDateView(common).setText(
        		WeituoHistoryWeituoQueryCommon.getEndDate(common));
    }

}
