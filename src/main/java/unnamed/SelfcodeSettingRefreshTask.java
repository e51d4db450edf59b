/*
 * Runnable that asks the setting's adapter to redraw its rows, doing nothing when
 * SelfcodeSetting.getAdapter returns null.
 */
package unnamed;

import com.evtanix.android.component.SelfcodeSetting;

public class SelfcodeSettingRefreshTask implements Runnable {
	final SelfcodeSetting setting;
	public SelfcodeSettingRefreshTask(SelfcodeSetting selfcodeSetting){
		setting = selfcodeSetting;
	}

	@Override 
	public void run() {		
		if(SelfcodeSetting.getAdapter(setting)!=null){
			SelfcodeSetting.getAdapter(setting).notifyDataSetChanged();
		}		
	}
}
