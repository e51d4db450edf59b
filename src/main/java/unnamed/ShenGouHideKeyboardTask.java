/*
 * Hides the soft keyboard for the given view's window. Flag 2, InputMethodManager.HIDE_NOT_ALWAYS,
 * keeps a keyboard that was shown forced.
 */
package unnamed;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.evtanix.android.component.KFSJJKeShenGouJJ;

public class ShenGouHideKeyboardTask implements Runnable {
	final KFSJJKeShenGouJJ page;

	final View view;

	public ShenGouHideKeyboardTask(KFSJJKeShenGouJJ page,View view  ) {
		this.page = page;
		this.view = view;
	}

	public void run() {
		InputMethodManager imm = (InputMethodManager) page.getContext()
				.getSystemService("input_method");

		imm.hideSoftInputFromWindow(view.getWindowToken(), 2);
	}
}
