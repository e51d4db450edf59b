package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.evtanix.android.component.LianXunVideoList;

class ImageLoadCallback implements BitmapLoadListener
{
	final VideoListAdapter adapter;
	ImageLoadCallback(VideoListAdapter paramVideoListAdapter)
	{
		this.adapter = paramVideoListAdapter;
	}

	@Override
	public void onImageLoaded(String paramString, Bitmap paramBitmap)
	{
		// A null bitmap or key is dropped. The view is found by tag at delivery, so a row reused
		// for another picture is left alone.
		if ((paramBitmap != null) && (paramString != null))
		{
			ImageView localImageView = (ImageView)LianXunVideoList.getListView(this.adapter.videoList).findViewWithTag(paramString);
			if (localImageView != null)
				localImageView.setImageBitmap(paramBitmap);
		}
	}
}
