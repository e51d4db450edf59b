/*
 * List adapter for the first page, backed by a flat list of items in which type 0 marks a section
 * title and any other type a selectable entry. The list is replaced as a whole from an array and
 * then redrawn. Each row view is built from the title or entry layout matching its type, and title
 * rows report themselves as disabled so they cannot be clicked.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.component.JhlcFirstPage;

import java.util.ArrayList;

public class FirstPageListAdapter extends BaseAdapter {

    final JhlcFirstPage page;

    /**
     * 数据集
     */
    private ArrayList items = new ArrayList();

    private FirstPageListAdapter(JhlcFirstPage page) {
        super();
        this.page = page;
    }

    /**
     * The task argument is not kept; construction matches the private constructor.
     */
    public FirstPageListAdapter(JhlcFirstPage page, FirstPageOpenTask task) {
        this(page);
    }

    public void setItems(FirstPageListItem[] items) {
        // A null array is ignored and keeps the current items; any other array, even an empty one,
        // replaces them and triggers a redraw.
        if (items != null) {
            ArrayList tmp = new ArrayList();
            for (int i = 0; i < items.length; i++) {
                tmp.add(items[i]);
            }
            this.items = tmp;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row view is inflated on every call, with no parent, and convertView is not read.
        FirstPageListItem item = (FirstPageListItem)items.get(position);
        LinearLayout layout = null;
        // type = 0 表示是段标题
        if (item.type == 0) {
            LayoutInflater Inflater = LayoutInflater.from(page.getContext());
            layout = (LinearLayout)Inflater.inflate(R.layout.list_item_title_layout, null);
            TextView view = (TextView)layout.findViewById(R.id.cufyn_item_title);
            view.setText(item.text);
            // Title rows carry their position as a string tag, for example "3" for position 3.
            layout.setTag( ""+position);
        } else {
            LayoutInflater Inflater = LayoutInflater.from(page.getContext());
            layout = (LinearLayout)Inflater.inflate(R.layout.first_page_listview_item, null);
            TextView view = (TextView)layout.findViewById(R.id.textTitle);
            view.setText(item.text);
        }
        return layout;
    }

    @Override
    public boolean isEnabled(int position) {
        FirstPageListItem item = (FirstPageListItem)items.get(position);
        // Returning false for type 0 keeps section titles from receiving clicks.
        return (item.type != 0);
    }

}
