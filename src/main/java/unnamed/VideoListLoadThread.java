/*
 * Loads one page of videos in the background. It fetches "video/list/<videoId>.html" under the
 * base URL, using the current page as start and a count of 10. It parses the JSON array into
 * VideoItems appended to the page's items, then advances the page number. Code 1 goes to the
 * handler before the fetch and code 0 after it, even when the load failed.
 */
package unnamed;

import android.os.Message;

import com.evtanix.android.component.LianXunVideoList;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.ProtocolException;

import org.json.JSONArray;
import org.json.JSONObject;

public class VideoListLoadThread  extends Thread 
{
	final LianXunVideoList videoList;
	public VideoListLoadThread(LianXunVideoList videoList)
	{
		this.videoList = videoList;
	}

	@Override
	public void run()
	{
		int count = 0;
		// Cleared first, so a failed fetch leaves no stale reply text behind.
		LianXunVideoList.setListId(videoList, null);
		try
		{
			if (LianXunVideoList.getHandler(videoList) != null)
			{
				Message message = Message.obtain(LianXunVideoList.getHandler(videoList));
				message.what = 1;
				message.sendToTarget();
			}
			String urlPrefix = videoList.getContext().getString(R.string.lianxun_url) + "video/list/" + LianXunVideoList.getVideoId(videoList) + ".html?start=";
			
			// The page number is passed as start directly, so page 2 requests start=2&count=10.
			byte[] data = HttpUtil.fetchBytes(urlPrefix+ LianXunVideoList.getPage(videoList) + "&count=10", null, 1);
			LianXunVideoList.setListId(this.videoList, new String(data));
			if(LianXunVideoList.getListId(videoList) != null)
    		{
				JSONArray videos = new JSONArray(LianXunVideoList.getListId(videoList));
				// Each entry must have pictureName, videoName, publishTime and videoId. A missing
				// key throws, which keeps the earlier entries but skips the page increment.
				while (count < videos.length())
				{
					JSONObject video = videos.getJSONObject(count);
					String pictureName = video.getString("pictureName");
					String videoName = video .getString("videoName");
					String publishTime = video.getString("publishTime");
					String videoId = video.getString("videoId");

					VideoItem videoItem = new VideoItem(videoList, pictureName, videoName, publishTime, videoId);
					LianXunVideoList.getItems(videoList).add(videoItem);
					count++;
				}
			}
			// a page holds 10 entries; a shorter page stops further loading
			if (count < 10) 
				LianXunVideoList.setLoading(videoList, true);
			// Any exception before this line skips the increment, so the next load asks for the
			// same page again.
			LianXunVideoList.setPage(videoList, 1 + LianXunVideoList.getPage(videoList));
		}
		catch (MalformedURLException e)
		{
			e.printStackTrace();
		}
		catch (ProtocolException e)
		{
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		if (LianXunVideoList.getHandler(videoList) != null)
		{
			Message message = Message.obtain(LianXunVideoList.getHandler(videoList));
			message.what = 0;
			message.sendToTarget();
		}
	}
}
