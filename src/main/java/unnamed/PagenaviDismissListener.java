/*
 * Dialog button handler for the page-navigation page that dismisses its dialog, whichever button
 * is pressed.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.xinan.PagenaviJDZXiNan;

public class PagenaviDismissListener implements DialogInterface.OnClickListener{

	final PagenaviJDZXiNan page;

	public PagenaviDismissListener(PagenaviJDZXiNan page){
		this.page = page;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
