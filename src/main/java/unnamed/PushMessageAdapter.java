/*
 * Lists PushMessageInfo entries from the PushMessageList's push list, reading that list on every
 * call, so changes appear after notifyDataSetChanged. Rows keep a view holder as the view tag, so
 * the text views are looked up only when a row is inflated. Each row shows the message content as
 * plain text for its title, the timestamp formatted with the list's date format, and a title color
 * chosen by status.
 */
package unnamed;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtanix.android.component.PushMessageList;

import java.util.Date;

public class PushMessageAdapter extends BaseAdapter {

    final PushMessageList list;
    private LayoutInflater inflater;

    public PushMessageAdapter(PushMessageList messageList, Context context) {
        super();
        list = messageList;
        inflater = LayoutInflater.from(context);
    }

    public int getCount() {
        // Calls size() on the push list directly, so that list has to be set before the adapter is
        // asked for rows.
        return PushMessageList.getPushList(list).size();
    }

    public Object getItem(int index) {
        return PushMessageList.getPushList(list).get(index);
    }

    public long getItemId(int index) {
        return (long) index;
    }

    public View getView(int i, View view, ViewGroup parent) {

        View rowView;
        PushMessageViewHolder holder;
        PushMessageInfo message ;
        int status;

        rowView = view;

        // A holder is made only for a newly inflated row; recycled rows must come from this
        // adapter, since their tag is cast back to PushMessageViewHolder.
        if (view == null) {
            holder = new PushMessageViewHolder(list);
            rowView = inflater.inflate(0x7f030286, null);
            holder.titleView = (TextView) rowView.findViewById(0x7f060607);
            holder.timeView = (TextView) rowView.findViewById(0x7f060608);

            rowView.setTag(holder);
        } else {
            holder = (PushMessageViewHolder) rowView.getTag();
        }
        message = (PushMessageInfo) PushMessageList.getPushList(list).get(i);
        // the title is the message's HTML text (the detail loads it as HTML): the row shows its text
        holder.titleView.setText(Html.fromHtml(message.getContent()).toString().trim());
        // The Date constructor reads the timestamp as milliseconds since the epoch.
        Date d = new Date(message.getTimestamp());
        holder.timeView.setText(PushMessageList.getDateFormat(list).format(d));

        status = message.getStatus();
        // Only statuses 1 and 0 set a color; any other status keeps the color left from the row's
        // previous use.
        if (status == 1) {

            holder.titleView.setTextColor(list.getResources().getColor(0x7f02024f));
        } else if (status == 0) {

            holder.titleView.setTextColor(list.getResources().getColor(0x7f070009));
        }
        return rowView;
    }
}
