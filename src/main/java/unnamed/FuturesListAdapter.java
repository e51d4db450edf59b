/*
 * Adapts a list that mixes String section titles with FuturesRowItem rows for an
 * OuterFuturesListView, choosing one of two row layouts per position by the item's class. The list
 * is handed in through the static setItems helper and may stay null, in which case the adapter
 * reports zero rows. Title rows are disabled. Futures rows are enabled and send clicks on their
 * background view to the list view itself. The list view's up/down mode picks which change text
 * each row shows, and its background lookup is keyed on market plus that text.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtanix.android.component.OuterFuturesListView;

import java.util.List;

public class FuturesListAdapter extends BaseAdapter {
    private FuturesListAdapter(OuterFuturesListView futuresListView)
    {
        super();
        listView = futuresListView;
    }


    /**
     * The FuturesListTask argument is not stored; only the list view is kept, through the private
     * constructor.
     */
    public FuturesListAdapter(OuterFuturesListView futuresListView, FuturesListTask r) {
        this(futuresListView);
    }
    final OuterFuturesListView listView;
    private List items;

    /**
     * Returns null while the list is empty or unset; otherwise the index goes straight to
     * List.get.
     */
    private Object itemAt(int i) {
        Object item = null;
        if (getCount() > 0)
            item = items.get(i);
        return item;
    }

    public static Object itemAt(FuturesListAdapter listAdapter, int i) {
        return listAdapter.itemAt(i);
    }

    /**
     * Replaces the list reference as is and notifies no observers, so the list only redraws once
     * notifyDataSetChanged is called somewhere.
     */
    public static List setItems(FuturesListAdapter listAdapter, List items) {
        return listAdapter.items = items;
    }

    public int getCount() {
        return items != null ? items.size() : 0;
    }

    public Object getItem(int i) {
        Object item = null;
        if (getCount() > 0)
            item = items.get(i);
        return item;
    }


    public long getItemId(int i) {
        return (long) i;
    }

    // 0: section title (String), 1: futures row (FuturesRowItem)
    public int getItemViewType(int i) {
        // Starts at 0, so any item that is neither a String nor a FuturesRowItem, null included,
        // is treated as a title row.
        int viewType = 0;
        Object item= itemAt(i);
        if (item instanceof String) viewType =0;
        else if
                (item instanceof FuturesRowItem) viewType =1;

        return viewType;
    }

    public View getView(int i, View view, ViewGroup parent) {
        Object item = itemAt(i);
        // Recycled views are reused as they are, which works because getViewTypeCount reports two
        // types and the framework only passes back a view of the same type.
        switch (getItemViewType(i)) {
            case 0: {
                String title = (String) item;
                View titleView;
                if (view == null)
                    titleView = View.inflate(listView.getContext(), 0x7f030278, null);
                else
                    titleView = view;
                ((TextView) titleView).setText(title);
                view = titleView;
                break;
            }
            case 1: {
                FuturesRowItem row = (FuturesRowItem) item;
                if (view == null)
                    view = View.inflate(listView.getContext(), 0x7f03029f, null);

                TextView nameView = (TextView) view.findViewById(0x7f06064d);
                if (row.name != null)
                    nameView.setText(row.name);
                else
                    nameView.setText("");

                TextView priceView = (TextView) view.findViewById(0x7f06064e);
                // A null or empty price falls back to a placeholder string resource.
                if (row.price != null && row.price.length() != 0)
                    priceView.setText(row.price);
                else
                    priceView.setText(0x7f090175);
                priceView.setTextColor(row.textColor);

                TextView changeView = (TextView) view.findViewById(0x7f06064b);
                // The list view's isShowingUpText flag chooses the up text when true and the down
                // text when false.
                String shownText = row.selectText(OuterFuturesListView.isShowingUpText(listView));
                if (shownText != null && shownText.length() != 0)
                    changeView.setText(shownText);
                else
                    changeView.setText(0x7f090175);

                ((TextView) view.findViewById(0x7f06064a)).setText(row.market);

                // Java concatenation turns a null part into "null", so market "SH" with no change
                // text gives the key "SHnull".
                String backgroundKey = row.market + shownText;
                View backgroundView = view.findViewById(0x7f060649);
                backgroundView.setBackgroundDrawable(listView.getContext().getResources().getDrawable(OuterFuturesListView.getBackgroundResId(listView, backgroundKey)));
                // The list view itself handles the click, so it must implement
                // View.OnClickListener.
                backgroundView.setOnClickListener(listView);
                break;
            }
            default:
                break;
        }
        return view;
    }

    /**
     * Must equal the number of distinct values getItemViewType returns (0 and 1).
     */
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * Only futures rows can be clicked or selected; section titles cannot.
     */
    public boolean isEnabled(int i) {
        return getItemViewType(i) == 1;
    }
}
