/*
 * Checks each non-empty image URL against the component's image cache directory and adds the file
 * name of every image not yet on disk to the pending list. The names come from
 * NewsTouTiao.fileNameOf, and a null name skips that URL.
 */
package unnamed;

import com.evtanix.android.component.NewsTouTiao;

import java.io.File;

public class NewsTouTiaoCacheRunnable implements Runnable{
	final NewsTouTiao touTiao;
	final String[] imageUrls;

	public NewsTouTiaoCacheRunnable(NewsTouTiao tiao, String[] images) {
		this.touTiao = tiao;
		this.imageUrls = images;
	}

	@Override
	public void run() {
		for (int i = 0; i < imageUrls.length; ++i) {
			String imgUrl = imageUrls[i];
			if (imgUrl != null && !"".equals(imgUrl)) {
				String imgFileName = NewsTouTiao.fileNameOf(touTiao, imgUrl);
				 if(imgFileName!=null){
					 File imgFile = new File(NewsTouTiao.getImageCachePath(touTiao), imgFileName);
					 if (!imgFile.exists()) {
						 NewsTouTiao.getPendingCallbacks(touTiao).add(imgFileName);
					 }
				 }
			}
		}
	}
	
}
