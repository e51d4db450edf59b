/*
 * Keeps a SQLite table "filelist" through FileDatabaseHelper, and opens, copies and launches
 * downloaded files. Each database method opens a writable database into the shared db field, runs
 * one query, insert, update or delete, and closes it in finally. Calls on one instance therefore
 * should not overlap. Exceptions are printed or swallowed and become default returns.
 * finishDownload reads a row's type and sets its state to "0"; for type "exe" it copies the file
 * to a fixed external-storage folder and notifies the listener. hasPendingDownload later finds
 * rows with state 0 and keeps the name in currentFile.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Vector;

/**
 * 下载文件之文件存储类<br>
 */
public class DownloadFileStore {

	/**
	 * Reassigned by every database method and closed in its finally block; close() also sets it to
	 * null.
	 */
	private SQLiteDatabase db;
	/**
	 * Read from the frame's activity holder when the object is constructed, so an activity must
	 * exist by then; openFile starts activities with it.
	 */
	private Context context = ModuleManager.getFrame()
			.getActivityHolder().getActivity();

	private FileDatabaseHelper helper = new FileDatabaseHelper(context);
	private String currentFile;

	/**
	 * 获取下载的文件<br>
	 * 
	 * @param filename
	 *            String
	 * @return File
	 */
	private File getDownloadFile(String filename) {
		// The path is the external storage root plus a fixed subfolder plus filename. Null is
		// returned only when the state is MEDIA_REMOVED; other unavailable states still give a
		// path, so callers check exists().
		File getpath = Environment.getExternalStorageDirectory();

		if (!Environment.getExternalStorageState().equals(
				Environment.MEDIA_REMOVED)) {
			return new File(getpath.getPath() + File.separator
					+ "10jqka" + File.separator + filename);
		}
		return null;
	}

	// 检查文件的mimetype
	private String getMimeType(File file) {
		String type = "*/*";
		String fName = file.getName();
		/* 取得扩展名 */
		String end = fName.substring(fName.lastIndexOf(".") + 1, fName.length())
				.toLowerCase();
		/* 依扩展名的类型决定MimeType */

		if (end.equals("m4a") || end.equals("mp3") || end.equals("mid")
				|| end.equals("xmf") || end.equals("ogg") || end.equals("wav")) {
			type = "audio/*";
		} else if (end.equals("3gp") || end.equals("mp4")) {
			type = "video/*";
		} else if (end.equals("jpg") || end.equals("gif") || end.equals("png")
				|| end.equals("jpeg") || end.equals("bmp")) {
			type = "image/*";
		} else if (end.equals("apk")) {
			// The package-archive type lets the system installer handle .apk files opened through
			// openFile.
			type = "application/vnd.android.package-archive";
		} else {
			type = "*/*";
		}
		return type;
	}

	/**
	 * 获取数据库中记录的应用版本<br>
	 * 
	 * @return String
	 */
	public String getAppVersion() {
		String appVersion = null;
		try {
			db = helper.getWritableDatabase();
			// No selection or ordering, so the value comes from whichever row the query returns
			// first. It is null when the table is empty or on error.
			Cursor cursor = db.query("filelist", new String[] { "appversion" },
					null, null, null, null, null);
			if (cursor != null) {
				// The result of moveToFirst is ignored; the getCount check guards the read
				// instead.
				cursor.moveToFirst();
				appVersion = cursor.getCount() > 0 ? cursor.getString(0) : null;
				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.close();
			}
		}
		return appVersion;
	}

