/*
 * Runnable that clears the message center list and shows its empty view: a new empty list goes to
 * the adapter, the list is redrawn, and the empty view becomes visible with text from string
 * resource 2131297034.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.component.MessageCenter;

import java.util.ArrayList;

/**
 * 标题：MessageCenterLoadEmptyTask
 * <br>功能：</br>
 * 
 */
public class MessageCenterLoadEmptyTask implements Runnable {

    /**
     * <br>功能： 表示message center属性
     */
    final MessageCenter center;

    /**
     * <br>标题：MessageCenterLoadEmptyTask
     * @param messagecenter
     */
    public MessageCenterLoadEmptyTask(final MessageCenter messagecenter) {
        center = messagecenter;
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Runnable#run()
     */
    @Override
    public void run() {
        // A fresh list is used, so any list passed to setItems earlier is left unchanged.
        ArrayList<MessageItem> msgList = new ArrayList<MessageItem>();
        MessageCenter.getAdapter(center).setItems(msgList);
        MessageCenter.getAdapter(center).notifyDataSetChanged();
        MessageCenter.getEmptyView(center).setVisibility(View.VISIBLE);
        MessageCenter.getEmptyView(center).setText(center.getContext().getResources().getString(2131297034));
    }
}
