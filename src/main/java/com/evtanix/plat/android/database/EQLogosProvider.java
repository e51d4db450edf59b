/*
 * Serves the "logos" table through a ContentProvider under the com.evtanix.plat.android.logo
 * authority. URI_MATCHER sorts each URI into the whole table (logos) or a single row (logos/#).
 * Single-row query, delete and update take the id from the second path segment and add an _id
 * condition, while insert accepts only the table URI. onCreate opens one writable database from
 * LogoDatabaseHelper, and every operation reuses it. Successful inserts, and every delete and
 * update, notify the content resolver so observers of the URI see the change.
 */
package com.evtanix.plat.android.database;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import unnamed.LogoDatabaseHelper;

public class EQLogosProvider extends ContentProvider {

    /**
     * URI，查询数据。
     */
    public static final Uri CONTENT_URI = Uri.parse("content://com.evtanix.plat.android.logo/logos");
    //表名
    private static final String TABLE_NAME = "logos";
    /**
     * match returns -1, the no-match code, for any URI not added below.
     */
    private static final UriMatcher URI_MATCHER = new UriMatcher(-1);
    /**
     * 匹配类型
     */
    private static final int MATCHED_MUTI = 1; // 查询多条数据
    private static final int MATCHED_SINGLE = 2; // 查询单条数据
    static {
        URI_MATCHER.addURI("com.evtanix.plat.android.logo", "logos", MATCHED_MUTI);
        URI_MATCHER.addURI("com.evtanix.plat.android.logo", "logos/#", MATCHED_SINGLE);
    }
    /**
     * 内部DB Helper
     */
    private LogoDatabaseHelper dbHelper;
    /**
     * 操作数据库句柄
     */
    private SQLiteDatabase database;

    /**
     * 操作DB
     *
     */
    public boolean onCreate() {

        dbHelper = new LogoDatabaseHelper(getContext());
        database = dbHelper.getWritableDatabase();

        // false tells the platform the provider failed to start when no database was opened.
        return (database == null) ? false : true;
    }

    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        qb.setTables(TABLE_NAME);

        // A URI that matches neither pattern falls through to a whole-table query here. getType,
        // insert, delete and update throw for it instead.
        switch (URI_MATCHER.match(uri)) {
            case MATCHED_MUTI:
                break;

            case MATCHED_SINGLE:
                // The row condition, such as _id=7, is combined with the caller's selection by the
                // builder.
                qb.appendWhere("_id" + "=" + uri.getPathSegments().get(1));
                break;
            default:
                break;
        }

        String orderBy;
        // With no sort order given, rows come back ordered by _id ascending.
        if (TextUtils.isEmpty(sortOrder)) {
            orderBy = "_id";
        } else {
            orderBy = sortOrder;
        }

        Cursor c = qb.query(database, projection, selection, selectionArgs, null, null, orderBy);
        // The cursor is told when notifyChange is called for this URI.
        c.setNotificationUri(getContext().getContentResolver(), uri);
        return c;
    }

    public String getType(Uri uri) {
        String contentType;
        switch (URI_MATCHER.match(uri)) {
            case MATCHED_MUTI:
                contentType = "vnd.android.cursor.dir/vnd.hexin.logos";
                break;
            case MATCHED_SINGLE:
                contentType = "vnd.android.cursor.item/vnd.hexin.logos";
                break;
            default:
                throw new IllegalArgumentException("Unsupported URI: " + uri);
        }
        return contentType;
    }

    public Uri insert(Uri uri, ContentValues initialValues) {
        // Validate the requested uri
        if (URI_MATCHER.match(uri) != MATCHED_MUTI) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }

        ContentValues values;
        if (initialValues != null) {
            // Copying leaves the caller's values unchanged. A null argument becomes an empty
            // ContentValues.
            values = new ContentValues(initialValues);
        } else {
            values = new ContentValues();
        }
        long rowId = 0;
        try {
            database.beginTransaction();
            rowId = database.insert(TABLE_NAME, null, values);
            database.setTransactionSuccessful();

            if (rowId > 0) {
                Uri noteUri = ContentUris.withAppendedId(CONTENT_URI, rowId);
                getContext().getContentResolver().notifyChange(noteUri, null);
                return noteUri;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // endTransaction commits if setTransactionSuccessful ran and rolls back otherwise.
                database.endTransaction();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public int delete(Uri uri, String where, String[] whereArgs) {
        int count = 0;
        switch (URI_MATCHER.match(uri)) {
            case MATCHED_MUTI:
                count = database.delete(TABLE_NAME, where, whereArgs);
                break;
            case MATCHED_SINGLE:
                String noteId = uri.getPathSegments().get(1);
                // The row id is ANDed with the caller's where clause. logos/7 with where "name=?"
                // becomes "_id=7 AND (name=?)".
                count = database.delete(TABLE_NAME, "_id" + "=" + noteId
                        + (!TextUtils.isEmpty(where) ? " AND (" + where + ')' : ""), whereArgs);
                break;
            default:
                throw new IllegalArgumentException("Unsupported URI: " + uri);
        }
        // Observers are notified even when no row was deleted.
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    public int update(Uri uri, ContentValues values, String where, String[] whereArgs) {
        int count = 0;
        switch (URI_MATCHER.match(uri)) {
            case MATCHED_MUTI:
                // If the update throws, the exception is logged, the transaction rolls back and
                // count stays 0.
                database.beginTransaction();
                try {
                    count = database.update(TABLE_NAME, values, where, whereArgs);
                    database.setTransactionSuccessful();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    try {
                        database.endTransaction();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case MATCHED_SINGLE:
                String noteId = uri.getPathSegments().get(1);
                database.beginTransaction();
                try {
                    count = database.update(TABLE_NAME, values,
                            "_id" + "=" + noteId + (!TextUtils.isEmpty(where) ? " AND (" + where + ')' : ""),
                            whereArgs);
                    database.setTransactionSuccessful();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    try {
                        database.endTransaction();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            default:
                throw new IllegalArgumentException("Unsupported URI: " + uri);
        }

        // Observers of the given URI are notified even when count is 0.
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

}
