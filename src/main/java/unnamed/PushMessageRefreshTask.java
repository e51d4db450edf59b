/*
 * Background job that loads one page of push messages into a PushMessageList. It reschedules the
 * list's timer, and when the list is flagged as loading it resets to page 1 and clears the list.
 * It picks the message-list or forum URL by authority, fetches and parses the reply, and adds the
 * messages through the list's handler. It then turns load-more off when no further page is
 * expected, cancels the timer and posts PushMessageRefreshDoneTask. On network or JSON errors it
 * only prints the trace and leaves the timer scheduled.
 */
package unnamed;

import com.evtanix.android.component.PushMessageList;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

public class PushMessageRefreshTask implements Runnable {
	final PushMessageList owner;

	private PushMessageRefreshTask(PushMessageList owner2) {
		this.owner = owner2;
	}

	@Override
	public void run() {
		PushMessageList.cancelTimerFor(owner);
		PushMessageList.scheduleTimerFor(owner);

		try {
			PushMessageState state = null;
			final boolean reset = PushMessageList.isLoading(owner);
			if (reset) {
				PushMessageList.setPageIndex(owner, 1);
				// The clear is posted to the handler rather than done here. It therefore runs on
				// the handler's thread, ahead of the addAll posted below.
				PushMessageList.getHandler(owner).post(new Runnable() {
					@Override
					public void run() {
						PushMessageList.getPushList(owner).clear();
					}
				});
				PushMessageList.setLoading(owner, false);
			}
			PushMessageList.getRequest(owner).pageNumber = String.valueOf(PushMessageList.getPageIndex(owner));
			ArrayList requestParams;
			if (PushMessageList.hasAuthority(owner)) {
				PushMessageList.setRequestDate(owner, owner.getContext().getResources().getString(R.string.push_msg_list));
				requestParams = PushMessageList.getRequest(owner).buildListParams();
			} else {
				PushMessageList.setRequestDate(owner, owner.getContext().getResources().getString(R.string.push_msg_forum));
				requestParams = PushMessageList.getRequest(owner).buildForumParams();
			}
			DebugLog.logDebug("PushMessageList", "requestURl=" + PushMessageList.getRequestDate(owner) + PushMessageList.getPageIndex(owner));

			String content = HttpUtil.fetchString(PushMessageList.getRequestDate(owner), requestParams, 2);
			state = PushMessageList.parseResponseFor(owner, content);
			// The stored current page value is the number of messages in this reply. Below, fewer
			// than 20 means there are no more pages.
			PushMessageList.setCurrentPage(owner, state.getMessages().size());
			if (PushMessageList.getPushList(owner) == null) {
				PushMessageList.setPushList(owner, new ArrayList());
			}
			// The page index advances only when the reply's firstVisible exceeds it. For example,
			// index 1 with firstVisible 3 triggers one increment.
			if (state.getCurrent().firstVisible > PushMessageList.getPageIndex(owner)) {
				PushMessageList.incrementPageIndex(owner);
			}
			if ((state != null) && (state.getMessages().size() > 0)) {
				PushMessageList.setRefreshEnabled(owner, true);
				final PushMessageState result = state;
				PushMessageList.getHandler(owner).post(new Runnable() {
					@Override
					public void run() {
						PushMessageList.getPushList(owner).addAll(result.getMessages());
					}
				});
			}
			// Estimates the list size after this page. On a reset the old size is not counted
			// because the list is being cleared; otherwise it is the current size plus this reply.
			// For example, 40 shown plus 20 received gives 60.
			int listSize = (reset ? 0 : PushMessageList.getPushList(owner).size()) + state.getMessages().size();
			// 没有更多数据
			if ((PushMessageList.getCurrentPage(owner) < 20) || (listSize >= state.getCurrent().lastVisible)) {
				// Load-more stops when fewer than 20 messages arrived or the estimate reaches
				// lastVisible. For example, 20 received with an estimate of 60 against a
				// lastVisible of 60 also stops it.
				PushMessageList.setLoadMoreEnabled(owner, false);
			}
			PushMessageList.cancelTimerFor(owner);
			// The done task is queued after the addAll, so the adapter is notified once the new
			// messages are in the list.
			PushMessageList.getHandler(owner).post(new PushMessageRefreshDoneTask(this));
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			DebugLog.logDebug("PushMessageList", "json解析错误");
			e.printStackTrace();
		}
	}

	public PushMessageRefreshTask(PushMessageList owner, PushMessageHandler handler) {
		this(owner);
	}

}
