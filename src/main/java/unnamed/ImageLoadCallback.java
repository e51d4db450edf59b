/*
 * Receives a finished bitmap load and puts the bitmap into the list-view image whose tag equals
 * the load's tag. Rows scrolled away or reused for another picture no longer carry that tag, so
 * they are not found and are skipped.
 */
package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.evtanix.android.component.LianXunVideoList;

class ImageLoadCallback implements BitmapLoadListener
{
	final VideoListAdapter adapter;
	ImageLoadCallback(VideoListAdapter adapter)
	{
		this.adapter = adapter;
	}

	@Override
	public void onImageLoaded(String tag, Bitmap bitmap)
	{
		if ((bitmap != null) && (tag != null))
		{
			ImageView imageView = (ImageView)LianXunVideoList.getListView(this.adapter.videoList).findViewWithTag(tag);
			if (imageView != null)
				imageView.setImageBitmap(bitmap);
		}
	}
}
