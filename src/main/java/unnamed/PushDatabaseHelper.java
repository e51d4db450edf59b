/*
 * Gives the push database a single push_message table built from a column list, and rebuilds that
 * table from scratch on any version upgrade.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class PushDatabaseHelper extends SQLiteOpenHelper {
	final PushService owner;

	PushDatabaseHelper(PushService owner, Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
		this.owner = owner;
	}

	private void createTable(SQLiteDatabase db) {
		String[][] columns = {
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
		StringBuilder sql = new StringBuilder().append("CREATE TABLE push_message (");
		// first makes the loop put ", " before every column except the first, so the statement
		// reads "_id INTEGER PRIMARY KEY AUTOINCREMENT, content TEXT, ...".
		int first = 1;
		for (int j = 0; j < columns.length; j++) {
			if (first != 0) {
				first = 0;
			} else {
				sql.append(", ");
			}
			sql.append(columns[j][0]).append(" ");
			sql.append(columns[j][1]);
		}
		sql.append(")");
		db.execSQL(sql.toString());
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		createTable(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// An upgrade discards all stored messages rather than migrating rows, then recreates the
		// current schema.
		db.execSQL("DROP TABLE IF EXISTS push_message");
		createTable(db);
	}
}
