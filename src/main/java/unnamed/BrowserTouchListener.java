package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.evtanix.android.component.Browser;

/**
 * Gives the browser the focus when it is touched, so page inputs get the keyboard, unless the
 * browser was told it needs no focus. The touch itself goes on to the browser.
 */
public class BrowserTouchListener implements View.OnTouchListener {

    final Browser browser;

    public BrowserTouchListener(Browser browser) {
        this.browser = browser;
    }

    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        if ((action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP)
                && Browser.focusNeededOf(browser) && !v.hasFocus()) {
            v.requestFocus();
        }
        return false;
    }
}
