/*
 * Backs the ConfigResourceLoader operations with Android storage, reaching the activity through
 * context.getMessageSender() on each call. Named streams live in the app's private files
 * directory, with bundled assets as a read fallback; prefix counting, pruning and plain streams
 * use the cache directory; boolean flags go to shared preferences through PreferenceStore. Apart
 * from hasStorage, each method falls back to null, false, -1, the given default or doing nothing
 * when no activity is available. The constructor reads display metrics at once, so an activity
 * must exist when the loader is built.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CacheResourceLoader extends ConfigResourceLoader
{
    private PreferenceStore preferences;
    /**
     * Filled once from the default display at construction and not refreshed later.
     */
    private DisplayMetrics metrics;

    public CacheResourceLoader(BaseManager baseManager)
    {
        super(baseManager);

        preferences = new PreferenceStore(this);
        metrics = new DisplayMetrics();

        baseManager.getMessageSender().getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
    }

    @Override
    public void saveBoolean(String name, boolean value)
    {
        preferences.putBoolean(name, value);
    }

    // Deletes up to count of the oldest cache files whose names start with name
    @Override
    public boolean saveInt(String name, int count)
    {
        boolean success = false;

        Activity activity = context.getMessageSender().getActivity();
        if (activity != null)
        {
            File cacheDir = activity.getCacheDir();
            File[] cacheFiles = cacheDir.listFiles(new CacheDeleteFilter(this, cacheDir, name));
            // listFiles returns null for an unreadable directory, which is handled like no
            // matches.
            if (cacheFiles != null && cacheFiles.length > 0)
            {
                success = true;

                List<File> list = new ArrayList<File>(cacheFiles.length);

                for (int i = 0; i < cacheFiles.length; ++i)
                {
                    list.add(cacheFiles[i]);
                }

                // FileTimeComparator sorts oldest first, so the loop deletes the oldest
                // deleteCount files: five matches with count 2 delete two, with count 9 all five,
                // with count 0 none. Failed deletes are not checked, so true means only that some
                // file matched.
                Collections.sort(list, new FileTimeComparator(this));

                int deleteCount = Math.min(list.size(), count);
                for (int i = 0; i < deleteCount; ++i)
                {
                    list.get(i).delete();
                }
            }
        }

        return success;
    }

    @Override
    public InputStream openAssetStream(String name)
    {
        // openFileInput rejects names containing a path separator, so one leading slash is
        // stripped; a name like "dir/a.xml" still throws IllegalArgumentException and is then read
        // from assets only.
        if (name.startsWith("/"))
        {
            name = name.substring(1);
        }

        InputStream inputStream = null;

        Activity activity = context.getMessageSender().getActivity();
        if (activity != null)
        {
            try
            {
                // A private file takes precedence over a bundled asset of the same name.
                inputStream = activity.openFileInput(name);

            }
            catch (FileNotFoundException e)
            {
                try
                {
                    // A name found in neither place yields null without logging.
                    inputStream = activity.getAssets().open(name);
                }
                catch (FileNotFoundException e2)
                {

                }
                catch (IOException e2)
                {
                    e2.printStackTrace();
                }
            }
            catch (IllegalArgumentException e)
            {
                try
                {

                    inputStream = activity.getAssets().open(name);
                }
                catch (FileNotFoundException e2)
                {

                }
                catch (IOException e2)
                {
                    e2.printStackTrace();
                }
            }
            catch (Exception e)
            {
                // Any other failure is logged and null is returned.
                e.printStackTrace();
            }
        }

        return inputStream;
    }

    @Override
    public OutputStream openAssetOutput(String name)
    {
        if (name.startsWith("/"))
        {
            name = name.substring(1);
        }

        FileOutputStream output = null;

        Activity activity = context.getMessageSender().getActivity();
        if (activity != null)
        {
            try
            {
                // MODE_PRIVATE truncates an existing file; null comes back when there is no
                // activity or the file cannot be opened, so callers must check.
                output = activity.openFileOutput(name, Context.MODE_PRIVATE);
            }
            catch (FileNotFoundException e)
            {
                e.printStackTrace();
            }
        }

        return output;
    }

    @Override
    public boolean hasStorage()
    {
        TelephonyManager telephonyManager = (TelephonyManager) context.getMessageSender().getActivity().getSystemService(Context.TELEPHONY_SERVICE);
        // Only SIM_STATE_ABSENT reports false, so unknown, locked or not-ready SIM states all
        // count as having storage.
        if (telephonyManager.getSimState() == TelephonyManager.SIM_STATE_ABSENT)
        {
            return false;
        }
        else
        {
            return true;
        }
    }

    public boolean getBooleanValue(String name, boolean value)
    {
        // Reads the flag saveBoolean writes, returning the given default when it is unset or no
        // activity is available.
        return preferences.getBoolean(name, value);
    }

    @Override
    public boolean deleteFile(String name)
    {
        if (name.startsWith("/"))
        {
            name = name.substring(1);
        }

        try
        {
            Activity activity = context.getMessageSender().getActivity();
            if (activity != null)
            {
                // The file is checked under the files directory before deleting, so a missing file
                // returns false without calling the activity; exceptions are logged and also give
                // false.
                String path = activity.getFilesDir().getPath() + File.separator + name;
                if (new File(path).exists() == true)
                {
                    return activity.deleteFile(name);
                }
                else
                {
                    return false;
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return false;
    }

    @Override
    public InputStream openFileStream(String name)
    {
        InputStream inputStream = null;

        if (name != null)
        {
            Activity activity = context.getMessageSender().getActivity();
            if (activity != null)
            {
                File cacheDir = activity.getCacheDir();
                File file = new File(cacheDir, name);
                // Unlike openAssetStream this reads the cache directory with no assets fallback,
                // and a missing file returns null before any stream is opened.
                if (!file.exists())
                {
                    return null;
                }

                try
                {
                    inputStream = new FileInputStream(file);
                }
                catch (FileNotFoundException e)
                {
                    e.printStackTrace();
                }
            }
        }

        return inputStream;
    }

    @Override
    public OutputStream openFileOutput(String name)
    {
        FileOutputStream fileOutputStream = null;

        if (name != null)
        {
            Activity activity = context.getMessageSender().getActivity();
            if (activity != null)
            {
                File cacheDir = activity.getCacheDir();
                File file = new File(cacheDir, name);

                try
                {
                    // FileOutputStream truncates an existing cache file of that name.
                    fileOutputStream = new FileOutputStream(file);
                }
                catch (FileNotFoundException e)
                {
                    e.printStackTrace();
                }
            }
        }

        return fileOutputStream;
    }

    // Counts cache files whose names start with prefix; -1 for a null prefix
    @Override
    public int getFileLength(String prefix)
    {
        int fileCount = -1;

        if (prefix != null)
        {
            Activity activity = context.getMessageSender().getActivity();
            if (activity != null)
            {
                File cacheDir = activity.getCacheDir();
                File[] files = cacheDir.listFiles(new CacheCountFilter(this, cacheDir, prefix));
                // An unreadable directory counts as 0, so -1 means only a null prefix or no
                // activity.
                fileCount = files != null ? files.length : 0;
            }
        }

        return fileCount;
    }
}
