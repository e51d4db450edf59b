package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's own settings kept between starts, in the application's preferences: a flag per key
 * (the user-info prompt keeps under the user's id whether the user wants no further reminder).
 */
public class SettingsStore {
    private final SharedPreferences preferences;

    public SettingsStore(Context context) {
        preferences = context.getSharedPreferences("_sp_settings_store", Context.MODE_PRIVATE);
    }

    public void setBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).commit();
    }
}
