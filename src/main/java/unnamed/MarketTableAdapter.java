/*
 * List adapter that turns MarketTableData rows into list items showing a name, a colored price, a
 * value with its unit and a sign arrow. getCount and getView read the data given to setData.
 * getView maps a list position to a data row by subtracting the data offset, and it falls back to
 * placeholder text for positions outside the data. The value shown depends on showAltMode and on
 * the table's selected field, and that same field and raw text choose the arrow drawable through
 * getArrowResource.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtanix.android.component.MarketTable;

/**
 * 标题：全景表单数据适配器
 * <br>功能：
 * 
 */
public class MarketTableAdapter extends BaseAdapter {

    /**
     * 表单数据
     */
    private MarketTableData data;

    /**
     * When false, each row shows field 34818; when true, it shows the field currently selected in
     * the table.
     */
    public boolean showAltMode = false;

    // ui设置
    int defaultColor = 0xffffffff;

    /**
     * Shown for the price and the value when a row has no data.
     */
    String emptyText = "--";

    int itemLayoutId = 2130903711;

    /**
     * 标题：
     * <br>功能： 表示string类型的属性
     */
    String defaultText;

    /**
     * <br>功能： 表示MarketTable 属性
     */
    final MarketTable table;

    /**
     * 标题：全景表单数据适配器
     * <br>功能：根据<code>table</code>构造全景表单数据适配器
     * @param table
     */
    public MarketTableAdapter(MarketTable table) {
        super();
        this.table = table;
        // Read once at construction; used as the name for rows without data and for names whose
        // text is "--".
        defaultText = table.getResources().getString(2131296633);
    }

    /**
     * Only these six field codes get an arrow chosen from the sign of the value, and only they
     * have their unit split off in alternate mode; every other field keeps the default drawable.
     */
    private boolean isSpecialField(int field) {
        // 需要显示涨跌箭头的字段
        return (field == 34818 
                || field == 34387
                || field == 49
                || field == 48
                || field == 34311
                || field == 10
                );
    }

    /**
     * Removes one leading '+' or '-' and keeps the rest, e.g. "-1.25" gives "1.25" while "3.40"
     * stays "3.40"; a null input gives an empty buffer.
     */
    private StringBuffer stripSign(String oldValue) {
        StringBuffer newValue = new StringBuffer();
        newValue.setLength(0);
        try {
            if (oldValue != null) {
                if (oldValue.startsWith("+") || oldValue.startsWith("-")) {
                    newValue.append(oldValue.substring(1));
                } else {
                    newValue.append(oldValue);
                }
            }
        } catch (Throwable t) {
            // On any failure the buffer is reset to the unchanged input.
            newValue.setLength(0);
            newValue.append(oldValue);
        }
        return newValue;
    }

    /**
     * For these two fields, alternate mode reads field 34387 instead of translating the field
     * through the table's field id map.
     */
    private boolean isPrimaryField(int field) {
        return (field == 34818 || field == 10);
    }

    /**
      * @param field
      * @param value
      * @return
      */
    public int getArrowResource(int field, String value) {
        if (isSpecialField(field)) {
            return getArrowResourceForValue(value);
        }
        // Non-special fields always get drawable 2130837608, whatever their value.
        return 2130837608;
    }

    /**
      * @param value
      * @return
      */
    public int getArrowResourceForValue(String value) {
        // 2130837608 is kept when the value is near zero, unparseable or null; parseFloat throws
        // on null, and that exception is caught below.
        int resId = 2130837608;
        try {
            if (value != null && value.endsWith("%")) {
                // Drops the percent sign so the number can be parsed, e.g. "2.5%" becomes "2.5",
                // which is above the threshold and selects 2130837609.
                value = value.split("%")[0];
            }
            float number = Float.parseFloat(value);
            // Values within 1e-7 of zero count as zero, so "0.00" and "-0.00" both keep the
            // default drawable; a value below -1e-7 selects 2130837607.
            if (number > 0.0000001f) {
                resId = 2130837609;
            } else if (number < -0.0000001f) {
                resId = 2130837607;
            }
        } catch (Throwable t) {
            // mute
        }
        return resId;
    }

    public MarketTableData getData() {
        return data;
    }

    /**
     * <br>标题：setData
     * @param data
     */
    public void setData(MarketTableData data) {
        this.data = data;
    }

