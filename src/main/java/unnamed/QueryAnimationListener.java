/*
 * Animation listener for the query screen that hides a layout once its animation ends and, when
 * built with requestFocus true, moves focus to the screen's focus view.
 */
package unnamed;

import android.view.animation.Animation;
import android.widget.LinearLayout;

import com.evtanix.android.component.RzrqDbpQuery;

public class QueryAnimationListener implements Animation.AnimationListener {

    // fields
    final RzrqDbpQuery owner;
    final LinearLayout layout;
    final boolean requestFocus;

    // constructors
    public QueryAnimationListener(RzrqDbpQuery owner, LinearLayout layout, boolean requestFocus) {
        super();
        this.owner = owner;
        this.layout = layout;
        this.requestFocus = requestFocus;
    }

    // methods
    @Override
    public void onAnimationEnd(Animation animation) {
        // 8 is View.GONE, so the layout also stops taking space; it stays visible through the
        // animation because start and repeat do nothing.
        this.layout.setVisibility(8);
        if(this.requestFocus) {
            RzrqDbpQuery.getFocusView(this.owner).requestFocus();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
