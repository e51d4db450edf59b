package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.WeiTuoChicangPage;

/**
 * Click listener that dismisses the dialog whose button was pressed, for WeiTuoChicangPage
 * dialogs.
 */
public class WeiTuoChicangPageDismissListener implements
		DialogInterface.OnClickListener {
	final WeiTuoChicangPage owner;

	public WeiTuoChicangPageDismissListener(WeiTuoChicangPage page) {
		owner = page;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
