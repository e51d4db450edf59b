package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.WeiTuoChicangPageCommon;

/**
 * Click listener that dismisses the dialog whose button was pressed; the stored page is not used
 * by the click itself.
 */
public class WeiTuoChicangPageCommonDismissListener implements
		DialogInterface.OnClickListener {
	final WeiTuoChicangPageCommon owner;

	public WeiTuoChicangPageCommonDismissListener(WeiTuoChicangPageCommon common) {
		owner = common;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
