/*
 * Carries the code, title and text that BindMobileHandler uses to choose inline display or a
 * dialog.
 */
package unnamed;

import com.evtanix.android.view.BindMobile;

public class BindMobileMessage {
	
    final BindMobile owner;

	public String code;
	
	public String message;
	
	public String title;
	
    private BindMobileMessage(BindMobile owner) {
    	this.owner = owner;
    }
	
}
