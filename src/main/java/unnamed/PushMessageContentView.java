/*
 * TextView page inside a PushMessageContentPageQueue that shows one push message at a time. Most
 * lifecycle callbacks do nothing. parseRuntimeParam reads the message list and starting index from
 * a Bundle parameter, stores the list, its size and the position on the queue, and shows the
 * message at that position. onForeground then sets the prev/next buttons from the stored count.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.evtanix.android.component.PushMessageContentPageQueue;

import java.util.ArrayList;

public class PushMessageContentView extends TextView implements
		PageLifecycle {

	final PushMessageContentPageQueue queue;
	
	public PushMessageContentView(PushMessageContentPageQueue pushmessagecontentPageQueue, Context context) {

		super(context);
		queue = pushmessagecontentPageQueue;
	}

	@Override
	public void lock() {
	}

	@Override
	public void onActivity() {
	}

	@Override
	public void onBackground() {
		
	}

    public void onForeground() {
        // Only a count of exactly 1 hides both buttons; a count of 0 or 3 shows them.
        if (PushMessageContentPageQueue.getTotalCount2(queue) == 1) {

            PushMessageContentPageQueue.getNextButton(queue).setVisibility(Button.INVISIBLE);
            PushMessageContentPageQueue.getPrevButton(queue).setVisibility(Button.INVISIBLE);
        } else {

            PushMessageContentPageQueue.getNextButton(queue).setVisibility(Button.VISIBLE);
            PushMessageContentPageQueue.getPrevButton(queue).setVisibility(Button.VISIBLE);
        }
    }

	@Override
	public void onPageFinishInflate() {
	}

	@Override
	public void onRemove() {
	}

	@SuppressWarnings("unchecked")
	@Override
	public void parseRuntimeParam(RuntimeParam runtimeParam) {
		Bundle bundle;
		
		if (runtimeParam != null) {
			int valueType = runtimeParam.getValueType(); 
			// Only value type 12 carries the Bundle; other types are ignored.
			if (valueType == 12) {
				bundle = (Bundle) runtimeParam.getValue();
				// The "list" entry must be an ArrayList of PushMessageInfo, because the cast is
				// unchecked.
				PushMessageContentPageQueue.setMsgList(queue, (ArrayList<PushMessageInfo>) bundle.getSerializable("list"));
				PushMessageContentPageQueue.setTotalCount(queue, PushMessageContentPageQueue.getMsgList(queue).size());
                // The index is applied after the new list is stored, so it points into that list;
                // Bundle.getInt returns 0 when "index" is absent, which opens the first message.
                queue.setMsgPostion(bundle.getInt("index"));
				PushMessageInfo message = PushMessageContentPageQueue.getMessageFor(queue, PushMessageContentPageQueue.getMsgPosition(queue));
				PushMessageContentPageQueue.showMessage(queue, message);
			}
		}
	}
	
	//解锁
	@Override
	public void unlock() {
	}			
}
