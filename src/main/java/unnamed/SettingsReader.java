package unnamed;

import android.content.Context;

/**
 * SharedPrefs under the names some callers use: read* and write* go to the same private
 * SharedPreferences file and key, and each write is committed at once.
 */
public class SettingsReader extends SharedPrefs {

    public static String readValue(Context context, String fileName, String key) {
        return getString(context, fileName, key);
    }

    public static void writeValue(Context context, String fileName, String key, String value) {
        putString(context, fileName, key, value);
    }

    public static void writeString(Context context, String fileName, String key, String value) {
        putString(context, fileName, key, value);
    }

    public static void saveString(Context context, String fileName, String key, String value) {
        writeValue(context, fileName, key, value);
    }

    public static int readInt(Context context, String fileName, String key, int defaultValue) {
        return getInt(context, fileName, key, defaultValue);
    }

    public static boolean readBoolean(Context context, String fileName, String key, boolean defaultValue) {
        return getBoolean(context, fileName, key, defaultValue);
    }

    public static void writeBoolean(Context context, String fileName, String key, boolean value) {
        putBoolean(context, fileName, key, value);
    }
}
