package unnamed;

import android.widget.TextView;

import com.evtanix.android.component.OpenEndedFundJJZCCXListview;

/**
 * Holds one row's seven column views, filled in column order.
 */
public class JJZCCXViewHolder {
    TextView view1;
    TextView view2;
    TextView view3;
    TextView view4;
    TextView view5;
    TextView view6;
    TextView view7;
    final OpenEndedFundJJZCCXListview listView;

    JJZCCXViewHolder(OpenEndedFundJJZCCXListview listView) {
        this.listView = listView;
    }

}
