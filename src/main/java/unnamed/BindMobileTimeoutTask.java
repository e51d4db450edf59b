/*
 * A TimerTask that clears the busy flag on the frame's UI controller when it fires.
 */
package unnamed;

import com.evtanix.android.view.BindMobile;

import java.util.TimerTask;

public class BindMobileTimeoutTask extends TimerTask {
	
    final BindMobile view;
	
	public BindMobileTimeoutTask(BindMobile view) {
		this.view = view;
	}
	
	@Override
	public void run() {
		ModuleManager.getFrame()
		.getUiController().setBusy(false);
	}

}
