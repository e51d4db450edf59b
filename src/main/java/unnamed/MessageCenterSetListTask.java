/*
 * Runnable that hands a message list to the message center adapter and redraws it. The adapter
 * keeps this same list object, so later changes to it appear on the next redraw. The empty view
 * shown by MessageCenterLoadEmptyTask is not touched here.
 */
package unnamed;

import com.evtanix.android.component.MessageCenter;

import java.util.ArrayList;

/**
 * 标题：MessageCenterSetListTask
 * <br>功能：</br>
 * 
 */
public class MessageCenterSetListTask implements Runnable {

    /**
     * <br>功能： 表示ArrayList属性
     */
    final ArrayList list;

    /**
     * <br>功能： 表示message center属性
     */
    final MessageCenter center;

    /**
     * <br>标题：MessageCenterSetListTask
     * @param messagecenter
     * @param list
     */
    public MessageCenterSetListTask(final MessageCenter messagecenter, final ArrayList list) {
        center = messagecenter;
        this.list = list;
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Runnable#run()
     */
    @Override
    public void run() {
        MessageCenter.getAdapter(center).setItems(list);
        MessageCenter.getAdapter(center).notifyDataSetChanged();
    }
}
