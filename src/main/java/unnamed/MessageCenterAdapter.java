/*
 * List adapter for the message center with one row per MessageItem, showing the item's summary as
 * the title and its time formatted by MessageCenter.getRefreshShowTime. setItems replaces the list
 * without redrawing; the rows on screen change only after notifyDataSetChanged, which the load
 * tasks call. Read items are drawn in plain gray, and unread items in bold white with a visible
 * divider.
 */
package unnamed;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.component.MessageCenter;

import java.util.ArrayList;

/**
 * 标题：消息中心列表适配器
 * <br>功能：
 * 
 */
public class MessageCenterAdapter extends BaseAdapter {

    /**
     * 列表
     */
    private ArrayList items;

    /**
     * <br>功能： 表示message center属性
     */
    final MessageCenter center;

    /**
     * 标题：消息中心列表适配器
     * <br>功能：根据<code>messageCenter</code>消息中心构造消息中心列表适配器
     * @param messageCenter 消息中心
     */
    public MessageCenterAdapter(MessageCenter messageCenter) {
        super();
        // Starts with an empty list, so getCount is 0 until setItems is called.
        items = new ArrayList();
        center = messageCenter;
        LayoutInflater.from(messageCenter.getContext());

    }

    /**
      * <br>标题：getItemAt
      * @param index
      * @return
      */
    public MessageItem getItemAt(int index) {
        // A null list gives null; an index outside the list makes ArrayList.get throw.
        return items == null ? null : (MessageItem) items.get(index);
    }

    /**
      * <br>标题：setItems
      * @param itemlist
      */
    public void setItems(ArrayList itemlist) {
        // The adapter keeps the given list object itself, so later changes to that list show on
        // the next redraw; null makes getCount 0.
        items = itemlist;
    }

    /*
     * (non-Javadoc)
     * @see android.widget.Adapter#getCount()
     */
    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    /*
     * (non-Javadoc)
     * @see android.widget.Adapter#getItem(int)
     */
    @Override
    public Object getItem(int i) {
        return getItemAt(i);
    }

    /*
     * (non-Javadoc)
     * @see android.widget.Adapter#getItemId(int)
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    /*
     * (non-Javadoc)
     * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
     */
    @Override
    public View getView(int i, View view, ViewGroup viewgroup) {
        LinearLayout layout = null;
        if (view == null) {
            // A new row is inflated only when none is recycled; a recycled view is cast to
            // LinearLayout, the type this layout is expected to inflate.
            layout = (LinearLayout) View.inflate(center.getContext(), 2130903679, null);
        } else {
            layout = (LinearLayout) view;
        }
        MessageItem messageitem = (MessageItem) items.get(i);
        TextView title = (TextView) layout.findViewById(2131101191);
        View divider = layout.findViewById(2131101084); 
        title.setText(messageitem.getSummary());
        // Read state sets the style: plain gray text and a transparent divider for read items, and
        // bold white text with a translucent gray divider for unread items; both branches set
        // every property, so recycled rows carry no stale style.
        if (messageitem.isRead()) {
            title.setTypeface(Typeface.DEFAULT);
            title.setTextColor(0xff808080);
            divider.setBackgroundColor(0x00000000);
        } else {
            title.setTypeface(Typeface.DEFAULT_BOLD);
            title.setTextColor(0xffffffff);
            divider.setBackgroundColor(0x55555555);
        }
        TextView timeText = (TextView) layout.findViewById(2131101192);
        // The time text comes from the item's parsed Date, turned into display text by
        // MessageCenter.getRefreshShowTime with the center's context.
        timeText.setText(MessageCenter.getRefreshShowTime(center.getContext(),messageitem.getTime()));
        view = layout;
        return view;
    }
}
