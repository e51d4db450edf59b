/*
 * List adapter that draws rows of a DdeDataSet for a BankuaiDdeTable. Each row shows a name, a
 * value from field 34385 and a price whose field depends on the table's sort field, with
 * placeholder text when the row isn't loaded. The data set may cover only a window of the full
 * list, starting at offset. The count therefore comes from totalCount, while cells fill only for
 * rows inside the loaded window.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtanix.android.component.BankuaiDdeTable;

public class DdeTableAdapter extends BaseAdapter {
    private DdeDataSet data;
    final BankuaiDdeTable table;
    /**
     * When false, the price cell always shows field 34313; when true, it follows the table's
     * current sort field.
     */
    boolean useAltField;
    int defaultColor;
    /**
     * Placeholder for missing value and price cells; emptyText is the placeholder used for names.
     */
    String nullText;
    int itemLayout;
    String emptyText;

    public DdeTableAdapter(BankuaiDdeTable bankuaiDdeTable) {
        this.useAltField = false;
        this.defaultColor = -1;
        this.nullText = "--";
        this.itemLayout = 2130903711;
        this.table = bankuaiDdeTable;
        this.emptyText = bankuaiDdeTable.getResources().getString(2131296633);
    }

    // These sort fields are shown through field 34821 instead
    private boolean isSpecialField(int key) {
        return key == 34818 || key == 10;
    }

    public DdeDataSet getData() {
        return this.data;
    }

    public void setData(DdeDataSet dataSet) {
        this.data = dataSet;
    }

    public void clearData() {
        this.data = null;
    }

    @Override
    public int getCount() {
        int count = 0;
        if (this.data != null) {
            int rows;
            // totalCount takes precedence when positive, so the list can be longer than the loaded
            // rows; e.g. totalCount 100 with rowCount 20 gives 100 items, of which only 20 can
            // show data.
            if (this.data.totalCount > 0) {
                rows = this.data.totalCount;
            } else {
                rows = this.data.rowCount;
            }
            count = rows;
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public View getView(int p, View reusedView, ViewGroup parent) {
        TextView cellView;
        String price;
        int priceField;
        // Translate the list position into a row of the data set
        int position = p;
        // Example: offset 40 and list position 45 give row 5, while position 30 gives -10, which
        // is outside the window and draws placeholders. With no data, every cell uses
        // placeholders.
        if (this.data != null) {
            if (this.data.offset > 0) {
                position -= this.data.offset;
            }
        } else {
            position = 0;
        }
        if (reusedView == null) {
            reusedView = View.inflate(this.table.getContext(), this.itemLayout, null);
        }
        String name = this.emptyText;
        // Rows outside 0..rowCount-1 keep emptyText, and a name of "--" is also swapped for
        // emptyText.
        if (!(this.data == null || position < 0 || position >= this.data.rowCount)) {
            name = this.data.getText(position, 55);
            if (name.equals("--")) {
                name = this.emptyText;
            }
        }
        cellView = (TextView) reusedView.findViewById(2131101261);
        if (name != null) {
            // All spaces are stripped from the name before display.
            name = name.replaceAll(" ", "");
        }
        cellView.setText(name);
        int vColor = this.defaultColor;
        String valueText = this.nullText;
        if (this.data != null && position >= 0 && position < this.data.rowCount) {
            vColor = this.data.getColor(position, 34385);
            valueText = this.data.getText(position, 34385);
        }
        cellView = (TextView) reusedView.findViewById(2131101262);
        cellView.setTextColor(vColor);
        cellView.setText(valueText);
        // The background of that child view is cleared on every bind, including for recycled
        // views.
        reusedView.findViewById(2131101257).setBackgroundDrawable(null);
        // priceField records which field the price text came from, so that the same field's color
        // is used below; it stays 0 when no row is available.
        if (this.data == null || position < 0 || position >= this.data.rowCount) {
            priceField = 0;
            price = null;
        } else if (!this.useAltField) {
            price = this.data.getText(position, 34313);
            priceField = 34313;
        } else if (isSpecialField(BankuaiDdeTable.getSortField(this.table))) {
            price = this.data.getText(position, 34821);
            priceField = 34821;
        } else {
            price = this.data.getText(position, BankuaiDdeTable.getSortField(this.table));
            priceField = BankuaiDdeTable.getSortField(this.table);
        }
        cellView = (TextView) reusedView.findViewById(2131101259);
        if (price == null) {
            price = this.nullText;
            cellView.setTextColor(this.defaultColor);
        } else {
            // price is non-null only when a row was read, so data is set on this branch.
            cellView.setTextColor(this.data.getColor(position, priceField));
        }
        cellView.setText(price);
        cellView = (TextView) reusedView.findViewById(2131101258);
        // The last cell gets no text, only the color of the price field.
        cellView.setTextColor(this.data.getColor(position, priceField));
        cellView.setText("");
        return reusedView;
    }
}
