/*
 * Holds one video's strings in public fields set by the constructor. The getters read these same
 * fields. The id has no getter and is read only through its field.
 */
package unnamed;

import com.evtanix.android.component.LianXunVideoList;

/**
 * One video of a video list: its picture, name, publish time and id.
 */
public class VideoItem
{
	final LianXunVideoList videoList;
	public String pictureName;
	public String title;
	public String publishTime;
	public String id;

	public VideoItem(LianXunVideoList list, String pictureName, String videoName, String publishTime, String videoId)
	{
		videoList = list;
		this.pictureName = pictureName;
		// The videoName argument is kept as title, which getVideoName returns.
		this.title = videoName;
		this.publishTime = publishTime;
		this.id = videoId;
	}

	public String getPictureName()
	{
		return pictureName;
	}

	public String getVideoName()
	{
		return title;
	}

	public String getPublishTime()
	{
		return publishTime;
	}
}
