/*
 * Holds the title and message text that BindMobileConfirmHandler puts into its alert dialog.
 */
package unnamed;

import com.evtanix.android.view.BindMobileConfirm;

public class BindMobileConfirmMessage {
	
	final BindMobileConfirm owner;
	
	private BindMobileConfirmMessage(BindMobileConfirm owner) {
		this.owner = owner;
	}
	
	public String title;
	
	public String message;
}
