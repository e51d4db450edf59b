/*
 * Builds address suggestions for a MailSuffixAdapter: performFiltering, run by Filter off the UI
 * thread, makes every domain completion and the matching subset, and publishResults gives the
 * subset to the adapter on the UI thread.
 */
package unnamed;

import android.widget.Filter;

import com.evtanix.android.component.ForgetPasswordMail;

import java.util.ArrayList;
import java.util.List;

/**
 * Completes the typed address of ForgetPasswordMail with the known mail domains: what is typed
 * after '@' keeps the domains that start with it.
 */
class MailSuffixFilter extends Filter {

    final MailSuffixAdapter adapter;

    MailSuffixFilter(MailSuffixAdapter adapter) {
        this.adapter = adapter;
    }

    protected Filter.FilterResults performFiltering(CharSequence cs) {
        Filter.FilterResults results = new Filter.FilterResults();
        ArrayList matches = new ArrayList();
        // allItems is rebuilt on each pass with every completion, matching or not, and empty input
        // leaves it empty.
        adapter.allItems.clear();
        if (cs != null && cs.length() != 0) {
            String text = cs.toString().toLowerCase();
            // For "Tom@q" the name is "tom" and typed is "q", so only domains starting with "q"
            // match; with no '@' typed is "", so every domain matches.
            int at = text.indexOf('@');
            String name = at < 0 ? text : text.substring(0, at);
            String typed = at < 0 ? "" : text.substring(at + 1);
            String[] domains = ForgetPasswordMail.getMailDomains(adapter.mail);
            for (int i = 0; i < domains.length; i++) {
                String address = name + "@" + domains[i];
                adapter.allItems.add(address);
                if (domains[i].startsWith(typed)) {
                    matches.add(address);
                }
            }
        }
        results.values = matches;
        results.count = matches.size();
        return results;
    }

    protected void publishResults(CharSequence cs, Filter.FilterResults fr) {
        adapter.items = (List) fr.values;
        // With no match the adapter is invalidated rather than told of a change.
        if (fr.count > 0) {
            adapter.notifyDataSetChanged();
        } else {
            adapter.notifyDataSetInvalidated();
        }
    }
}
