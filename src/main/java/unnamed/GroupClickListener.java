/*
 * Click handler for a group's toggle. It logs the view, copies the page's current title into the
 * group's summary, and then requests frame 2724 with the group as a runtime parameter.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.component.xinan.JDZZXXINAN;

class GroupClickListener implements View.OnClickListener{
	
	final ProductExpandableAdapter owner;
	final ArticleInfo group;

	GroupClickListener(ProductExpandableAdapter owner, ArticleInfo group){
		this.owner = owner;
		this.group = group;
	}
	
	@Override
	public void onClick(View v) {
		DebugLog.logDebug("JDZZXXINAN", v.toString());
		group.summary = JDZZXXINAN.getCurrentTitle(owner.page);
		
		ShowFrameRequest rm = new ShowFrameRequest(1, 2724);
		RuntimeParam rp = new RuntimeParam(12, group);
		rm.addParam(rp);
		ServiceFacade.executeRequest(rm);
	}
}
