/*
 * Background worker for ImageLoader. It takes queued tasks oldest first and downloads each one
 * with a GET. Each result is scaled to the task's size, cached as a soft reference, saved in the
 * app's external pictures directory under the URL's last path segment, and posted to the loader's
 * handler. When the queue is empty it waits on itself until a loader call notifies it, and it
 * keeps looping while the loader's running flag is true.
 */
package unnamed;

import android.os.Environment;
import android.os.Message;

import java.io.File;
import java.io.IOException;
import java.lang.ref.SoftReference;

import org.apache.http.client.ClientProtocolException;

class ImageDownloadThread extends Thread {
	final ImageLoader owner;

	ImageDownloadThread(ImageLoader loader) {
		super();
		owner = loader;
	}


	@Override
	public void run() {
		while (owner.running) {
			while (owner.pendingTasks.size() > 0) {
				try {
					ImageTask task = (ImageTask) owner.pendingTasks.remove(0);
					byte[] bytes = HttpUtil.fetchBytes(task.url, null, 1);
					task.bitmap = BitmapFileUtil.decodeScaled(bytes, task.width,
							task.height);
					// A task whose bitmap could not be decoded posts no message, so its listener
					// is never called.
					if (task.bitmap != null) { // 保存内存中
						owner.cache.put(task.url, new SoftReference(task.bitmap));

						File dir = owner.context
								.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
						if (dir != null && !dir.exists()) {
							dir.mkdirs();
						}
						int index = task.url.lastIndexOf("/");
						String name = task.url.substring(index + 1);
						File file = new File(dir, name);
						String saveImgPath = file.getAbsolutePath();
						// 保存文件到外部存储
						BitmapFileUtil.saveBitmap(saveImgPath, task.bitmap);

						// The task goes to the loader's handler rather than being called back
						// here, so the listener runs on that handler's looper thread and not on
						// this download thread.
						Message message = Message.obtain();
						message.obj = task;
						owner.handler.sendMessage(message);
					}

				} catch (ClientProtocolException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			synchronized (this) {
				try {
					// Checked under the lock the loader notifies on, so a task queued after the
					// drain is not left waiting.
					if (owner.pendingTasks.isEmpty())
						this.wait();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}

		}
	}
}
