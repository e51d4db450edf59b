package unnamed;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.component.ColumnDragableTable;

/**
 * Rows of a column table ({@link ColumnDragableTable}): one row of the model's values a line,
 * each value in its colour. The first column stays in place; the others are in a strip that
 * scrolls sideways with the table's header when the columns are dragged. Rows outside the
 * model's window (the rows from its start index) show the table's loading text.
 */
public class ProductAdapter extends BaseAdapter {

    /** Width of the first column and of the others, in dp. */
    public static final int FIRST_COLUMN_WIDTH = 110;
    public static final int COLUMN_WIDTH = 90;

    private final ColumnDragableTable table;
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
        return model != null ? model.getTotalCount() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private int columnCount() {
        if (model == null) {
            return 0;
        }
        String[] titles = model.getTitles();
        int count = model.getColumnCount();
        return titles != null ? Math.max(count, titles.length) : count;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int columns = columnCount();
        LinearLayout row = (LinearLayout) convertView;
        if (row == null || row.getChildCount() != 2
                || ((ViewGroup) row.getChildAt(1)).getChildCount() != Math.max(0, columns - 1)) {
            row = newRow(table, columns);
        }
        int r = model != null ? position - model.getStartIndex() : -1;
        String[][] values = model != null ? model.getValues() : null;
        int[][] colors = model != null ? model.getColors() : null;
        boolean loaded = values != null && r >= 0 && r < values.length && r < model.getRowCount();
        for (int c = 0; c < columns; c++) {
            TextView cell = cellOf(row, c);
            String text = loaded && c < values[r].length ? values[r][c] : (c == 0 ? table.loading : "");
            cell.setText(text != null ? text : "--");
            int color = loaded && colors != null && r < colors.length && c < colors[r].length ? colors[r][c] : -1;
            cell.setTextColor(color == 0 ? 0xffffffff : color | 0xff000000);
        }
        row.getChildAt(1).scrollTo(table.getColumnOffset(), 0);
        return row;
    }

    /** The text view of column c in a row (or in the header, which has the same shape). */
    public static TextView cellOf(LinearLayout row, int c) {
        return c == 0 ? (TextView) row.getChildAt(0) : (TextView) ((ViewGroup) row.getChildAt(1)).getChildAt(c - 1);
    }

    /** A row of this many cells: the first fixed, the others in the sideways strip. */
    public static LinearLayout newRow(View owner, int columns) {
        float density = owner.getResources().getDisplayMetrics().density;
        LinearLayout row = new LinearLayout(owner.getContext());
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setMinimumHeight((int) (44 * density));
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.addView(newCell(owner), new LinearLayout.LayoutParams((int) (FIRST_COLUMN_WIDTH * density),
                ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayout strip = new LinearLayout(owner.getContext());
        strip.setOrientation(LinearLayout.HORIZONTAL);
        for (int c = 1; c < columns; c++) {
            strip.addView(newCell(owner), new LinearLayout.LayoutParams((int) (COLUMN_WIDTH * density),
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        row.addView(strip, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return row;
    }

    private static TextView newCell(View owner) {
        TextView cell = new TextView(owner.getContext());
        cell.setGravity(Gravity.CENTER);
        cell.setSingleLine(true);
        return cell;
    }
}
