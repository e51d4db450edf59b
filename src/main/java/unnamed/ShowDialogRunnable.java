/*
 * Shows an alert dialog with the given title and message and one positive button with no listener,
 * which just closes it. A DialogDismissListener built from this runnable is attached for when the
 * dialog is dismissed.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;

import com.evtanix.android.component.ListBase;

public class ShowDialogRunnable implements Runnable
{
	final ListBase listBase;
	
	final String title;
	final String message;
	
	public ShowDialogRunnable(ListBase listBase, String title, String message)
	{
		this.listBase = listBase;
		this.title = title;
		this.message = message;
	}

	@Override
	public void run()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(listBase.getContext());
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setPositiveButton(2131296623, null);
		Dialog dialog = builder.create();
		dialog.setOnDismissListener(new DialogDismissListener(this));
		dialog.show();
	}
}
