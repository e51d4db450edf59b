/*
 * Holds a video row's picture, title and subtitle views. It is kept as the row's tag, so reused
 * rows skip the view lookups.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import com.evtanix.android.component.LianXunVideoList;

public class VideoViewHolder
{
	final LianXunVideoList videoList;
	public TextView subtitleView;
	public TextView titleView;
	public ImageView pictureView;
	
	VideoViewHolder(LianXunVideoList videoList)
	{
		this.videoList = videoList;
    }
}
