/*
 * Decodes drawable resources into Bitmaps and keeps each one in a single shared map, held only
 * through a WeakReference, so repeat requests for the same resource reuse the bitmap until the
 * garbage collector frees it. After that, getBitmap decodes the resource again.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * 图片缓存
 */
public class BitmapCache {
    private static BitmapCache instance = null;
    private HashMap cache;

    private BitmapCache() {
        cache = new HashMap();
    }

    public static synchronized BitmapCache getInstance() {
        if (instance == null) {
            instance = new BitmapCache();
        }
        return instance;
    }

    public Bitmap getBitmap(Context context, int resourceId) {
        String s = "res_" + resourceId;
        Bitmap bitmap = null;
        WeakReference ref = (WeakReference) cache.get(s);
        if (ref != null) {
            bitmap = (Bitmap) ref.get();
        }
        // This branch covers both a missing entry and an entry whose bitmap was collected. In
        // either case the entry under key "res_" plus the id (for example "res_42") is replaced.
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), resourceId);
            ref = new WeakReference(bitmap);
            cache.put(s, ref);
            bitmap = (Bitmap) ref.get();
        }
        return bitmap;
    }
}
