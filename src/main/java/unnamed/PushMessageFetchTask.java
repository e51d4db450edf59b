/*
 * Background job that loads the push forums for a page. It first posts the phone authority to the
 * auth URL from resources and hands the reply to the page. It then fetches forum content with the
 * page's base params, parses it into categories and appends them to the page's forum list. After
 * success, or after any network or JSON failure, it posts PushMessageFetchDoneTask to the page. On
 * success it also caches both raw replies in the account info.
 */
package unnamed;

import com.evtanix.android.component.PushMessagePage;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;

public class PushMessageFetchTask implements Runnable {
	final PushMessagePage page;

	private PushMessageFetchTask(PushMessagePage page) {
		this.page = page;
	}

	@Override
	public void run() {
		// The string from getPageTitle is also the forum request URL used below, so this logs that
		// URL.
		DebugLog.logDebug("PushMessage", "requestURl=" + PushMessagePage.getPageTitle(page));
		try {
			// 获取原始数据
			ArrayList authParams = new ArrayList();
			authParams.add(new BasicNameValuePair("phone", PushMessagePage.getAuthority(page)));
			authParams.add(new BasicNameValuePair("stationtype", "SJ"));
			String authorityContent = HttpUtil.fetchString(PushMessagePage.getPageContext(page).getResources().getString(
					R.string.push_msg_auth), authParams, 2);
			PushMessagePage.loadAuthorityData(page, authorityContent);
			// 获取cache用原始数据
			String forumContent = HttpUtil.fetchString(PushMessagePage.getPageTitle(page), PushMessagePage
					.getAuthRequest(page).buildBaseParams(), 2);

			// 加载消息分类
			PushMessageCategoryList categoryList = PushMessagePage.loadForumList(page, forumContent);
			// The forum list is created on first use and then appended to, so categories from
			// earlier runs stay in front.
			if (PushMessagePage.getForumList(page) == null) {
				PushMessagePage.setForumList(page, new ArrayList());
			}
			// A null or empty result adds nothing, which can leave the list empty.
			if ((categoryList != null) && (categoryList.getCategories().size() > 0)) {
				PushMessagePage.getForumList(page).addAll(categoryList.getCategories());
			}
			// The done task is posted before the replies are cached. Caching is skipped when there
			// is no account info.
			page.post(new PushMessageFetchDoneTask(this));
			AccountInfo accountInfo = AppManager.getFrame().getAccountInfo();
			if (accountInfo != null) {
				accountInfo.setPushAuthCache(authorityContent);
				accountInfo.setPushForumCache(forumContent);
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			postDoneAfterFailure();
		} catch (IOException e) {
			e.printStackTrace();
			postDoneAfterFailure();
		} catch (JSONException e) {
			DebugLog.logDebug("PushMessage", "json解析错误");
			e.printStackTrace();
			postDoneAfterFailure();
		}
	}

	// With no forum loaded, the built-in category is shown, as when forums are not requested.
	private void postDoneAfterFailure() {
		// A non-empty list from an earlier run is kept. Only a null or empty list is replaced, and
		// it is replaced by the built-in list object itself.
		if (PushMessagePage.getForumList(page) == null || PushMessagePage.getForumList(page).isEmpty()) {
			PushMessageCategoryList builtIn = new PushMessageCategoryList(page);
			builtIn.buildCategories();
			PushMessagePage.setForumList(page, builtIn.getCategories());
		}
		page.post(new PushMessageFetchDoneTask(this));
	}

	public PushMessageFetchTask(PushMessagePage page, PushMessagePageDismissListener listener) {
		this(page);
	}
}
