/*
 * Loads one page of list items off the UI thread and appends them to the list's items. On the
 * first page it resets the page counter, the items and the load flag. It then sends the page
 * number and, if a user is active, that user's token, fetches the reply, and reads totalCount and
 * the item array from it. It updates the paging and has-more state from those counts. It posts
 * RefreshCompleteRunnable to the list's handler both on success and after a caught network or JSON
 * error.
 */
package unnamed;

import com.evtanix.android.component.xinan.XNJDZList;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 加载列表Runnable
 */
public class LoadListRunnable implements Runnable {
    final XNJDZList list;

    private LoadListRunnable(XNJDZList list) {
        this.list = list;
    }

    public LoadListRunnable(XNJDZList list, XNJDZListHandler xnjdzListHandler) {
        this(list);
    }

    @Override
    public void run() {
        XNJDZList.refreshFooter(this.list);
        XNJDZList.showLoading(this.list);
        try {
            // A first-page load starts over at page 1 with an empty item list, so a
            // pull-to-refresh replaces the items instead of adding to them.
            if (XNJDZList.isFirstPage(this.list)) {
                // 首页时重置数据
                XNJDZList.setPage(this.list, 1);
                XNJDZList.getItems(this.list).clear();
                XNJDZList.setLoadFlag(this.list, false);
            }
            // The current page number goes out as a string parameter, so it must be set before the
            // parameters are built on the next line.
            XNJDZList.getParamBuilder(this.list).setPageNo(String.valueOf(XNJDZList.getPage(this.list)));
            List<BasicNameValuePair> requestParams = XNJDZList.getParamBuilder(this.list).buildRequestParams();
            // 添加身份信息
            UserInfo userInfo = UserInfoManager.getInstance().getActiveUserInfo();
            if (userInfo != null) {
                // The token is sent under "dictsale" only when an active user exists. Without one,
                // the request goes out without it.
                requestParams.add(new BasicNameValuePair("dictsale",
                        userInfo.getToken()));
            }

            // 获取请求URl
            String requestURl = XNJDZList.getBaseUrl(this.list) + XNJDZList.getPage(this.list);
            DebugLog.logDebug("XNJDZList", "requestURl=" + requestURl);
            String result = HttpUtil.fetchString(ConfigData.listUrl, requestParams,1);
            Map<String, String> resultMap = JsonUtil.parseMap(result);

            String resultList = resultMap.get("result");
            JSONObject json = new JSONObject(result);
            // A missing totalCount throws JSONException, which ends the load early; completion is
            // still posted after the error is logged.
            int tc = json.getInt("totalCount");
            this.list.totalcount = tc;
            List xrList = XinanNewsItem.parseNewsList(resultList);

            XNJDZList.setLoadedCount(this.list, xrList.size());

            if (XNJDZList.getItems(this.list) == null) {
                XNJDZList.setItems(this.list, new ArrayList());
            }
            if (this.list.totalcount > XNJDZList.getPage(this.list)) {
                XNJDZList.nextPage(this.list);
            }

            if (xrList != null && xrList.size() > 0) {
                XNJDZList.setHasData(this.list, true);
                XNJDZList.getItems(this.list).addAll(xrList);
            }

            // Paging ends on a short page or when every item is held. Example: with a total of 45,
            // 40 items held and 5 just loaded, both tests hold and hasMore is cleared. With 20
            // loaded and 40 held, neither test holds and hasMore stays set.
            if (XNJDZList.getLoadedCount(this.list) < 20 || XNJDZList.getItems(this.list).size() >= this.list.totalcount) {
                XNJDZList.setHasMore(this.list, false);
            }
            XNJDZList.refreshFooter(this.list);

            // Completion is posted to the list's handler so that the refresh view and the adapter
            // are updated on that handler's thread. The return then skips the second post below.
            XNJDZList.getHandler(this.list).post(new RefreshCompleteRunnable(this));
            return;
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e2) {
            e2.printStackTrace();
        } catch (JSONException e3) {
            DebugLog.logDebug("XNJDZList", "json解析错误");
            e3.printStackTrace();
        }
        // This is reached only after a caught network or JSON error. The refresh still ends, and
        // the adapter is refilled with whatever items are held.
        XNJDZList.getHandler(this.list).post(new RefreshCompleteRunnable(this));
    }
}
