/*
 * Builds and shows a single-choice company dialog. It first sizes the page's label and value
 * arrays to the current company list. It then fills slot i with item i's code as the label and its
 * name as the value, so both arrays line up by index with the list. The dialog lists the labels,
 * preselects the page's stored selection, and sends both row taps and the cancel button to the
 * page's one company click listener.
 */
package unnamed;

import android.app.AlertDialog;

import com.evtanix.android.component.KFSJJKeRenGouJJ;

public class CompanyChooserDialog implements Runnable {
	final KFSJJKeRenGouJJ page;

	public CompanyChooserDialog(KFSJJKeRenGouJJ page) {
		this.page = page;
	}

	public void run() {
		KFSJJKeRenGouJJ
				.setCompanyLabels(this.page,
						new String[KFSJJKeRenGouJJ.getCompanyList(this.page).size()]);

		KFSJJKeRenGouJJ
				.setCompanyValues(this.page,
						new String[KFSJJKeRenGouJJ.getCompanyList(this.page).size()]);

		for (int i = 0; i < KFSJJKeRenGouJJ.getCompanyLabels(this.page).length; i++) {
			KFSJJKeRenGouJJ.getCompanyLabels(this.page)[i] = ((CompanyItem) KFSJJKeRenGouJJ
					.getCompanyList(this.page).get(i)).code;
			KFSJJKeRenGouJJ.getCompanyValues(this.page)[i] = ((CompanyItem) KFSJJKeRenGouJJ
					.getCompanyList(this.page).get(i)).name;
		}

		AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this.page
				.getContext());
		alertBuilder.setTitle("请选择公司");
		alertBuilder.setSingleChoiceItems(
				KFSJJKeRenGouJJ.getCompanyLabels(this.page),
				KFSJJKeRenGouJJ.getSelectedCompany(this.page),
				KFSJJKeRenGouJJ.getCompanyClickListener(this.page));

		alertBuilder.setNegativeButton("取消", KFSJJKeRenGouJJ
				.getCompanyClickListener(this.page));

		alertBuilder.show();
	}
}
