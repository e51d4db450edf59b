package unnamed;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.evtanix.android.component.WeituoHistoryQueryCommon;

/**
 * 开始日期选择监听器.
 */
public class CommonStartDateListener implements DatePickerDialog.OnDateSetListener {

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
    public CommonStartDateListener(final WeituoHistoryQueryCommon common) {
        super();
        this.common = common;
    }

    /**
     * The picked date arrives as year, month and day. The month is zero-based and goes to
     * formatDate as given.
     */
    @Override
    public void onDateSet(final DatePicker view, final int year,
            final int month, final int day) {
        WeituoHistoryQueryCommon.setStartDate(common, StringFormatter.formatDate(year, month, day));
        // The view is set from the stored value, so the label always matches the date a query will
        // use.
        WeituoHistoryQueryCommon.getStartDateView(common).setText(WeituoHistoryQueryCommon.getStartDate(common));
    }

}
