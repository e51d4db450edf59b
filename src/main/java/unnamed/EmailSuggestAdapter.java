/*
 * Adapter of suggestion rows that takes every count, item and view from filteredItems alone, never
 * from allItems; both lists are package-visible, and getFilter hands this adapter to its one
 * cached EmailSuggestFilter.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.evtanix.android.component.RegisterMail;

import java.util.ArrayList;
import java.util.List;

/**
 * The drop-down of the mail input of RegisterMail: the typed address completed with each known
 * mail domain (EmailSuggestFilter).
 */
public class EmailSuggestAdapter extends BaseAdapter implements Filterable {

    final RegisterMail mail;
    ArrayList allItems = new ArrayList();
    List filteredItems = new ArrayList();
    private EmailSuggestFilter filter;

    public EmailSuggestAdapter(RegisterMail mail) {
        this.mail = mail;
    }

    public int getCount() {
        return filteredItems.size();
    }

    public Object getItem(int position) {
        return filteredItems.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            // Each row uses the platform's one-text layout, inflated only when no view is
            // recycled; the item is cast to String, so filteredItems must hold strings.
            view = LayoutInflater.from(mail.getContext()).inflate(android.R.layout.simple_list_item_1, null);
        }
        ((TextView) view.findViewById(android.R.id.text1)).setText((String) filteredItems.get(position));
        return view;
    }

    public Filter getFilter() {
        // The filter is made once and reused on every later call.
        if (filter == null) {
            filter = new EmailSuggestFilter(this);
        }
        return filter;
    }
}
