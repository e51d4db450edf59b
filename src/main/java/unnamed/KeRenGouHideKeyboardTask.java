/*
 * Hides the soft keyboard for the given view's window. Flag 2, InputMethodManager.HIDE_NOT_ALWAYS,
 * keeps a keyboard that was shown forced.
 */
package unnamed;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.evtanix.android.component.KFSJJKeRenGouJJ;

public class KeRenGouHideKeyboardTask implements Runnable {
	final KFSJJKeRenGouJJ page;

	final View view;

	public KeRenGouHideKeyboardTask(KFSJJKeRenGouJJ page, View view) {
		this.page = page;
		this.view = view;
	}

	public void run() {
		((InputMethodManager) page.getContext().getSystemService("input_method"))
				.hideSoftInputFromWindow(view.getWindowToken(), 2);
	}

}
