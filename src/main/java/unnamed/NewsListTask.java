/*
 * Runnable that requests one page of a forum's news list, adds the active user's token when a user
 * is present, and posts the parsed items to a handler. The message carries what 100, the server's
 * totalCount in arg1 and the caller's request id in arg2, so a handler serving several lists can
 * tell the replies apart.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsListTask
    implements Runnable
{

    public NewsListTask(int id, String forum, int size, int page, int sort, Handler resultHandler)
    {
        requestId = id;
        forumId = forum;
        pageSize = size;
        pageNo = page;
        if (sort == 0)
            sort = 0;
        sortType = sort;
        handler = resultHandler;
    }

    /**
     * Shortcut for request id 0, page size 5, page 1 and sort 0.
     */
    public NewsListTask(String forum, Handler resultHandler)
    {
        this(0, forum, 5, 1, 0, resultHandler);
    }

    @Override
    public void run()
    {
        try
        {
            // Paging values are turned into strings by empty-string concatenation, and the date
            // comes from DateUtil's default.
            XinanNewsItem request = new XinanNewsItem(forumId, (new StringBuilder()).append("").append(pageSize).toString(), (new StringBuilder()).append("").append(pageNo).toString(), (new StringBuilder()).append("").append(sortType).toString(), DateUtil.getDefaultDate());
            ArrayList params = request.buildRequestParams();
            UserInfo activeUser = UserInfoManager.getInstance().getActiveUserInfo();
            if (activeUser != null)
                params.add(new BasicNameValuePair("dictsale", activeUser.getToken()));
            String response = HttpUtil.fetchString(ConfigData.newsListUrl, params, 1);
            Map json = JsonUtil.parseMap(response);
            List list = XinanNewsItem.parseNewsList((String)json.get("result"));
            // The response body is parsed twice: once as a map for the result list and once as a
            // JSONObject for totalCount, which getInt requires to be present.
            JSONObject jsonobject = new JSONObject(response);
            int totalCount = jsonobject.getInt("totalCount");
            Message message = handler.obtainMessage();
            message.what = 100;
            message.arg1 = totalCount;
            message.arg2 = requestId;
            message.obj = list;
            handler.sendMessage(message);
        }
        catch(ClientProtocolException clientprotocolexception)
        {
            // Exceptions are printed and swallowed, and in that case no message reaches the
            // handler.
            clientprotocolexception.printStackTrace();
        }
        catch(IOException ioexception)
        {
            ioexception.printStackTrace();
        }
        catch(JSONException jsonexception)
        {
            jsonexception.printStackTrace();
        }
    }

    Handler handler;
    String forumId;
    int pageNo;
    int pageSize;
    /**
     * Echoed back to the handler as arg2.
     */
    int requestId;
    int sortType;
}
