/*
 * Tab click handler: reads the clicked view's Integer tag as a page index, scrolls JDZWyjrXiNan to
 * that page and updates its indicator to match; a tag that is not an Integer throws.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.component.xinan.JDZWyjrXiNan;

public class XinanTabClickListener implements View.OnClickListener {
    final JDZWyjrXiNan owner;

    public XinanTabClickListener(JDZWyjrXiNan panel) {
        this.owner = panel;
    }

    public void onClick(View v) {
        int index = ((Integer) v.getTag()).intValue();
        JDZWyjrXiNan.scrollToPage(this.owner, index);
        JDZWyjrXiNan.updateIndicator(this.owner, index);
    }
}
