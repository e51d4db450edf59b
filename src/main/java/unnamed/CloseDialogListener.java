/*
 * Dialog button handler that dismisses its dialog on any button; the page is held only as an
 * Object.
 */
package unnamed;

import android.content.DialogInterface;


public class CloseDialogListener implements DialogInterface.OnClickListener{
	
	final Object page;

	public CloseDialogListener(Object page){
		this.page = page;
	}
	
	@Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
