/*
 * Adapter for mail-suffix suggestions with a fixed header row at position 0, followed by one row
 * per string in items. Positions are therefore offset by one against items. A MailSuffixFilter is
 * created on the first getFilter call and reused afterwards. allItems and items are
 * package-visible, so other classes in the package can read or replace them.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.evtanix.android.component.ForgetPasswordMail;

import java.util.ArrayList;
import java.util.List;

public class MailSuffixAdapter extends BaseAdapter implements Filterable {

    private MailSuffixFilter filter;
    final ForgetPasswordMail mail;
    ArrayList allItems;
    List items;

    private MailSuffixAdapter(final ForgetPasswordMail mail) {
        super();
        this.allItems = new ArrayList();
        this.items = new ArrayList();
        this.mail = mail;
    }

    public MailSuffixAdapter(final ForgetPasswordMail mail, final ForgetPasswordMailSuggestTask ignored) { this(mail); }

    public int getCount() {
        // The extra row is the header; three suffixes give four rows. Null items give zero rows,
        // which hides the header too.
        int count = this.items != null ? this.items.size() + 1 : 0;
        return count;
    }

    public Filter getFilter() {
        if(this.filter == null) {
            this.filter = new MailSuffixFilter(this);
        }

        return this.filter;
    }

    public Object getItem(final int index) {
        // The header at position 0 and any out-of-range position return null; position 2 returns
        // items.get(1).
        Object item = this.items == null || index <= 0 || index > this.items.size() ? null : this.items.get(index - 1);
        return item;
    }

    public long getItemId(final int index) {
        // Every row reports id 0.
        return 0;
    }

    public View getView(final int index, View view, final ViewGroup parent) {
        if(view == null) {
            LayoutInflater inflater = LayoutInflater.from(this.mail.getContext());
            view = inflater.inflate(17367043, null);
        }

        TextView textView = (TextView)view.findViewById(16908308);
        // The ARGB value for opaque black.
        textView.setTextColor(-16777216);
        // Position 0 always shows the header string; later rows show items.get(index - 1), which
        // must be a String.
        if(index == 0) {
            textView.setText(this.mail.getContext().getResources().getString(2131296734));
        } else if(this.items != null) {
            textView.setText(((String) this.items.get(index - 1)).toString());
        }

        return view;
    }
}
