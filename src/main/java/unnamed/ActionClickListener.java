/*
 * Dialog button handler that, when built with a nonzero action, asks ServiceFacade to show the
 * frame for that action; action 2602 also sends an extra parameter.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.xinan.JDZZXXINAN;

public class ActionClickListener implements DialogInterface.OnClickListener{
	
	final JDZZXXINAN page;
	final int action;
	
	public ActionClickListener(JDZZXXINAN page, int action){
		this.page = page;
		this.action = action;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// An action of zero sends no request.
		if (action != 0){
			ShowFrameRequest rm = new ShowFrameRequest(0, action);
			if (2602 == action){
				rm.addParam(new RequestParam(5, Integer.valueOf(2726)));
			}
			ServiceFacade.executeRequest(rm);
		}
	}
}
