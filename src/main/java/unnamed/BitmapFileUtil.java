package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Pictures kept as files: reading, decoding to a size, saving, and the date file (yyyyMMdd) that
 * tells when the picture folder was started.
 */
public class BitmapFileUtil {

	/** The picture saved at path, or null when there is none. */
	public static Bitmap readBitmap(String path) {
		if (path == null || !new File(path).isFile())
			return null;
		return BitmapFactory.decodeFile(path);
	}

	/** Decodes the bytes, scaled down by a power of two until it is no larger than width x height. */
	public static Bitmap decodeScaled(byte[] bytes, int width, int height) {
		if (bytes == null || bytes.length == 0)
			return null;
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
		int sample = 1;
		while (width > 0 && height > 0
				&& (options.outWidth / (sample * 2) >= width || options.outHeight / (sample * 2) >= height))
			sample *= 2;
		options = new BitmapFactory.Options();
		options.inSampleSize = sample;
		return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
	}

	/** Saves the picture as a PNG file at path. */
	public static void saveBitmap(String path, Bitmap bitmap) throws IOException {
		FileOutputStream out = new FileOutputStream(path);
		try {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} finally {
			out.close();
		}
	}

	/** Makes the folder and writes today's date into the date file at path. */
	public static void initDateFile(String path, File dir) {
		try {
			if (dir != null && !dir.exists())
				dir.mkdirs();
			FileWriter writer = new FileWriter(path);
			writer.write(new SimpleDateFormat("yyyyMMdd").format(new Date()));
			writer.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
