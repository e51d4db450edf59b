/*
 * List adapter for the query screen's fund results: the row count may exceed the loaded rows, so
 * positions are shifted by the screen's index offset and mapped into the loaded fund list, and
 * rows outside it are drawn as loading placeholders.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtanix.android.component.RzrqDbpQuery;

//融资融券查询到基金后的显示适配器
public class RzrqDbpFundListAdapter extends BaseAdapter {

    // fields
    final RzrqDbpQuery owner;

    // constructors
    private RzrqDbpFundListAdapter(RzrqDbpQuery owner) {
        super();
        this.owner = owner;
    }

    public RzrqDbpFundListAdapter(RzrqDbpQuery owner, QueryTextWatcher watcher) {
        this(owner);
    }

    // methods
    private void bindFundRow(View row, int index) {
        // The three text views come from the row layout inflated in getView.
        TextView nameView = (TextView)row.findViewById(2131101053);
        TextView codeView = (TextView)row.findViewById(2131101054);
        TextView priceView = (TextView)row.findViewById(2131101055);
        nameView.setText(((FundItem)RzrqDbpQuery.getFundList(this.owner).get(index)).name);
        codeView.setText(((FundItem)RzrqDbpQuery.getFundList(this.owner).get(index)).code);
        priceView.setText(((FundItem)RzrqDbpQuery.getFundList(this.owner).get(index)).price);
    }

    private void bindLoadingRow(View row, int index) {
        TextView nameView = (TextView)row.findViewById(2131101053);
        TextView codeView = (TextView)row.findViewById(2131101054);
        TextView priceView = (TextView)row.findViewById(2131101055);
        nameView.setText("加载中...");
        codeView.setText("--");
        priceView.setText("--");
    }

    public FundItem getFundItem(int index) {
        return (FundItem)RzrqDbpQuery.getFundList (this.owner).get(index);
    }

    public int getCount() {
        // A positive total count wins over the loaded size: total 50 with 20 loaded gives 50 rows,
        // 30 of them placeholders.
        return RzrqDbpQuery.getTotalCount(this.owner) <= 0?RzrqDbpQuery.getFundList(this.owner).size():RzrqDbpQuery.getTotalCount(this.owner);
    }

    public Object getItem(int position) {
        // With offset 100, position 105 maps to list index 5; an index below 0 or at or past the
        // list size returns null.
        if(RzrqDbpQuery.getIndexOffset(this.owner) > 0) {
            position -= RzrqDbpQuery.getIndexOffset(this.owner);
        }

        if(position < 0 || position >= RzrqDbpQuery.getFundList(this.owner).size()) {
            return null;
        }

        return this.getFundItem(position);
    }

    public long getItemId(int position) {
        // Returns the raw position, not the offset-adjusted one.
        return (long)position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View row = null;
        if(RzrqDbpQuery.getIndexOffset(this.owner) > 0) {
            position -= RzrqDbpQuery.getIndexOffset(this.owner);
        }

        if(convertView == null) {
            // A given convertView is reused so rows are not inflated each time; a null root means
            // the layout's root params are not applied.
            row = this.owner.inflater.inflate(2130903720, (ViewGroup)null);
        } else {
            row = convertView;
        }

        // Same mapping as getItem; an unmapped position gets the loading text and dashes instead
        // of throwing.
        if(position >= 0 && position < RzrqDbpQuery.getFundList(this.owner).size()) {
            this.bindFundRow(row, position);
        } else {
            this.bindLoadingRow(row, position);
        }

        return row;
    }
}
