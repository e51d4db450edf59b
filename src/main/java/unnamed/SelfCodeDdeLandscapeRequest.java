/*
 * BaseListModel subclass that configures its request in the constructor after super runs: page id
 * 4983, GeGuDDETableLandscape's static request text, and the landscape's instanceId.
 */
package unnamed;

import com.evtanix.android.component.GeGuDDETableLandscape;
import com.evtanix.android.component.SelfCodeDDETableLandscape;

public class SelfCodeDdeLandscapeRequest extends BaseListModel {	
	final SelfCodeDDETableLandscape landscape; 
	
	public SelfCodeDdeLandscapeRequest(
			SelfCodeDDETableLandscape selfCodeDDETableLandscape) {
		super(selfCodeDDETableLandscape);
		landscape=selfCodeDDETableLandscape;	
		pageId = 4983;
		requestText = GeGuDDETableLandscape.requestText;
		instanceId = landscape.instanceId;
	}		
			
}
