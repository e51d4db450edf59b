package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Schema owner for push.db. The version in openDatabase is 1.
 */
class PushDatabaseHelper extends SQLiteOpenHelper {
	final PushService owner;

	PushDatabaseHelper(PushService paramPushService, Context paramContext, String paramString, SQLiteDatabase.CursorFactory paramCursorFactory, int paramInt) {
		super(paramContext, paramString, paramCursorFactory, paramInt);
		this.owner = paramPushService;
	}

	private void createTable(SQLiteDatabase paramSQLiteDatabase) {
		// Column order matters: the queries in PushService read cursor columns by index.
		// AUTOINCREMENT keeps deleted _id values from being reused.
		String[][] arrayOfString = {
				{
						"_id", "INTEGER PRIMARY KEY AUTOINCREMENT"
				}

				, {
				"content", "TEXT"
		}, {
				"stockcode", "TEXT"
		}, {
				"seq", "TEXT"
		}, {
				"importance", "INTEGER"
		}, {
				"type", "INTEGER"
		}, {
				"flag", "INTEGER"
		}, {
				"time", "TEXT"
		}, {
				"pushid", "TEXT"
		}
		};
		StringBuilder localStringBuilder1 = new StringBuilder().append("CREATE TABLE push_message (");
		int i = 1;
		for (int j = 0; j < arrayOfString.length; j++) {
			if (i != 0) {
				i = 0;
			} else {
				localStringBuilder1.append(", ");
			}
			String str1 = arrayOfString[j][0];
			localStringBuilder1.append(str1).append(" ");
			String str2 = arrayOfString[j][1];
			localStringBuilder1.append(str2);
		}
		localStringBuilder1.append(")");
		String str3 = localStringBuilder1.toString();
		paramSQLiteDatabase.execSQL(str3);
	}

	@Override
	public void onCreate(SQLiteDatabase paramSQLiteDatabase) {
		createTable(paramSQLiteDatabase);
	}

	@Override
	public void onUpgrade(SQLiteDatabase paramSQLiteDatabase, int paramInt1, int paramInt2) {
		// An upgrade discards all stored messages.
		paramSQLiteDatabase.execSQL("DROP TABLE IF EXISTS push_message");
		createTable(paramSQLiteDatabase);
	}
}