    @Override
    public int getCount() {
        if (data != null) {
            // A positive displayCount wins; otherwise every data row is listed, and with no data
            // the list has 0 rows.
            if (0 < data.displayCount) {
                return data.displayCount;
            }
            return data.rowCount;
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        // Rows carry no item object; callers that need row content read it through getData.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (data != null) {
            // Example: with offset 5, list position 7 shows data row 2, while position 3 becomes
            // -2, falls outside the data and gets the placeholder texts below.
            if (data.offset > 0) {
                // 如果有偏移量，转化为数据位置
                position = position - data.offset;
            }
        } else {
            // Without data every row is drawn as row 0, and the data null checks below turn it
            // into placeholders.
            position = 0;
        }

        // 更新行
        View v = convertView;
        if (v == null) {
            // A new view is inflated only when none is recycled; a recycled view has its name,
            // price, value, unit and arrow all rewritten below, so no stale content remains.
            v = View.inflate(table.getContext(), itemLayoutId, null);
        }

        TextView nameView = (TextView) v.findViewById(2131101261);

        // 名称或代码
        String nameOrCodeText = defaultText;
        if (data != null && position >= 0 && position < data.rowCount) {
            nameOrCodeText = data.getText(position, 55);
            // getText returns "--" when no column has field 55; that text is replaced by the
            // default text.
            if (nameOrCodeText.equals("--")) {
                nameOrCodeText = defaultText;
            }
        }
        if (nameOrCodeText != null) {
            // All spaces are removed from the name, e.g. "A B" becomes "AB".
            nameOrCodeText = nameOrCodeText.replaceAll(" ", "");
        }
        nameView.setText(nameOrCodeText);

        TextView priceView = (TextView) v.findViewById(2131101262);

        int color = defaultColor;
        String priceText = emptyText;
        if (data != null && position >= 0 && position < data.rowCount) {
            // The price color and text both come from field 10; rows without data keep
            // defaultColor and emptyText.
            color = data.getColor(position, 10);
            priceText = data.getText(position, 10);
        }
        priceView.setTextColor(color);
        priceView.setText(priceText);

        String unit = "";
        View arrowView = v.findViewById(2131101257);
        StringBuffer style = new StringBuffer();
        // Stays 0 when the row has no data; 0 is not a special field, so the arrow falls back to
        // the default drawable.
        int firstRowValueField = 0; 
        // 原始值，用于决定箭头
        String rawValue = null;
        String value = null; 
        if (data != null && position >= 0 && position < data.rowCount) {
            if (!showAltMode) {
                firstRowValueField = 34818;
                rawValue = data.getText(position, 34818);
                // splitUnit returns the unit and writes the remaining value into style, and that
                // remainder becomes the displayed value.
                unit = StringUtils.splitUnit(rawValue, style);
                value = style.toString();
            } else {
                // When field 34818 or 10 is selected, field 34387 is read; otherwise the selected
                // field is translated through the table's field id map, and the Integer unboxing
                // needs an entry for that field.
                if (isPrimaryField(MarketTable.getSelectedField(table))) {
                    rawValue = data.getText(position, 34387);
                } else {
                    rawValue = data.getText(position, (Integer) MarketTable.getFieldIdMap(table).get(MarketTable.getSelectedField(table)));
                }
                firstRowValueField = MarketTable.getSelectedField(table);
                // Only special fields have a unit split off; other fields just lose their leading
                // sign.
                if (isSpecialField(MarketTable.getSelectedField(table))) {
                    unit = StringUtils.splitUnit(rawValue, style);
                } else {
                    style = stripSign(rawValue);
                }
                value = style.toString();
            }           
        }
        TextView marketTableRowFirstValueView = (TextView)v.findViewById(2131101259);
        // A null value means the row had no data, so emptyText is shown.
        marketTableRowFirstValueView.setText(value == null ? emptyText : value);
        TextView marketTableRowUnitView = (TextView)v.findViewById(2131101258);
        marketTableRowUnitView.setText(unit == null ? "" : unit);

        // 设置箭头背景图
        arrowView.setBackgroundDrawable(table.getContext().getResources().getDrawable(getArrowResource(firstRowValueField, rawValue)));
        // Clicks on every row's arrow are handled by the table.
        arrowView.setOnClickListener(table);
        return v;
    }

}
