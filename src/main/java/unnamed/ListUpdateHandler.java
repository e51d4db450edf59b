/*
 * Message handler for the news page, keyed on message code. It applies loaded child lists to the
 * expandable adapter, removes the footer view, or shows a network-failure toast.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.xinan.JDZZXXINAN;

import java.util.List;

public class ListUpdateHandler extends Handler
{
	final JDZZXXINAN page;

	
	public ListUpdateHandler(JDZZXXINAN page){
		this.page = page;
	}
	
	@Override
	public void handleMessage(android.os.Message msg)
	{
		switch (msg.what)
		{
		case 100:
		{
			// arg1 is stored as the page's requested count; arg2 is the index of the group whose
			// children are replaced.
			int requested = msg.arg1;
			int currentGroup = msg.arg2;
			
			JDZZXXINAN.setRequestedGroup(page, requested);

			// A positive count uses the list in obj. Zero or below falls back to the adapter's
			// single header item, so arg1 0 shows only that row.
			if (JDZZXXINAN.getRequestedGroup(page) > 0){
				List<XinanNewsItem> rst = (List<XinanNewsItem>) msg.obj;
				JDZZXXINAN.getChildren(page).set(currentGroup, rst);
				if(JDZZXXINAN.getGroupAdapter(page) != null) {
					JDZZXXINAN.getGroupAdapter(page).notifyDataSetChanged();
				}
			}else{
				JDZZXXINAN.getChildren(page).set(currentGroup, JDZZXXINAN.getGroupAdapter(page).getHeaderItems());
				if(JDZZXXINAN.getGroupAdapter(page) != null) {
					JDZZXXINAN.getGroupAdapter(page).notifyDataSetChanged();
				}
			}

			
			// The same count becomes the group's remaining count. ChildClickListener ignores taps
			// in that group once it is zero or below.
			JDZZXXINAN.getGroupAdapter(page).setRemain(currentGroup, JDZZXXINAN.getRequestedGroup(page));
		}
			break;
		case 4:
		{
			// The footer is removed only if one is present, and the adapter is then refreshed.
			if (this.page.getFooterViewsCount() > 0){
				this.page.removeFooterView(this.page.headerView);
				JDZZXXINAN.getGroupAdapter(this.page).notifyDataSetChanged();
			}
		}
			break;
		case 6:
		{
			CustomToast tipToast = CustomToast.makeText(this.page.getContext(), this.page.getContext().getResources().getString(R.string.network_failed), 4000, 1);
			tipToast.show();
		}
			break;
		default:
			break;
		}
		super.handleMessage(msg);
	}
}
