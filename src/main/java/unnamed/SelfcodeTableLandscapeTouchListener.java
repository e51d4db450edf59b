/*
 * Dismisses the page's popup only for ACTION_OUTSIDE, a touch outside the window, and returns
 * false so the event is not consumed. The popup must be non-null here.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.evtanix.android.component.SelfcodeTableLandscape;

public class SelfcodeTableLandscapeTouchListener implements View.OnTouchListener {
	final SelfcodeTableLandscape landscape;
	public SelfcodeTableLandscapeTouchListener(SelfcodeTableLandscape selfcodeTableLandscape){
		landscape = selfcodeTableLandscape;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
			SelfcodeTableLandscape.getPopup(landscape).dismiss();
		}
		return false;
	}
}
