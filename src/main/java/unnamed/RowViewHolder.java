package unnamed;

import android.widget.CheckBox;
import android.widget.TextView;

// Cached row cells: optional checkbox plus two label textviews
public class RowViewHolder {
    /**
     * Null for rows that were not inflated as view type 1.
     */
    CheckBox checkBox;
    TextView nameView;
    TextView valueView;

    RowViewHolder() {
    }
}
