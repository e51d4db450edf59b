/*
 * A TimerTask that, when it fires, clears the busy flag on the UI controller reached through
 * ModuleManager's frame.
 */
package unnamed;

import com.evtanix.android.view.BindMobileConfirm;

import java.util.TimerTask;

public class BindMobileConfirmTimeoutTask extends TimerTask{
	
	final BindMobileConfirm view;
	
	public BindMobileConfirmTimeoutTask(BindMobileConfirm view) {
		this.view = view;
	}

	@Override
	public void run() {
		ModuleManager.getFrame()
		.getUiController().setBusy(false);
		
	}
	
}
