/*
 * Watches the fund code field and sends a list query when the code is cleared or reaches six
 * characters. Any length below six marks the code as edited. Both queries need the page to allow
 * requests and call prepareRequest before building the command.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.evtanix.android.component.KFSJJKeRenGouJJ;

public class FundCodeWatcher
		implements TextWatcher {
	final KFSJJKeRenGouJJ table;

	public FundCodeWatcher(KFSJJKeRenGouJJ table) {
		this.table = table;
	}

	public void afterTextChanged(Editable editable) {
		if (KFSJJKeRenGouJJ.getCodeInput(this.table).getText() != null) {
			String str = KFSJJKeRenGouJJ.getCodeInput(this.table).getText().toString();
			StringBuffer buffer;
			if (str.length() < 6) {
				KFSJJKeRenGouJJ.setCodeEdited(this.table, true);
			}
			// code cleared: query without a code filter
			if ((KFSJJKeRenGouJJ.isCodeFiltered(this.table)) && (str.length() == 0)
					&& (KFSJJKeRenGouJJ.isRequestAllowed(this.table))) {
				// Clearing the flag first means a later empty-text event does not resend this
				// query.
				KFSJJKeRenGouJJ.setCodeFiltered(this.table, false);
				KFSJJKeRenGouJJ.prepareRequest(this.table);
				buffer = new StringBuffer();
				// Unlike the six-digit query, this one leaves the code empty and sets controls
				// 36694 and 36695 to 0 and 20.
				buffer
						.append("reqctrl=2027\nctrlcount=4\n").append("ctrlid_0=36676\nctrlvalue_0=")
						.append("\nctrlid_1=36685\nctrlvalue_1=")
						.append("\nctrlid_2=36694\nctrlvalue_2=")
						.append(0).append("\nctrlid_3=36695\nctrlvalue_3=")
						.append(20);
				ServiceFacade.sendPlainRequest(2604, 2023, table
						.getInstanceId(), buffer.toString());
			// full six-digit code entered: query that code
			} else if ((str.length() == 6)
					&& (KFSJJKeRenGouJJ.isRequestAllowed(this.table))) {
				KFSJJKeRenGouJJ.setCodeEdited(this.table, false);
				KFSJJKeRenGouJJ.prepareRequest(this.table);
				buffer = new StringBuffer();
				buffer.append("reqctrl=2027\nctrlcount=4\n")
						.append("ctrlid_0=36676\nctrlvalue_0=")
						.append(str)
						.append("\nctrlid_1=36685\nctrlvalue_1=")
						.append("\nctrlid_2=36694\nctrlvalue_2=")
						.append("\nctrlid_3=36695\nctrlvalue_3=");
				ServiceFacade.sendPlainRequest(2604, 2023, this.table
						.getInstanceId(), buffer.toString());
			}

			// Runs whether or not a request was sent. For example, seven pasted characters send
			// nothing but still move the cursor to the end.
			KFSJJKeRenGouJJ.getCodeInput(this.table).setSelection(editable.length());
		}
	}

	public void beforeTextChanged(CharSequence text,
								  int start, int count, int after) {
	}

	public void onTextChanged(CharSequence text, int start,
							  int before, int count) {
	}
}
