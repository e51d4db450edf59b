package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the database that AssetSqliteHelper copied from the assets. The tables come with the
 * copied file, so creating and upgrading add nothing; AssetSqliteHelper checks afterwards that
 * every table it needs is there.
 */
class DatabaseOpenHelper extends SQLiteOpenHelper {

    final AssetSqliteHelper owner;

    DatabaseOpenHelper(AssetSqliteHelper owner, Context context, String name,
            SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
        this.owner = owner;
    }

    public void onCreate(SQLiteDatabase db) {
    }

    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
