/*
 * Handles taps in the company dialog. A row tap stores its index as the page's selected company,
 * sends a request whose control 36685 carries that company's value, and closes the dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.KFSJJKeRenGouJJ;

public class CompanyClickListener implements DialogInterface.OnClickListener {
	private int selected;

	final KFSJJKeRenGouJJ page;

	public CompanyClickListener(KFSJJKeRenGouJJ page, int index) {
		this.page = page;
		this.selected = index;
	}

	public void onClick(DialogInterface dialog, int which) {
		// Row taps arrive as indexes from 0. The negative button arrives as -2 and only restores
		// the local index from the page, without sending anything.
		if (which >= 0) {
			selected = which;
			if (KFSJJKeRenGouJJ.getCompanyValues(page) != null) {
				KFSJJKeRenGouJJ.setSelectedCompany(page, selected);
				StringBuffer cmd = new StringBuffer();
				cmd.append("reqctrl=2027\nctrlcount=4\n")
						.append("ctrlid_0=36676\nctrlvalue_0=")
						.append("\nctrlid_1=36685\nctrlvalue_1=")
						.append(KFSJJKeRenGouJJ.getCompanyValues(page)[KFSJJKeRenGouJJ.getSelectedCompany(page)])
						.append("\nctrlid_2=36694\nctrlvalue_2=")
						.append("\nctrlid_3=36695\nctrlvalue_3=");

				ServiceFacade.sendPlainRequest(2604, 2023, this.page
						.getInstanceId(), cmd.toString());
			}

			dialog.dismiss();
		} else if (which == -1) {
		} else if (which == -2)
			selected = KFSJJKeRenGouJJ.getSelectedCompany(page);
	}
}
