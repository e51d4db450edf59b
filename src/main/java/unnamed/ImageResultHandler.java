/*
 * Runs on the looper it was created on and passes each finished ImageTask's URL and bitmap to that
 * task's listener.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

class ImageResultHandler extends Handler {

	final ImageLoader owner;

	ImageResultHandler(ImageLoader b) {
		super();
		owner = b;
	}


    @Override
    public void handleMessage(Message message) {
		ImageTask task = (ImageTask) message.obj;
		task.callback.onImageLoaded(task.url, task.bitmap);
    }
}
