package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;

import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.database.EQLogosProvider;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Splash images kept in logo.db (table logos, through EQLogosProvider). A logo is shown while
 * today lies between its begindate and enddate (yyyyMMdd); of several, the highest logoversion
 * wins. The upgrade service runs start at exit, which drops the logos whose enddate has passed.
 */
public class SplashLoader {
    private static SplashLoader instance;

    private Context context;
    private volatile boolean finished;

    private SplashLoader() {
        finished = false;
    }

    public static synchronized SplashLoader getInstance() {
        if (instance == null) {
            instance = new SplashLoader();
        }

        return instance;
    }

    private static String today() {
        return new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date());
    }

    /**
     * The image bytes of the logo valid today, or null when there is none (the default logo
     * stays).
     */
    public byte[] loadSplashImage(Context ctx) {
        byte[] data = null;
        Cursor cursor = null;

        try {
            String day = today();
            ContentResolver resolver = ctx.getContentResolver();
            cursor = resolver.query(EQLogosProvider.CONTENT_URI, new String[] { "logocontext" },
                "begindate <= ? AND enddate >= ?", new String[] { day, day }, "logoversion DESC");
            if (cursor != null && cursor.moveToFirst()) {
                data = cursor.getBlob(0);
            }
        }
        catch (Exception e) {
            // A missing provider or table means no splash image.
            e.printStackTrace();
        }
        finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return data;
    }

    /**
     * The highest stored logo version, 0 when no logo is stored or no context is attached.
     */
    public int getLogoVersion() {
        int version = 0;
        Context ctx = context;
        if (ctx == null) {
            ctx = HexinApplication.getInstance();
        }
        if (ctx == null) {
            return version;
        }

        Cursor cursor = null;
        try {
            cursor = ctx.getContentResolver().query(EQLogosProvider.CONTENT_URI, new String[] { "logoversion" }, null, null,
                "logoversion DESC");
            if (cursor != null && cursor.moveToFirst()) {
                version = cursor.getInt(0);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return version;
    }

    public void attach(Context ctx) {
        this.context = ctx;
        this.finished = false;
    }

    /**
     * Removes the logos whose enddate is before today, then reports finished.
     */
    public void start(Context ctx) {
        try {
            ctx.getContentResolver().delete(EQLogosProvider.CONTENT_URI, "enddate < ?", new String[] { today() });
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            finished = true;
        }
    }

    public boolean isFinished() {
        return finished;
    }
}
