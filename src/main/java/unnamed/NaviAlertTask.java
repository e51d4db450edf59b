package unnamed;

import android.app.AlertDialog;

import com.evtanix.android.component.WeituoPageNavi;

public class NaviAlertTask implements Runnable
{
	final WeituoPageNavi navi;
	final CharSequence title;
	final CharSequence message;
	
	public NaviAlertTask(WeituoPageNavi navi, CharSequence title, CharSequence message)
	{
		this.navi = navi;
		this.title = title;
		this.message = message;
	}
	
	@Override
	public void run()
	{
		// Uses the context the bar was inflated in, its activity (WeituoPageNavi.getAppContext); the
		// OK button only closes the dialog.
		android.app.AlertDialog.Builder dialog = new AlertDialog.Builder(WeituoPageNavi.getAppContext());
		dialog.setTitle(this.title);
		dialog.setMessage(this.message);
		dialog.setPositiveButton(WeituoPageNavi.getAppContext().getResources().getString(2131296623),
								 new NaviDismissClickListener(this));
		dialog.create().show();
	}
}
