/*
 * Creates and opens the SQLite database file.db at schema version 1. It holds a filelist table of
 * per-file download records and a version table that starts with a single row.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

/**
 * 文件数据库创建与打开 FileDatabaseHelper.java
 */
public class FileDatabaseHelper extends SQLiteOpenHelper implements BaseColumns {
	public FileDatabaseHelper(Context context) {
		super(context, "file.db", null, 1);
	}

	/**
	 * 创建File表和version表
	 */
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE filelist (_id integer primary key autoincrement,filename text,path text,type text,option text,purpose text,url text,tip text,state text,appversion text)");
		db.execSQL("CREATE TABLE version (_id integer primary key autoincrement,version text,protocol text)");
		// Seeds version 0 with protocol 1, the same defaults UpdateChecker uses for localVersion
		// and protocol.
		db.execSQL("INSERT INTO version(version,protocol) VALUES( 0,1)");
	}

	/**
	 * Any schema version change throws away every stored row, because both tables are dropped and
	 * then rebuilt empty by onCreate.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS filelist");
		db.execSQL("DROP TABLE IF EXISTS version");
		onCreate(db);
	}
}
