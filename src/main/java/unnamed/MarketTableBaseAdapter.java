/*
 * List adapter that renders MarketTableBaseData rows as a name, a colored price, a change value
 * with its unit, and a sign arrow. The MarketTableBase table decides which fields fill each slot
 * through its name, price, change and alternate fields. Price and change text pass through the
 * table's formatValue before display. getView maps list positions to data rows by subtracting the
 * data offset and shows placeholders outside the data.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtanix.android.component.MarketTableBase;

public class MarketTableBaseAdapter extends BaseAdapter {

    /**
     * <br>功能： 表示MarketTableBaseData 属性
     */
    private MarketTableBaseData data;

    /**
     * <br>功能： boolean类型的数据
     */
    public boolean showAltMode;

    /**
     * <br>功能： int类型的数据
     */
    int defaultColor = 0xffffffff;

    /**
     * <br>功能： 表示string类型的属性
     */
    String emptyText = "--";

    /**
     * <br>功能： int数据类型
     */
    int itemLayoutId = 2130903711;

    /**
     * <br>功能：表示string 默认 类型的数据
     */
    String defaultText;

    /**
     * <br>功能： 表示MarketTableBase 属性
     */
    final MarketTableBase table;

    /**
     * <br>标题：MarketTableBaseAdapter
     * @param base
     */
    public MarketTableBaseAdapter(final MarketTableBase base) {
        super();
        table = base;
        // Fallback name for rows without data.
        defaultText = base.getResources().getString(2131296633);
    }

    /**
     *   表单一般显示行displayCount都大于0，其他情况下显示行数rowCount
     */
    /*
     * (non-Javadoc)
     * @see android.widget.Adapter#getCount()
     */
    @Override
    public int getCount() {
        // 表单一般显示行displayCount都大于0，其他情况下显示行数rowCount
        if (data != null) {
            if (0 < data.displayCount) {
                return data.displayCount;
            } else {
                return data.rowCount;
            }
        }
        return 0;
    }

    /*
     * (non-Javadoc)
     * @see android.widget.Adapter#getItem(int)
     */
    @Override
    public Object getItem(int i) {
        return null;
    }

    /*
     * (non-Javadoc)
     * @see android.widget.Adapter#getItemId(int)
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * 1，转化数据位置：如果有偏移量，转化为数据位置
     * 2，设置名称或代码，当前价格，涨跌幅度，设置箭头背景，返回视图
     */
    @Override
    public View getView(int i, View contentView, ViewGroup parent) {
        if (data != null) {
            // Example: offset 3 maps list position 4 to data row 1, while positions 0 to 2 map
            // below zero and show placeholders.
            if (data.offset > 0) {
                // 如果有偏移量，转化为数据位置
                i = i - data.offset;
            }
        } else {
            // Without data every row is drawn as row 0, which the checks below turn into
            // placeholders.
            i = 0;
        }

        // 更新行
        View v = contentView;
        if (v == null) {
            v = View.inflate(table.getContext(), itemLayoutId, null);
        }

        // 名称或代码
        TextView nameView = (TextView)v.findViewById(2131101261);
        String nameOrCode = defaultText;
        // A "--" returned for a missing name column is shown as it is here; it is not swapped for
        // defaultText.
        if (data != null && i >= 0 && i < data.rowCount) {
            nameOrCode = data.getText(i, table.getNameField());
        }
        if (nameOrCode != null) {
            // All spaces are removed from the name.
            nameOrCode = nameOrCode.replaceAll(" ", "");
        }
        nameView.setText(nameOrCode);
        // 当前价格
        TextView priceView = (TextView)v.findViewById(2131101262);
        int color = defaultColor;
        if (data != null && i >= 0 && i < data.rowCount) {
            // The color comes from the data for the table's price field; rows without data keep
            // defaultColor.
            color = data.getColor(i, table.getPriceField());
        }
        priceView.setTextColor(color);
        String newPrice = emptyText;
        if (data != null && i >= 0 && i < data.rowCount) {
            String rawValue = data.getText(i, table.getPriceField());
            // The raw price text is formatted by the table for that field before display.
            newPrice = table.formatValue(rawValue, table.getPriceField());
        }
        priceView.setText(newPrice);

        // 涨跌幅度
        String zdf = "";
        // 格式化后的值，用于决定箭头
        String formattedZdf = null;
        String plainZdf = null;
        StringBuffer style = new StringBuffer();
        if (data != null && i >= 0 && i < data.rowCount) {
            // Normal mode shows the change field and alternate mode shows the table's alternate
            // field; both are formatted by the table and then split into value and unit.
            if (!showAltMode) {
                String zdfRawValue = data.getText(i, table.getChangeField());
                formattedZdf = table.formatValue(zdfRawValue, table.getChangeField());
                // splitUnit returns the unit and writes the value part into style.
                zdf = StringUtils.splitUnit(formattedZdf, style);
                plainZdf = style.toString();
            } else {
                String altRawValue = data.getText(i, table.getAltField());
                formattedZdf = table.formatValue(altRawValue, table.getAltField());
                zdf = StringUtils.splitUnit(formattedZdf, style);
                plainZdf = style.toString();
            }
        }
        TextView zdfsymbol = (TextView)v.findViewById(2131101259);
        // A null value means the row had no data.
        zdfsymbol.setText(plainZdf == null ? emptyText : plainZdf);
        TextView zdfUnit = (TextView)v.findViewById(2131101258);
        zdfUnit.setText(zdf == null ? "" : zdf);

        // 设置箭头背景
        View arrow = v.findViewById(2131101257);
        // The arrow is chosen from the formatted text, so the percent sign or sign added by
        // formatValue is what gets parsed.
        arrow.setBackgroundDrawable(table.getContext().getResources().getDrawable(getArrowResource(formattedZdf)));
        // Clicks on every row's arrow are handled by the table.
        arrow.setOnClickListener(table);
        return v;
    }

    /**
      * @param changeText
      * @return
      */
    private int getArrowResource(String changeText) {
        // Null, unparseable or near-zero text keeps 2130837608; above 1e-7 gives 2130837609 and
        // below -1e-7 gives 2130837607, e.g. "-0.8%" parses as -0.8 and selects 2130837607.
        int resId = 2130837608;
        if (changeText != null) {
            try {
                if (changeText != null && changeText.endsWith("%")) {
                    // Drops the percent sign so parseFloat can read the number.
                    changeText = changeText.split("%")[0];
                }
                float f = Float.parseFloat(changeText);
                if (f > 0.0000001f) {
                    resId = 2130837609;
                } else if (f < -0.0000001f) {
                    resId = 2130837607;
                }
            } catch (Throwable t) {
                // mute
            }
        }
        return resId;
    }

    /**
     * <br>标题：getData
     * @return
     */
    public MarketTableBaseData getData() {
        return data;
    }

    /**
     * <br>标题：setData
     * @param data
     */
    public void setData(MarketTableBaseData data) {
        this.data = data;
    }
}
