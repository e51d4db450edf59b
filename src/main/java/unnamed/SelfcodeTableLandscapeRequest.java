/*
 * BaseListModel subclass that sets page id 4052, the request text currently held by the page's
 * selfCodeSyncPcManager, and the page's instanceId once super has run.
 */
package unnamed;

import com.evtanix.android.component.SelfcodeTableLandscape;

public class SelfcodeTableLandscapeRequest extends BaseListModel {
	final SelfcodeTableLandscape landscape; 
	public SelfcodeTableLandscapeRequest(
			SelfcodeTableLandscape selfcodeTableLandscape) {
		super(selfcodeTableLandscape);
		landscape=selfcodeTableLandscape;
		pageId = 4052;
		requestText = landscape.selfCodeSyncPcManager.getRequestText();		
		instanceId = SelfcodeTableLandscape.getInstanceId(landscape);
	}	
}
