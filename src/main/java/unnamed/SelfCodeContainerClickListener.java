/*
 * Every click, whatever view was tapped, dispatches a ShowFrameRequest built from the fixed
 * arguments 1 and 2289 through ServiceFacade.dispatch.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.component.SelfCodeTableContainer;

public class SelfCodeContainerClickListener implements View.OnClickListener {
	final SelfCodeTableContainer container;	
	public SelfCodeContainerClickListener(SelfCodeTableContainer selfCodeTableContainer){
		container = selfCodeTableContainer;
		
	}
	@Override
	public void onClick(View view) {
		ServiceFacade.dispatch(new ShowFrameRequest(1, 2289));
	}
}