	/**
	 * 插入FilePo的信息<br>
	 * 
	 * @param deviceInfos
	 *            Vector
	 * @return Vector
	 */
	public Vector insertFileInfo(Vector deviceInfos, String conframe) {
		try {
			db = helper.getWritableDatabase();
			ContentValues values = new ContentValues();
			// Only the first element is read. An empty vector throws here, the exception is
			// caught, and the vector is returned unchanged.
			DeviceInfo info = (DeviceInfo) deviceInfos.get(0);

			// DeviceInfo fields go into columns with unrelated names: app version into "filename",
			// account id into "type", brand into "appversion". Reads elsewhere in this class
			// depend on this mapping.
			values.put("filename", info.getAppVersion());
			values.put("path", conframe);
			values.put("type", info.getAccountId());
			values.put("option", info.getDeviceId());
			values.put("purpose", info.getOsVersion());
			values.put("url", info.getUserName());
			values.put("tip", info.getNetworkType());
			// New rows start with state "1"; finishDownload later sets "0" on a matching row.
			values.put("state", "1");
			values.put("appversion", info.getBrand());
			db.insert("filelist", null, values);
			// The vector is emptied and refilled with one copy that mirrors the stored row, with
			// carrier holding conframe and country holding the state "1".
			deviceInfos.removeAllElements();
			DeviceInfo updated = new DeviceInfo();
			updated.setAppVersion(info.getAppVersion());
			updated.setCarrier(conframe);
			updated.setAccountId(info.getAccountId());
			updated.setDeviceId(info.getDeviceId());
			updated.setOsVersion(info.getOsVersion());
			updated.setUserName(info.getUserName());
			updated.setNetworkType(info.getNetworkType());
			updated.setCountry("1");
			updated.setBrand(info.getBrand());
			deviceInfos.add(updated);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.close();
			}
		}
		return deviceInfos;
	}

	/**
	 * 打开文件的函数<br>
	 * 
	 * @param f
	 *            File
	 */
	public void openFile(File f) {
		Intent intent = new Intent();
		// The viewer is started as a new task, with the file URI and MIME type from getMimeType.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(android.content.Intent.ACTION_VIEW);
		String type = getMimeType(f);
		intent.setDataAndType(Uri.fromFile(f), type);
		context.startActivity(intent);
	}

	/**
	 * 更新指定文件的状态<br>
	 * 
	 * @param value
	 *            String
	 */
	public void updateState(String value, String state) {
		try {
			db = helper.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("state", state);
			// Updates every row whose filename equals value; no match updates nothing and raises
			// no error.
			String sqlfilter = "filename = ?";
			db.update("filelist", values, sqlfilter, new String[] { value });
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.close();
			}
		}
	}

	/**
	 * 下载完成后的处理<br>
	 * 
	 * @param dirpath
	 *            String
	 * @param filename
	 *            String
	 */
	public void finishDownload(String dirpath, String filename,
			DownloadListener listener, Vector deviceInfos) {
		try {
			db = helper.getWritableDatabase();
			// The row is looked up by the file's name only; dirpath plays no part in the match.
			File f = new File(dirpath + File.separator + filename);
			String type = null;
			Cursor cursor = db
					.query("filelist",
							new String[] { "filename", "type", "option",
									"purpose", "appversion" },
							"filename = ?", new String[] { f.getName() }, null,
							null, null);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					type = cursor.getString(1);
					// updateState runs its own open and close cycle on the shared db field.
					updateState(f.getName(), "0");
				}
				cursor.close();
			}
			// type stays null when no row matches, so both that case and any non-"exe" type stop
			// here. Only the first matching row's "type" column counts.
			if (!"exe".equalsIgnoreCase(type)) {
				return;
			}
			// The source is deleted only after a successful copy. The listener is called whether
			// the copy succeeded or not.
			if (copyFileToExternal(dirpath, filename)) {
				f.delete();
			}
			if (listener == null) {
				return;
			}
			listener.onDownloadfinish(dirpath, filename);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.close();
			}
		}
	}

	/**
	 * 清空数据库中的文件信息<br>
	 */
	public void clearFileList() {
		try {
			db = helper.getWritableDatabase();
			// The where clause "1" matches every row; errors here are ignored silently.
			db.delete("filelist", "1", null);// 删除所有记录
		} catch (Exception e) {
		} finally {
			if (db != null) {
				db.close();
			}
		}
	}

	/**
	 * 拷贝文件到外部的SD卡<br>
	 * 
	 * @return 拷贝成功返回true
	 */
	public boolean copyFileToExternal(String dirpath, String filename) {
		boolean copied = false;
		File sourceFile = new File(dirpath + File.separator + filename);
		File outFile = null;
		File externalRoot = Environment.getExternalStorageDirectory();

		// When the state is MEDIA_REMOVED nothing is copied and false is returned.
		if (!Environment.getExternalStorageState().equals(
				Environment.MEDIA_REMOVED)) {
			File exportDir = new File(externalRoot.getPath() + File.separator
					+ "10jqka");
			if (!exportDir.exists()) {
				exportDir.mkdirs();
			}
			// The copy keeps the source file's name and overwrites any existing file of that name
			// in the folder.
			outFile = new File(externalRoot.getPath() + File.separator
					+ "10jqka" + File.separator
					+ sourceFile.getName());
			InputStream inputStream = null;
			OutputStream outputStream = null;
			try {
				inputStream = new FileInputStream(sourceFile);
				outputStream = new FileOutputStream(outFile);
				byte[] buffer = new byte[1024];
				int numRead;
				// Copies in chunks of up to 1024 bytes until read returns -1 at end of stream.
				while ((numRead = inputStream.read(buffer)) > 0) {
					outputStream.write(buffer, 0, numRead);
				}
				outputStream.flush();
				outputStream.close();
				inputStream.close();
				// Set only after both streams have closed without error. The second close in
				// finally then has no effect.
				copied = true;
			} catch (Exception e) {
				copied = false;
			} finally {
				try {
					if (outputStream != null) {
						outputStream.close();
					}
				} catch (Exception e) {
				}
				try {
					if (inputStream != null) {
						inputStream.close();
					}
				} catch (Exception e) {
				}
			}
		}
		return copied;
	}

	/**
	 * 判断是否有状态为0的文件，并记录其文件名<br>
	 * 
	 * @return boolean
	 */
	public boolean hasPendingDownload() {
		boolean found = false;
		try {
			db = helper.getWritableDatabase();
			Cursor cursor = db.query("filelist", new String[] { "filename",
					"state" }, "state = 0", null, null, null, null);
			// Only the first matching row is used. Its filename is saved in currentFile; if
			// nothing is found, currentFile keeps its previous value.
			if (cursor == null || !cursor.moveToFirst()) {
				found = false;
			} else {
				currentFile = cursor.getString(0);
				found = true;
			}
			if (cursor != null) {
				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.close();
			}
		}
		return found;
	}

	// 取到数据库中第一个filename
	public String getFirstFileName() {
		// Returns "" when no row exists or on error, while getFirstPurpose returns null in those
		// cases.
		String filename = "";
		try {
			db = helper.getWritableDatabase();
			Cursor cursor = db.query("filelist", new String[] { "filename",
					"purpose" }, null, null, null, null, null);
			Cursor result = cursor;
			if (result != null && result.moveToFirst()) {
				filename = result.getString(0);
			}
			if (cursor != null) {
				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.close();
			}
		}
		return filename;
	}

	public String getCurrentFile() {
		return currentFile;
	}

	// 取到数据库中第一个file的purpose
	public String getFirstPurpose() {
		String purpose = null;
		try {
			db = helper.getWritableDatabase();
			Cursor cursor = db.query("filelist", new String[] { "purpose" },
					"", null, null, null, null);
			Cursor result = cursor;
			if (result != null && result.moveToFirst()) {
				purpose = result.getString(0);
			}
			if (cursor != null) {
				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.close();
			}
		}
		return purpose;
	}

	// 打开第一个exe类型的文件
	public void openFirstExe() {
		try {
			db = helper.getWritableDatabase();
			Cursor cursor = db.query("filelist", new String[] { "filename",
					"path", "type", "option", "purpose", "appversion" },
					"type = 'exe'", null, null, null, null);
			Cursor result = cursor;
			String filename = null;
			if (result != null) {
				if (result.moveToFirst()) {
					filename = result.getString(0);
					// The path column is read here but its value is discarded; only the filename
					// is used.
					result.getString(1);
				}
				cursor.close();
			}
			if (filename == null) {
				return;
			}
			// The file is looked for in the external-storage folder that copyFileToExternal writes
			// to, not in the download directory.
			File f = getDownloadFile(filename);
			if (f != null && f.exists()) {
				openFile(f);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.close();
			}
		}
	}

	public void close() {
		if (db != null) {
			db.close();
		}
		if (helper != null) {
			helper.close();
		}
		db = null;
		// Once helper is null, any later database call on this instance throws inside its try
		// block and returns its default.
		helper = null;
	}
}
