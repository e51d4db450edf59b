/*
 * Toggles CJTJList's explanation web view: a visible view is hidden, and an invisible or gone one
 * gets the explanation HTML loaded and is shown.
 */
package unnamed;

import android.view.View;
import android.webkit.WebView;

import com.evtanix.android.component.CJTJList;
import com.evtanix.plat.android.R;

/** The title icon of the trade statistics: shows or hides what the statistics mean under the title. */
public class ImageClickListener implements View.OnClickListener {

    final CJTJList list;

    public ImageClickListener(CJTJList list) {
        this.list = list;
    }

    public void onClick(View v) {
        WebView explanation = CJTJList.getWebView(list);
        // Nothing happens while the list has no web view.
        if (explanation != null) {
            if (explanation.getVisibility() == View.VISIBLE) {
                explanation.setVisibility(View.GONE);
            } else {
                // The HTML is loaded again from the string resource each time the view opens, with
                // no base URL.
                explanation.loadDataWithBaseURL(null, v.getContext().getString(R.string.cjtj_explain), "text/html",
                        "utf-8", null);
                explanation.setVisibility(View.VISIBLE);
            }
        }
    }
}
