/*
 * Opens the SQLite database "logo.db" at schema version 5 and creates one table, logos, with an
 * autoincrement _id, name, version, begin and end dates and a blob column. An upgrade drops and
 * recreates that table, discarding its rows.
 */
package unnamed;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

public class LogoDatabaseHelper extends SQLiteOpenHelper implements BaseColumns
{
	public LogoDatabaseHelper(Context context)
	{
		super(context, "logo.db", null, 5);
	}

	@Override
	public void onCreate(SQLiteDatabase database)
	{
		database.beginTransaction();

		try
		{
			String sql = "CREATE TABLE logos (_id integer primary key autoincrement," + "logoname text," + "logoversion integer," + "begindate date,"
					+ "enddate date," + "logocontext blob);";
			database.execSQL(sql);

			// Skipped when execSQL throws, so endTransaction rolls the creation back instead of
			// committing it.
			database.setTransactionSuccessful();
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}
		finally
		{
			database.endTransaction();
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion)
	{
		database.execSQL("DROP TABLE IF EXISTS logos");

		onCreate(database);
	}
}
