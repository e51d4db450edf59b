/*
 * Undoes edits to the password field whose text fails any of the page's three checks. Before each
 * change the old text is saved. The new text is then checked and the message of the first failing
 * check is shown. After the change, failing text is replaced by the saved text.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.evtanix.android.component.WeiTuoRevisePassword;

public class RevisePasswordTextWatcher implements TextWatcher {
	final WeiTuoRevisePassword owner;

	private String previousText;

	private String currentText;

	/**
	 * True only when the latest text passed all three checks; false makes afterTextChanged put the
	 * old text back.
	 */
	private boolean revertPending;

	private RevisePasswordTextWatcher(WeiTuoRevisePassword owner) {
		this.owner = owner;
		revertPending = false;
	}

	/**
	 * The access argument is not used; it only selects this constructor.
	 */
	public RevisePasswordTextWatcher(WeiTuoRevisePassword owner, RevisePasswordAccess access) {
		this(owner);
	}

	public void afterTextChanged(Editable s) {
		if (!revertPending) {
			s.replace(0, s.length(), previousText);
		}
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		previousText = s.toString();
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
		currentText = s.toString();
		if (WeiTuoRevisePassword.failsFirstCheck(owner, currentText)) {
			WeiTuoRevisePassword.showError(owner, 2131296653);
		} else {
			if (WeiTuoRevisePassword.failsSecondCheck(owner, currentText)) {
				WeiTuoRevisePassword.showError(owner, 2131296652);
			} else {
				if (WeiTuoRevisePassword.failsThirdCheck(owner, currentText)) {
					WeiTuoRevisePassword.showError(owner, 2131296654);
				}
			}
		}
		if (WeiTuoRevisePassword.failsFirstCheck(owner, currentText)) {
			revertPending = false;
		} else {
			if (WeiTuoRevisePassword.failsSecondCheck(owner, currentText)) {
				revertPending = false;
			} else {
				if (WeiTuoRevisePassword.failsThirdCheck(owner, currentText)) {
					revertPending = false;
				} else {
					revertPending = true;
				}
			}
		}
	}
}
