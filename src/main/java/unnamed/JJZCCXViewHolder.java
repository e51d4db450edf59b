/*
 * Holds the seven cell TextViews of one JJZCCXAdapter row. They are found once at inflation and
 * read back from the view tag when the row is recycled.
 */
package unnamed;

import android.widget.TextView;

import com.evtanix.android.component.OpenEndedFundJJZCCXListview;

public class JJZCCXViewHolder {
    TextView cell1;
    TextView cell2;
    TextView cell3;
    TextView cell4;
    TextView cell5;
    TextView cell6;
    TextView cell7;
    final OpenEndedFundJJZCCXListview listView;

    JJZCCXViewHolder(OpenEndedFundJJZCCXListview listView) {
        this.listView = listView;
    }

}
