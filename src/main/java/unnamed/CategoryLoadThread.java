/*
 * Loads the video category list in the background. It fetches "video/category.html" under the
 * configured base URL, parses the reply as a JSON array and appends one CategoryItem per entry to
 * the page's item list. Progress goes to the page's handler by message code: 2 before the fetch, 0
 * once a reply was received, and 1 when no reply was obtained.
 */
package unnamed;

import android.os.Message;

import com.evtanix.android.component.LianXunShiPing;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoryLoadThread extends Thread 
{
	final LianXunShiPing shiPing;
	public CategoryLoadThread(LianXunShiPing shiPing )
	{
		this.shiPing = shiPing;
	}

	@Override
	public void run()
	{
		String content = null;
		Message errorMessage;
		Message message;
		
		// Each send checks the handler first, so with no handler the thread still loads items but
		// reports nothing.
		if (LianXunShiPing.getHandler(shiPing) != null)
		{
			message = Message.obtain(LianXunShiPing.getHandler(shiPing));
			message.what = 2;
			message.sendToTarget();
		}
		try
		{
			byte[] data = HttpUtil.fetchBytes(shiPing.getContext().getString(R.string.lianxun_url) + "video/category.html", null, 1);
			// Decodes the bytes with the platform default charset.
			content = new String(data);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		// A JSON error keeps the items added before the bad entry and still sends code 0.
		if (content != null)
        {
            try
            {
                JSONArray categories = new JSONArray(content);
                for (int i = 0; i < categories.length(); i++)
                {
                    JSONObject category = categories.getJSONObject(i);
                    String name = category.getString("categoryName");
                    int categoryId = category.getInt("categoryId");
                    LianXunShiPing.getItems(shiPing).add(new CategoryItem(shiPing, name, categoryId));
                }
            }
            catch (JSONException e)
            {
            	e.printStackTrace();
            }

            if (LianXunShiPing.getHandler(shiPing) != null)
            {
                message = Message.obtain(LianXunShiPing.getHandler(shiPing));
                message.what = 0;
                message.sendToTarget();
            }
        }
		else if (LianXunShiPing.getHandler(shiPing) != null)
		{
			errorMessage = Message.obtain(LianXunShiPing.getHandler(shiPing));
			errorMessage.what = 1;
			errorMessage.sendToTarget();
		}
	}
}
