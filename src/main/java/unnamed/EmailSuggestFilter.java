/*
 * Filter behind an email suggestion adapter: performFiltering builds candidate addresses from the
 * typed text, and publishResults stores them in the adapter's filteredItems and notifies it.
 * Before an "@" is typed, the adapter's allItems list is rebuilt as the input plus the input
 * joined to each known mail domain. Once "@" is present, the items already in allItems are
 * narrowed against the input instead. Null or empty input clears allItems and publishes nothing.
 */
package unnamed;

import android.widget.Filter;

import com.evtanix.android.component.RegisterMail;

import java.util.ArrayList;
import java.util.List;

class EmailSuggestFilter
  extends Filter
{
  final EmailSuggestAdapter adapter;

  EmailSuggestFilter(EmailSuggestAdapter adapter)
  {
    this.adapter = adapter;
  }
  
  protected Filter.FilterResults performFiltering(CharSequence cs)
  {
    Filter.FilterResults results = new Filter.FilterResults();
    if ((cs != null) && (cs.length() != 0))
    {
      String prefix = cs.toString().toLowerCase();
      // With "@" typed, the list built from the name part is kept and narrowed; for example
      // "Bob@x" lowercases to "bob@x", and "bob@xyz" stays because it starts with it.
      if (prefix.contains("@"))
      {
        ArrayList allItems = this.adapter.allItems;
        int size = allItems.size();
        // Comparison is done in lowercase, but matches keep each item's original case.
        ArrayList matches = new ArrayList(size);
        for (int j = 0;; j++)
        {
          // The loop only ends here, once every item has been checked.
          if (j >= size)
          {
            results.values = matches;
            results.count = matches.size();
            return results;
          }
          String item = (String)allItems.get(j);
          String lowerItem = item.toString().toLowerCase();
          if (lowerItem.startsWith(prefix))
          {
            matches.add(item);
          }
          else
          {
            // an item also matches when one of its words starts with the input
            String[] words = lowerItem.split(" ");
            int wordCount = words.length;
            int m = 0;
            // Stops at the first matching word, so an item is added at most once.
            while (true)
            {
              if (m < wordCount)
              {
                if (words[m].startsWith(prefix)) {
                  matches.add(item);
                  break;
                }
              }
              else {
                break;
              }
              m++;
            }
          }
        }
      }
      // no domain typed yet: offer the input itself followed by the input with each known domain
      this.adapter.allItems.clear();
      // ii starts at -1 so the bare input comes first; for example "bob" with domains d1 and d2
      // gives "bob", "bob@d1", "bob@d2" and a count of 3.
      for (int ii = -1;; ii++)
      {
        if (ii >= RegisterMail.getMailDomains(this.adapter.mail).length)
        {
          // Results get a copy, so later clears of allItems don't change the list already
          // published.
          results.values = new ArrayList(this.adapter.allItems);
          results.count = this.adapter.allItems.size();
          return results;
        }
        if (ii == -1) {
          this.adapter.allItems.add(prefix);
        } else {
          this.adapter.allItems.add(prefix + "@" + RegisterMail.getMailDomains(this.adapter.mail)[ii]);
        }
      }
    }
    // Null or empty input clears the suggestion source and publishes an empty list.
    this.adapter.allItems.clear();
    results.values = new ArrayList(this.adapter.allItems);
    results.count = this.adapter.allItems.size();
    return results;
  }
  
  protected void publishResults(CharSequence cs, Filter.FilterResults fr)
  {
    this.adapter.filteredItems = ((List)fr.values);
    // A count of 0 invalidates the adapter instead of reporting a data change.
    if (fr.count > 0)
    {
      this.adapter.notifyDataSetChanged();
    }
    else
    {
      this.adapter.notifyDataSetInvalidated();
    }
  }
}
