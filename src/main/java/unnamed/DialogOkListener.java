package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.ChicangSetLayout;

/**
 * OK of the holding setting's prompts: closes the prompt and puts the focus back on the
 * account's money field.
 */
public class DialogOkListener implements DialogInterface.OnClickListener {

	final ChicangSetLayout layout;

	public DialogOkListener(ChicangSetLayout layout) {
		this.layout = layout;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		ChicangSetLayout.getAccountInput(layout).requestFocus();
	}
}
