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

    public NewsListTask(int i, String s, int j, int k, int l, Handler handler1)
    {
        requestId = i;
        forumId = s;
        pageSize = j;
        pageNo = k;
        if (l == 0)
            l = 0;
        sortType = l;
        handler = handler1;
    }

    public NewsListTask(String s, Handler handler1)
    {
        this(0, s, 5, 1, 0, handler1);
    }

    @Override
    public void run()
    {
        try
        {
            XinanNewsItem request = new XinanNewsItem(forumId, (new StringBuilder()).append("").append(pageSize).toString(), (new StringBuilder()).append("").append(pageNo).toString(), (new StringBuilder()).append("").append(sortType).toString(), DateUtil.getDefaultDate());
            ArrayList params = request.buildRequestParams();
            UserInfo local = UserInfoManager.getInstance().getActiveUserInfo();
            if (local != null)
                params.add(new BasicNameValuePair("dictsale", local.getToken()));
            String s = HttpUtil.fetchString(ConfigData.newsListUrl, params, 1);
            Map json = JsonUtil.parseMap(s);
            List list = XinanNewsItem.parseNewsList((String)json.get("result"));
            JSONObject jsonobject = new JSONObject(s);
            int j = jsonobject.getInt("totalCount");
            Message message = handler.obtainMessage();
            message.what = 100;
            message.arg1 = j;
            message.arg2 = requestId;
            message.obj = list;
            handler.sendMessage(message);
        }
        catch(ClientProtocolException clientprotocolexception)
        {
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
    int requestId;
    int sortType;
}
