/*
 * Dismisses the setting's popup on any touch event when one exists, and returns true so the event
 * counts as consumed.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.evtanix.android.component.SelfcodeSetting;

public class SelfcodeSettingTouchListener implements View.OnTouchListener {
	final SelfcodeSetting setting;

	public SelfcodeSettingTouchListener(SelfcodeSetting selfcodeSetting){
		setting = selfcodeSetting;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if(SelfcodeSetting.getPopup(setting)!=null)SelfcodeSetting.getPopup(setting).dismiss();
		return true;
	}

}
