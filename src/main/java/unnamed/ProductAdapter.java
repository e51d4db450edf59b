package unnamed;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.component.ColumnDragableTable;

/**
 * The rows of a table page (ColumnDragableTable): one row per model row, one cell per column,
 * with the cell's colour where the model gives one (a value without alpha keeps the default).
 */
public class ProductAdapter extends BaseAdapter {

    final ColumnDragableTable table;
    private BaseListModel model;

    public ProductAdapter(ColumnDragableTable table) {
        this.table = table;
    }

    public void setModel(BaseListModel model) {
        this.model = model;
    }

    public void setListModel(BaseListModel model) {
        setModel(model);
    }

    public void setData(BaseListModel model) {
        setModel(model);
    }

    public BaseListModel getModel() {
        return model;
    }

    @Override
    public int getCount() {
        return model == null || model.getValues() == null ? 0 : Math.min(model.getRowCount(), model.getValues().length);
    }

    @Override
    public Object getItem(int position) {
        return model.getValues()[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        String[] row = model.getValues()[position];
        int[][] colors = model.getColors();
        LinearLayout view = new LinearLayout(table.getContext());
        for (int i = 0; i < row.length; i++) {
            TextView cell = new TextView(table.getContext());
            cell.setText(row[i]);
            cell.setGravity(Gravity.CENTER);
            if (colors != null && position < colors.length && i < colors[position].length && (colors[position][i] & 0xFF000000) != 0) {
                cell.setTextColor(colors[position][i]);
            }
            view.addView(cell, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        }
        return view;
    }
}
