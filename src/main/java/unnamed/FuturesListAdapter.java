package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtanix.android.component.OuterFuturesListView;

import java.util.List;

/**
 * One list holds two row kinds. String items are section titles (type 0) and FuturesRowItem items
 * are futures rows (type 1).
 */
public class FuturesListAdapter extends BaseAdapter {
    private FuturesListAdapter(OuterFuturesListView outerfutureslistview)
    {
        super();
        listView = outerfutureslistview;
    }


    public FuturesListAdapter(OuterFuturesListView outerfutureslistview, FuturesListTask r) {
        this(outerfutureslistview);
    }
    final OuterFuturesListView listView;
    private List items;

    /**
     * Returns null only when the list is empty or unset. Otherwise an index out of range still
     * throws from List.get.
     */
    private Object itemAt(int i) {
        Object o = null;
        if (getCount() > 0)
            o = items.get(i);
        return o;
    }

    public static Object itemAt(FuturesListAdapter listAdapter, int i) {
        return listAdapter.itemAt(i);
    }

    public static List setItems(FuturesListAdapter listAdapter, List items) {
        return listAdapter.items = items;
    }

    public int getCount() {
        return items != null ? items.size() : 0;
    }

    public Object getItem(int i) {
        Object o = null;
        if (getCount() > 0)
            o = items.get(i);
        return o;
    }


    public long getItemId(int i) {
        return (long) i;
    }

    // 0: section title (String), 1: futures row (FuturesRowItem)
    public int getItemViewType(int i) {
        // Anything that is neither a String nor a FuturesRowItem, null included, counts as type 0.
        int j = 0;
        Object obj= itemAt(i);
        if (obj instanceof String) j =0;
        else if
                (obj instanceof FuturesRowItem) j =1;

        return j;
    }

    public View getView(int i, View view, ViewGroup viewgroup) {
        Object obj = itemAt(i);
        switch (getItemViewType(i)) {
            case 0: {
                String s = (String) obj;
                View view1;
                // A recycled view can be reused as it is, because getViewTypeCount keeps title and
                // row views apart.
                if (view == null)
                    view1 = View.inflate(listView.getContext(), 0x7f030278, null);
                else
                    view1 = view;
                ((TextView) view1).setText(s);
                view = view1;
                break;
            }
            case 1: {
                FuturesRowItem futuresrowitem = (FuturesRowItem) obj;
                if (view == null)
                    view = View.inflate(listView.getContext(), 0x7f03029f, null);

                TextView textview = (TextView) view.findViewById(0x7f06064d);
                if (futuresrowitem.name != null)
                    textview.setText(futuresrowitem.name);
                else
                    textview.setText("");

                TextView textview2 = (TextView) view.findViewById(0x7f06064e);
                // A null or empty price shows the placeholder string instead.
                if (futuresrowitem.price != null && futuresrowitem.price.length() != 0)
                    textview2.setText(futuresrowitem.price);
                else
                    textview2.setText(0x7f090175);
                textview2.setTextColor(futuresrowitem.textColor);

                TextView textview3 = (TextView) view.findViewById(0x7f06064b);
                // The shown text follows the list's current mode, so one row can switch between
                // its up and down text.
                String s = futuresrowitem.selectText(OuterFuturesListView.isShowingUpText(listView));
                if (s != null && s.length() != 0)
                    textview3.setText(s);
                else
                    textview3.setText(0x7f090175);

                ((TextView) view.findViewById(0x7f06064a)).setText(futuresrowitem.market);

                // The background key is market followed by the shown text: "SH" and "+1.2" give
                // "SH+1.2". A null text is appended as "null".
                String s1 = futuresrowitem.market + s;
                View view4 = view.findViewById(0x7f060649);
                view4.setBackgroundDrawable(listView.getContext().getResources().getDrawable(OuterFuturesListView.getBackgroundResId(listView, s1)));
                // The list view itself handles row clicks.
                view4.setOnClickListener(listView);
                break;
            }
            default:
                break;
        }
        return view;
    }

    /**
     * This must match the two values that getItemViewType returns.
     */
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * Only futures rows can be clicked. Section titles cannot.
     */
    public boolean isEnabled(int i) {
        return getItemViewType(i) == 1;
    }
}
