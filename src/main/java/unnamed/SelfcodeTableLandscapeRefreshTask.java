/*
 * Runnable that redraws the landscape page's simpleListAdapter, doing nothing while that adapter
 * is null.
 */
package unnamed;

import com.evtanix.android.component.SelfcodeTableLandscape;

public class SelfcodeTableLandscapeRefreshTask implements Runnable {
	final SelfcodeTableLandscape landscape;
	public SelfcodeTableLandscapeRefreshTask(SelfcodeTableLandscape selfcodeTableLandscape){
		landscape = selfcodeTableLandscape;
	}

	@Override 
	public void run() {		
		if(landscape.simpleListAdapter!=null){
			landscape.simpleListAdapter.notifyDataSetChanged();
		}		
	}
}
