/*
 * Dismiss callback attached by BindMobileConfirmHandler. However the confirm dialog closes, it
 * writes 0 to the session value keyed 2016.
 */
package unnamed;

import android.content.DialogInterface;

class ConfirmDismissListener implements DialogInterface.OnDismissListener {

	final BindMobileConfirmHandler handler;
	
	ConfirmDismissListener(BindMobileConfirmHandler handler) {
		this.handler = handler;
	}
	
	@Override
	public void onDismiss(DialogInterface dialog) {
		ServiceFacade.getSession().setSessionValue(2016, 0);
	}

}
