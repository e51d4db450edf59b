package unnamed;

import android.os.Message;

import com.evtanix.android.component.LianXunShiPing;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads categories off the UI thread and reports to the handler: code 2 first, then 0 or 1.
 */
public class CategoryLoadThread extends Thread 
{
	final LianXunShiPing shiPing;
	public CategoryLoadThread(LianXunShiPing paramShiPing )
	{
		shiPing = paramShiPing;
	}

	@Override
	public void run()
	{
		String content = null;
		Message localMessage;
		Message localMessage2;
		
		if (LianXunShiPing.getHandler(shiPing) != null)
		{
			localMessage2 = Message.obtain(LianXunShiPing.getHandler(shiPing));
			localMessage2.what = 2;
			localMessage2.sendToTarget();
		}
		try
		{
			// Any fetch failure leaves content null, which leads to the code 1 toast.
			byte[] data = HttpUtil.fetchBytes(shiPing.getContext().getString(R.string.lianxun_url) + "video/category.html", null, 1);
			// Decodes with the platform default charset.
			content = new String(data);
		}
		catch (Exception localException)
		{
			localException.printStackTrace();
		}

		if (content != null)
        {
            try
            {
                // A malformed entry ends the loop. Entries parsed before it stay in the list and
                // code 0 is still sent.
                JSONArray localJSONArray = new JSONArray(content);
                for (int i = 0; i < localJSONArray.length(); i++)
                {
                    JSONObject localJSONObject = localJSONArray.getJSONObject(i);
                    String str2 = localJSONObject.getString("categoryName");
                    int j = localJSONObject.getInt("categoryId");
                    // Entries are appended, not replaced, so a second run adds every category
                    // again.
                    LianXunShiPing.getItems(shiPing).add(new CategoryItem(shiPing, str2, j));
                }
            }
            catch (JSONException localJSONException)
            {
            	localJSONException.printStackTrace();
            }

            if (LianXunShiPing.getHandler(shiPing) != null)
            {
                localMessage2 = Message.obtain(LianXunShiPing.getHandler(shiPing));
                localMessage2.what = 0;
                localMessage2.sendToTarget();
            }
        }
		else if (LianXunShiPing.getHandler(shiPing) != null)
		{
			localMessage = Message.obtain(LianXunShiPing.getHandler(shiPing));
			localMessage.what = 1;
			localMessage.sendToTarget();
		}
	}
}
