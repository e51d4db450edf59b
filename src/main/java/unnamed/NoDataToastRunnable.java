/*
 * Shows a long toast with a fixed message on the ListBase's context when run.
 */
package unnamed;

import android.widget.Toast;

import com.evtanix.android.component.ListBase;

public class NoDataToastRunnable implements Runnable 
{
	final ListBase listBase;
	
	public NoDataToastRunnable(ListBase listBase)
	{
		this.listBase = listBase;
	}

	@Override
	public void run()
	{
		Toast.makeText(listBase.getContext(), "没有数据列表信息", Toast.LENGTH_LONG).show();
	}
}
