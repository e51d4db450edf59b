package unnamed;

import android.content.Context;

/**
 * The stock database of the app (hexin.db), copied from the assets on first use.
 */
public class HexinSqliteHelper extends AssetSqliteHelper {

	public HexinSqliteHelper(Context context, String dbName) {
		super(context, dbName);
	}
}
