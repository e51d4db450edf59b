/*
 * Runnable that, when run, writes the stored text into the text view returned by
 * BindMobileConfirm.getTextView.
 */
package unnamed;

import com.evtanix.android.view.BindMobileConfirm;

public class SetConfirmTextTask implements Runnable {
	
	final BindMobileConfirm view;
	final String text;
	
	public SetConfirmTextTask(BindMobileConfirm view, String text) {
		this.view = view;
		this.text = text;
	}
	
	@Override
	public void run() {
		BindMobileConfirm.getTextView(view).setText(text);
		
	}

}
