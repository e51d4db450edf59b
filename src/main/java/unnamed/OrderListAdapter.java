/*
 * Lists OrderItem keys for an OrderList as single-choice rows. addOrder appends and redraws.
 * clearOrders empties the list but leaves the redraw to the caller.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.evtanix.android.component.OrderList;

import java.util.ArrayList;

public class OrderListAdapter extends BaseAdapter {

    private ArrayList orders;
    final OrderList orderList;

    public OrderListAdapter(OrderList orderList) {
        // Starts with an empty list, so getCount and getOrder need no null check.
        this.orders = new ArrayList();
        this.orderList = orderList;
    }

    public OrderItem getOrder(int position) {
        return (OrderItem) this.orders.get(position);
    }

    public void clearOrders() {
        this.orders.clear();
    }

    public void addOrder(OrderItem order) {
        // A null order is dropped and no redraw happens.
        if (order != null) {
            this.orders.add(order);
            this.notifyDataSetChanged();
        }

    }

    public int getCount() {
        return this.orders.size();
    }

    public Object getItem(int position) {
        return this.getOrder(position);
    }

    public long getItemId(int position) {
        return (long) position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        CheckedTextView textView;

        if (convertView == null) {

            // The platform single-choice layout has a CheckedTextView as its root, so a recycled
            // view is cast directly and reused.
            textView = (CheckedTextView) LayoutInflater.from(this.orderList.getContext()).inflate(android.R.layout.simple_list_item_single_choice, (ViewGroup) null);
            convertView = textView;

        } else {
            textView = (CheckedTextView) convertView;
        }

        // Only the key is shown; the value is available to callers through getOrder.
        textView.setText(this.getOrder(position).getKey());
        return convertView;
    }
}
