/*
 * Runnable that fetches one article's detail, parses its result field and reports to the handler.
 * It sends what 100 with the parsed item on success, and what 101 when parsing yields null or a
 * network or JSON error occurs.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

public class ArticleDetailTask
    implements Runnable
{

    public ArticleDetailTask(String articleId, Handler handler)
    {
        this.articleId = articleId;
        this.handler = handler;
    }

    @Override
    public void run()
    {
        try
        {
            // The article id is appended straight to the detail URL.
            String responseText = HttpUtil.fetchString((new StringBuilder()).append(ConfigData.newsDetailUrl).append(articleId).toString(), null, 1);
            XinanNewsItem newsItem = XinanNewsItem.parseNewsDetail((String)JsonUtil.parseMap(responseText).get("result"));
            Message message = handler.obtainMessage();
            message.what = newsItem != null ? 100 : 101;
            message.obj = newsItem;
            handler.sendMessage(message);
            // Returning here keeps the failure message below from following a successful send.
            return;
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
        handler.sendEmptyMessage(101);
    }

    String articleId;
    Handler handler;
}
