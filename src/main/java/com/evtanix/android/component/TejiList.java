package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import unnamed.AppHelper;
import unnamed.DataMessage;
import unnamed.ListItemData;
import unnamed.RequestBody;

/**
 * The list of a Level-2 "特技" or stock-picking page: a subclass builds its entries in
 * initListItems, when the list is inflated, and calls updateList to show their titles. When the
 * layout's android:tag holds a frame id, a tap on an entry with data (flag 1) and no page URL
 * opens that frame with the entry. A paid entry (one with a product id) offers its purchase.
 */
public abstract class TejiList extends ListView implements AdapterView.OnItemClickListener {

    protected ListItemData[] listItems;

    private EntryAdapter adapter = new EntryAdapter();

    public TejiList(Context context) {
        super(context);
    }

    public TejiList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TejiList(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    protected abstract void initListItems();

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setAdapter(adapter);
        setOnItemClickListener(this);
        initListItems();
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ListItemData item = listItems[position];
        if (item.getProductId() != null) {
            new TejiBuyDescriptionDialog(getContext(), item.getProductId()).show();
            return;
        }
        if (getTag() == null || item.getFlag() != 1 || item.getUrl() != null) {
            return;
        }
        DataMessage msg = new DataMessage(1, Integer.parseInt(getTag().toString()));
        msg.setBody(new RequestBody(0, item));
        AppHelper.sendDataMessage(msg);
    }

    /**
     * Shows the current entries.
     */
    protected void updateList() {
        adapter.notifyDataSetChanged();
    }

    private class EntryAdapter extends BaseAdapter {

        public int getCount() {
            return listItems == null ? 0 : listItems.length;
        }

        public Object getItem(int position) {
            return listItems[position];
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.i7_teji_list_item, parent, false);
            }
            ((TextView) convertView).setText(listItems[position].getTitle());
            return convertView;
        }
    }
}
