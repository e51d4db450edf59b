package unnamed;

import android.view.View;

import com.evtanix.android.component.CJTJList;

/** The title icon of the trade statistics: shows or hides the explanation under the title. */
public class ImageClickListener implements View.OnClickListener {

    final CJTJList list;

    public ImageClickListener(CJTJList list) {
        this.list = list;
    }

    public void onClick(View v) {
        View explanation = CJTJList.getWebView(list);
        if (explanation != null) {
            explanation.setVisibility(explanation.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        }
    }
}
