/*
 * Opens a SQLite database that ships as the asset hexin.db. The open method copies the asset into
 * the app's databases folder under dbName when no file is there yet, opens it writable, and keeps
 * it only if every name in the inherited tableNames list is present as a table. The remaining
 * overrides run SQL against that kept handle, so open must succeed before query, rawQuery, execSQL
 * or update are called.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AssetSqliteHelper extends SqlExecutor {
	private Context context;
	private SQLiteDatabase database;

	public AssetSqliteHelper(Context context, String dbName) {
		super(dbName);
		this.context = context;
	}

	/**
	 * 检查所需的表是否都已存在。
	 * 
	 * @param db
	 * @return
	 */
	private boolean hasRequiredTables(SQLiteDatabase db) {
		StringBuilder sb = new StringBuilder();
		// Builds a query such as ... name in ('news', 'user') for two names, then counts how many
		// of them exist as tables.
		sb.append("select count(type) from sqlite_master where type='table' and name in (");
		int lastIndex = tableNames.length - 1;
		for (int i = 0; i < tableNames.length; ++i) {
			sb.append("'").append(tableNames[i]);
			if (i < lastIndex) {
				sb.append("', ");
			} else {
				sb.append("')");
			}
		}
		Cursor cursor = db.rawQuery(sb.toString(), null);
		int tableCount = 0;
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				tableCount = cursor.getInt(0);
			}
			cursor.close();
		}
		// True only when the count equals the list length, for example 2 tables found for 2
		// required.
		return (tableCount == tableNames.length);
	}

	private boolean copyDatabaseFromAssets(File targetFile) {
		InputStream input = null;
		BufferedOutputStream writer = null;
		boolean ok = false;
		if (targetFile != null) {
			try {
				input = context.getAssets().open("hexin.db");
				writer = new BufferedOutputStream(
						new FileOutputStream(targetFile));
				byte[] buf = new byte[10240];
				for (int len = 0; (len = input.read(buf)) > 0;) {
					writer.write(buf, 0, len);
				}
				ok = true;
			} catch (IOException ex) {
				ex.printStackTrace();
			} finally {
				try {
					if (writer != null) {
						writer.flush();
						writer.close();
					}
					if (input != null) {
						input.close();
					}
				} catch (IOException ex) {
					ex.printStackTrace();
				}
			}
		}
		return ok;
	}

	/**
	 * 第一次装载数据库时，从assets中复制到data目录下，以便写入。
	 */
	private void prepareDatabaseFile() {
		String dbFolder = context.getFilesDir().getAbsolutePath();
		// Cuts the path at its last "files", so an <app>/files path becomes <app>/ and the
		// database path becomes <app>/databases/<dbName>.
		dbFolder = dbFolder.substring(0, dbFolder.lastIndexOf("files"));
		dbFolder = dbFolder + "databases/" + dbName;
		File db = new File(dbFolder);
		// An existing file is left alone, so data written to it earlier survives later opens.
		if (!db.exists()) {
			copyDatabaseFromAssets(db);
		}
	}

	@Override
	protected int open() {
		prepareDatabaseFile();
		DatabaseOpenHelper helper = new DatabaseOpenHelper(this,
				context, dbName, null, 1);
		SQLiteDatabase db = helper.getWritableDatabase();
		// 1 signals that the tables were missing; 0 means the handle is kept for later calls.
		int ret = 1;
		if (hasRequiredTables(db)) {
			ret = 0;
			database = db;
		} else {
			db.close();
		}
		return ret;
	}

	@Override
	protected QueryResult query(String sql) {
		QueryResult ret = null;
		Cursor cursor = database.rawQuery(sql, null);
		if (cursor != null) {
			// An empty result yields null, not an empty list, so callers must check for null.
			if (cursor.getCount() > 0) {
				ret = new CursorRowList(cursor);
			}
			cursor.close();
		}
		return ret;
	}

	@Override
	protected int close() {
		if (database != null) {
			database.close();
		}
		return 0;
	}

	/**
	 * 返回查询的数据，由于没有在此类中关闭，后续调用者应当记得关闭。
	 */
	@Override
	protected Cursor rawQuery(String sql) {
		return database.rawQuery(sql, null);
	}

	@Override
	protected int execSQL(String sql) {
		database.execSQL(sql);
		return 0;
	}

	@Override
	protected int update(String sql) {
		return execSQL(sql);
	}
}
