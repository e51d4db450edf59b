/*
 * Background thread that, when savedate.txt is absent from the app's external pictures directory,
 * has BitmapFileUtil initialise it there. ImageLoader starts it only while storage is mounted.
 */
package unnamed;

import android.os.Environment;

import java.io.File;

class PictureDirInitThread extends Thread {
	final ImageLoader owner;

	PictureDirInitThread(ImageLoader o) {
		super();
		owner = o;
	}


	@Override
	public void run() {
		File dir = owner.context
				.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
		File file = new File(dir, "savedate.txt");
		if (file != null && !file.exists()) {
			BitmapFileUtil.initDateFile(file.getAbsolutePath(), dir);
		}
	}
}
