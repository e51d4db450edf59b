package unnamed;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtanix.android.component.LianXunVideoList;

import java.util.ArrayList;

/**
 * Adapter for video rows. Pictures come from the image loader, and a placeholder shows until a
 * picture arrives.
 */
public class VideoListAdapter extends BaseAdapter 
{
	private ArrayList items;
	private ImageLoader imageLoader;
	final LianXunVideoList videoList;
	
	public VideoListAdapter(LianXunVideoList li, ImageLoader imageLoader, ArrayList items)
	{
		super();
		
		videoList = li;
		// A null argument becomes an empty list. Together with setItems, this means items is never
		// null.
		if(items != null)
			this.items = items;
		else {
			this.items=new ArrayList();
		}
		this.imageLoader = imageLoader;
	}

	/**
	 * A null argument clears the rows instead of keeping the old ones.
	 */
	public void setItems(ArrayList items1) 
	{
		if (items1 != null)
			items = items1;
		else
			items=new ArrayList();
		notifyDataSetChanged();
	}

	@Override
	public int getCount()
	{
		if (items!=null)
    		return items.size();
    	else
    		return 0;
	}

	@Override
	public Object getItem(int paramInt) 
	{
		return items.get(paramInt);
	}

	@Override
	public long getItemId(int paramInt)
	{
		return paramInt;
	}

	@Override
	public View getView(int paramInt, View paramView, ViewGroup paramViewGroup) 
	{
		VideoViewHolder localVideoViewHolder;
		View localView = paramView;
		// New rows get a holder as their tag. Recycled rows reuse it and skip the view lookups.
		if (paramView == null)
		{
			localView = LayoutInflater.from(this.videoList.getContext()).inflate(2130903671, null);
			localVideoViewHolder = new VideoViewHolder(videoList);
			localVideoViewHolder.pictureView = ((ImageView)localView.findViewById(R.id.pic_view));
			localVideoViewHolder.titleView = ((TextView)localView.findViewById(R.id.video_title_view));
			localVideoViewHolder.subtitleView = ((TextView)localView.findViewById(R.id.subtitle_view));
			localView.setTag(localVideoViewHolder);
		}
		else
		{
			localVideoViewHolder = (VideoViewHolder)localView.getTag();
		}
		// Items must be VideoItem objects, or the cast throws.
		VideoItem localVideoItem = (VideoItem)this.items.get(paramInt);
		localVideoViewHolder.titleView.setText(localVideoItem.getVideoName());
		localVideoViewHolder.subtitleView.setText(localVideoItem.getPublishTime());
		String proUrl = localVideoItem.getPictureName();
		// the tag lets the load callback find this image view again
		localVideoViewHolder.pictureView.setTag(proUrl);
		// A null result shows the placeholder, and ImageLoadCallback fills the view later by its
		// tag. Retagging a recycled row means a late bitmap for its old picture no longer matches.
		Bitmap localBitmap = this.imageLoader.loadBitmap(proUrl, new ImageLoadCallback(this));
		if (localBitmap == null)
			localVideoViewHolder.pictureView.setImageResource(2130837709);
		else
			localVideoViewHolder.pictureView.setImageBitmap(localBitmap);
		return localView;
	}
}
