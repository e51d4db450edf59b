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
	
	public VideoListAdapter(LianXunVideoList page, ImageLoader imageLoader, ArrayList items)
	{
		super();
		
		videoList = page;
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
	 * A null argument clears the rows instead of keeping the old ones. The rows are a copy, since
	 * the load thread appends the next page to the page's list while the list view reads these.
	 */
	public void setItems(ArrayList newItems) 
	{
		if (newItems != null)
			items = new ArrayList(newItems);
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
	public Object getItem(int position) 
	{
		return items.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		VideoViewHolder holder;
		View view = convertView;
		// New rows get a holder as their tag. Recycled rows reuse it and skip the view lookups.
		if (convertView == null)
		{
			view = LayoutInflater.from(this.videoList.getContext()).inflate(2130903671, null);
			holder = new VideoViewHolder(videoList);
			holder.pictureView = ((ImageView)view.findViewById(R.id.pic_view));
			holder.titleView = ((TextView)view.findViewById(R.id.video_title_view));
			holder.subtitleView = ((TextView)view.findViewById(R.id.subtitle_view));
			view.setTag(holder);
		}
		else
		{
			holder = (VideoViewHolder)view.getTag();
		}
		// Items must be VideoItem objects, or the cast throws.
		VideoItem video = (VideoItem)this.items.get(position);
		holder.titleView.setText(video.getVideoName());
		holder.subtitleView.setText(video.getPublishTime());
		String pictureName = video.getPictureName();
		// the tag lets the load callback find this image view again
		holder.pictureView.setTag(pictureName);
		// A null result shows the placeholder, and ImageLoadCallback fills the view later by its
		// tag. Retagging a recycled row means a late bitmap for its old picture no longer matches.
		Bitmap bitmap = this.imageLoader.loadBitmap(pictureName, new ImageLoadCallback(this));
		if (bitmap == null)
			holder.pictureView.setImageResource(2130837709);
		else
			holder.pictureView.setImageBitmap(bitmap);
		return view;
	}
}
