/*
 * Carries one download request: its URL, listener and target size, which defaults to 90 by 90,
 * plus the decoded bitmap.
 */
package unnamed;

import android.graphics.Bitmap;

class ImageTask {
	String url;
	Bitmap bitmap;
	BitmapLoadListener callback;
	final ImageLoader owner;
	int width;
	int height;
	
	ImageTask(ImageLoader b) {
		owner = b;
		this.width = 90;
		this.height = 90;
	}

}
