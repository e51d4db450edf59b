package unnamed;

import android.os.Message;

import com.evtanix.android.component.LianXunVideoList;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.ProtocolException;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Appends one page of videos for the current video id. It sends code 1 before fetching and code 0
 * afterwards, even when the fetch fails.
 */
public class VideoListLoadThread  extends Thread 
{
	final LianXunVideoList videoList;
	public VideoListLoadThread(LianXunVideoList paramVideoList)
	{
		videoList = paramVideoList;
	}

	@Override
	public void run()
	{
		int i = 0;
		// The list id field holds the raw response text. It is cleared first so a failed fetch
		// leaves it null.
		LianXunVideoList.setListId(videoList, (String)null);
		try
		{
			if (LianXunVideoList.getHandler(videoList) != null)
			{
				Message localMessage3 = Message.obtain(LianXunVideoList.getHandler(videoList));
				localMessage3.what = 1;
				localMessage3.sendToTarget();
			}
			String str = videoList.getContext().getString(R.string.lianxun_url) + "video/list/" + LianXunVideoList.getVideoId(videoList) + ".html?start=";
			
			// start is the page counter itself, not an entry offset. For example, the third page
			// sends start=2&count=10.
			byte[] data = HttpUtil.fetchBytes(str+ LianXunVideoList.getPage(videoList) + "&count=10", null, 1);
			LianXunVideoList.setListId(this.videoList, new String(data));
			// new String never yields null, so this passes whenever the fetch returned data.
			if(LianXunVideoList.getListId(videoList) != null)
    		{
				JSONArray localJSONArray = new JSONArray(LianXunVideoList.getListId(videoList));
				while (i < localJSONArray.length())
				{
					JSONObject localJSONObject = localJSONArray.getJSONObject(i);
					String pictureName = localJSONObject.getString("pictureName");
					String localStr1 = localJSONObject .getString("videoName");
					String localStr2 = localJSONObject.getString("publishTime");
					String videoId = localJSONObject.getString("videoId");

					VideoItem videoItem = new VideoItem(videoList, pictureName, localStr1, localStr2, videoId);
					LianXunVideoList.getItems(videoList).add(videoItem);
					i++;
				}
			}
			// a page holds 10 entries; a shorter page stops further loading
			if (i < 10) 
				LianXunVideoList.setLoading(videoList, true);
			// Reached only without an exception, so a failed fetch or bad JSON retries the same
			// page next time.
			LianXunVideoList.setPage(videoList, 1 + LianXunVideoList.getPage(videoList));
		}
		catch (MalformedURLException localMalformedURLException)
		{
			localMalformedURLException.printStackTrace();
		}
		catch (ProtocolException localProtocolException)
		{
			localProtocolException.printStackTrace();
		}
		catch (IOException localIOException)
		{
			localIOException.printStackTrace();
		}
		catch (Exception localException)
		{
			localException.printStackTrace();
		}
		// Always sent, so the dialog closes and the adapter rebinds after success or failure.
		if (LianXunVideoList.getHandler(videoList) != null)
		{
			Message localMessage2 = Message.obtain(LianXunVideoList.getHandler(videoList));
			localMessage2.what = 0;
			localMessage2.sendToTarget();
		}
	}
}
