/*
 * Reads and writes boolean flags in the private shared-preferences file "simple_database", looking
 * up the activity through the owning loader's context on every call. Without an activity,
 * getBoolean returns the caller's default and putBoolean writes nothing.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

class PreferenceStore
{

    final CacheResourceLoader loader;

    PreferenceStore(CacheResourceLoader loader)
    {
        super();
        this.loader = loader;
    }

    public boolean getBoolean(String name, boolean defaultValue)
    {
        Activity activity = loader.context.getMessageSender().getActivity();
        boolean value = defaultValue;

        if (activity != null)
        {
            SharedPreferences sharedPreferences = activity.getSharedPreferences("simple_database", Context.MODE_PRIVATE);
            if (sharedPreferences != null)
            {
                value = sharedPreferences.getBoolean(name, defaultValue);
            }
        }

        return value;
    }

    public void putBoolean(String name, boolean value)
    {
        Activity activity = loader.context.getMessageSender().getActivity();
        if (activity != null)
        {
            SharedPreferences.Editor editor = activity.getSharedPreferences("simple_database", Context.MODE_PRIVATE).edit();
            editor.putBoolean(name, value);
            // commit writes synchronously on the calling thread; its success result is not
            // checked.
            editor.commit();
        }
    }

}
