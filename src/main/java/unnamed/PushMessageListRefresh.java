/*
 * Runnable that redraws the push message list from its adapter and then updates the list's empty
 * view, so the empty state follows the refreshed data.
 */
package unnamed;

import com.evtanix.android.component.PushMessageList;

public class PushMessageListRefresh
    implements Runnable
{

    @Override
    public void run()
    {
        PushMessageList.getAdapter(list).notifyDataSetChanged();
        PushMessageList.updateEmptyViewFor(list);
    }

    final PushMessageList list;

    public PushMessageListRefresh(PushMessageList pushmessagelist)
    {
        super();
        list = pushmessagelist;
    }
}
