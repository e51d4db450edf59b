/*
 * Grid adapter over two parallel arrays held by TodayDealCommon, texts and colors, with one row
 * per position and eight cells per row. getCount follows the texts array. getView reuses or
 * inflates a row layout and fills its eight text views with the matching text and color.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtanix.android.component.TodayDealCommon;

public class TodayDealGridAdapter extends BaseAdapter {
    final TodayDealCommon common;

    public TodayDealGridAdapter(TodayDealCommon common) {
        this.common = common;
    }

    public int getCount() {
        // The colors array must have at least this many rows, each with eight entries, because
        // getView indexes both arrays alike.
        return TodayDealCommon.getTexts(this.common).length;
    }

    public Object getItem(int position) {
        // There are no item objects or stable ids; getView reads the arrays by position.
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    private void setCellText(TextView textCell, String text, int color) {
        // A text view missing from the layout is skipped.
        if (textCell != null) {
            textCell.setText(text);
            textCell.setTextColor(color);
        }
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // Inflates only when there is no view to recycle. A recycled view has all eight cells
        // overwritten, so no old text remains.
        if (convertView == null) {
            view = LayoutInflater.from(this.common.getContext()).inflate(2130903705, null);
        }
        // Column i goes to the i-th text view; e.g. texts[2][5] and colors[2][5] fill the sixth
        // cell of row 2.
        setCellText((TextView) view.findViewById(2131101052), TodayDealCommon.getTexts(this.common)[position][0], TodayDealCommon.getColors(this.common)[position][0]);
        setCellText((TextView) view.findViewById(2131101053), TodayDealCommon.getTexts(this.common)[position][1], TodayDealCommon.getColors(this.common)[position][1]);
        setCellText((TextView) view.findViewById(2131101054), TodayDealCommon.getTexts(this.common)[position][2], TodayDealCommon.getColors(this.common)[position][2]);
        setCellText((TextView) view.findViewById(2131101055), TodayDealCommon.getTexts(this.common)[position][3], TodayDealCommon.getColors(this.common)[position][3]);
        setCellText((TextView) view.findViewById(2131101056), TodayDealCommon.getTexts(this.common)[position][4], TodayDealCommon.getColors(this.common)[position][4]);
        setCellText((TextView) view.findViewById(2131101057), TodayDealCommon.getTexts(this.common)[position][5], TodayDealCommon.getColors(this.common)[position][5]);
        setCellText((TextView) view.findViewById(2131101058), TodayDealCommon.getTexts(this.common)[position][6], TodayDealCommon.getColors(this.common)[position][6]);
        setCellText((TextView) view.findViewById(2131101059), TodayDealCommon.getTexts(this.common)[position][7], TodayDealCommon.getColors(this.common)[position][7]);
        return view;
    }
}
