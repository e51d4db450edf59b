/*
 * Static helpers that read or write one key of a named private preferences file. Each call opens
 * the file again through the Context it is given, and no state is kept between calls. The many
 * alias methods all pass straight to getString, putString, getInt, putInt or putBoolean, so a
 * change to one of those reaches all of its aliases. Int and boolean reads give the caller's
 * default for a missing key.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes one value of a private SharedPreferences file; each write is committed at
 * once. A missing string reads as null, a missing long as 0.
 */
public class SharedPrefs {

    /**
     * The file is looked up by name on each call; this class never caches the SharedPreferences
     * handle.
     */
    private static SharedPreferences open(Context context, String fileName) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String fileName, String key) {
        return open(context, fileName).getString(key, null);
    }

    public static String readString(Context context, String fileName, String key) {
        return getString(context, fileName, key);
    }

    public static String getValue(Context context, String fileName, String key) {
        return getString(context, fileName, key);
    }

    /**
     * commit writes before it returns, on the calling thread, and its boolean result is not passed
     * back to the caller.
     */
    public static void putString(Context context, String fileName, String key, String value) {
        open(context, fileName).edit().putString(key, value).commit();
    }

    public static void saveString(Context context, String fileName, String key, String value) {
        putString(context, fileName, key, value);
    }

    public static void saveValue(Context context, String fileName, String key, String value) {
        putString(context, fileName, key, value);
    }

    public static void putValue(Context context, String fileName, String key, String value) {
        putString(context, fileName, key, value);
    }

    /**
     * This overload stores an int entry, not a string, so the key must be read back with getInt or
     * loadInt; SharedPreferences throws ClassCastException when getString reads an int entry.
     */
    public static void putValue(Context context, String fileName, String key, int value) {
        putInt(context, fileName, key, value);
    }

    public static int getInt(Context context, String fileName, String key, int defaultValue) {
        return open(context, fileName).getInt(key, defaultValue);
    }

    public static int loadInt(Context context, String fileName, String key, int defaultValue) {
        return getInt(context, fileName, key, defaultValue);
    }

    public static void putInt(Context context, String fileName, String key, int value) {
        open(context, fileName).edit().putInt(key, value).commit();
    }

    public static void saveInt(Context context, String fileName, String key, int value) {
        putInt(context, fileName, key, value);
    }

    public static long getLong(Context context, String fileName, String key) {
        return open(context, fileName).getLong(key, 0L);
    }

    public static void putLong(Context context, String fileName, String key, long value) {
        open(context, fileName).edit().putLong(key, value).commit();
    }

    public static boolean getBoolean(Context context, String fileName, String key, boolean defaultValue) {
        return open(context, fileName).getBoolean(key, defaultValue);
    }

    public static void putBoolean(Context context, String fileName, String key, boolean value) {
        open(context, fileName).edit().putBoolean(key, value).commit();
    }

    public static void saveBoolean(Context context, String fileName, String key, boolean value) {
        putBoolean(context, fileName, key, value);
    }

    public static void setBoolean(Context context, String fileName, String key, boolean value) {
        putBoolean(context, fileName, key, value);
    }

    /**
     * Once the key is removed, later reads give null, 0 or the caller's default again.
     */
    public static void remove(Context context, String fileName, String key) {
        open(context, fileName).edit().remove(key).commit();
    }

    /**
     * Starts the comma-joined list of read message ids as empty when none is stored yet.
     */
    public static void initReadedMsgIds(Context context, String fileName, String key) {
        // Only a missing key is set, so a list already stored, even an empty one, is kept;
        // afterwards getString returns "" rather than null.
        if (getString(context, fileName, key) == null) {
            putString(context, fileName, key, "");
        }
    }
}
