/*
 * Loads bitmaps by URL through three tiers. It checks the in-memory soft-reference cache first,
 * then a file named after the URL's last path segment in the app's external pictures directory. On
 * a miss it queues a download for ImageDownloadThread. The constructor starts that thread at once.
 * Downloaded results come back through ImageResultHandler, which calls each task's
 * BitmapLoadListener on the looper of the thread that created this loader.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 与业务分离,处理图片
 * 
 */
public class ImageLoader {

    /**
     * Values are SoftReferences, so the GC may clear cached bitmaps under memory pressure. A
     * cleared entry is removed on its next lookup. It and the queue are synchronized, since the
     * download thread writes them while callers read them.
     */
    Map cache;
    /**
     * 任务队列
     */
    List pendingTasks;
    /**
     * The download thread's outer loop runs while this is true.
     */
    boolean running = true;
    private Thread loaderThread = new ImageDownloadThread(this);
    /**
     * Created during field initialisation with Handler's no-argument constructor, so it binds to
     * the looper of the thread constructing the loader.
     */
    Handler handler = new ImageResultHandler(this);
    Context context;

    public ImageLoader(Context c) {
        context = c;
        cache = Collections.synchronizedMap(new HashMap());
        pendingTasks = Collections.synchronizedList(new ArrayList());
        // Started only after cache and pendingTasks are assigned, because the thread's run loop
        // reads both right away.
        loaderThread.start();
    }

    /**
     * 读取图本地库，读不到读网络,如果读取不到，返回null
     * 
     * @param path 地址
     * @param cb 回调
     * @return 返回bitmap
     */
    public Bitmap loadBitmap(String path, BitmapLoadListener cb) {
        Bitmap bitmap = null;
        if (cache.containsKey(path)) {
            SoftReference<Bitmap> data = (SoftReference<Bitmap>) cache.get(path);
            bitmap = data.get();
            if (bitmap != null) {
                return bitmap;
            }
            // bitmap为空时,清除脏数据
            cache.remove(path);
        }
        // The file name is the text after the last '/': "a/b/c.png" gives "c.png", and a path
        // without '/' is used whole, since lastIndexOf returns -1.
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        int index = path.lastIndexOf("/");
        String name = path.substring(index + 1);
        File file = new File(dir, name);
        String saveImgPath = file.getAbsolutePath();
        // A bitmap read from the file is returned directly without being put into the cache.
        bitmap = BitmapFileUtil.readBitmap(saveImgPath);
        // On a miss the method returns null now, and the bitmap reaches cb later. Two calls for
        // the same URL before it finishes queue two tasks.
        if (bitmap == null) {
            ImageTask task = new ImageTask(this);
            task.url = path;
            task.callback = cb;
            pendingTasks.add(task);
            // The notify is made while holding the thread object's monitor, matching the wait the
            // download thread performs on itself.
            synchronized (loaderThread) {
                loaderThread.notify();
            }
        }
        return bitmap;
    }

    /**
     * Same lookup as loadBitmap, but a queued download is scaled to width by height instead of the
     * default 90 by 90. A cache hit returns the bitmap at whatever size it was stored.
     */
    public Bitmap loadBitmapSized(String path, BitmapLoadListener cb, int width, int height) {
        Bitmap bitmap = null;
        if (cache.containsKey(path)) {
            SoftReference<Bitmap> data = (SoftReference<Bitmap>) cache.get(path);
            bitmap = data.get();
            if (bitmap != null) {
                return bitmap;
            }
            // bitmap为空时,清除脏数据
            cache.remove(path);
        }
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        int index = path.lastIndexOf("/");
        String name = path.substring(index + 1);
        File file = new File(dir, name);
        String saveImgPath = file.getAbsolutePath();
        bitmap = BitmapFileUtil.readBitmap(saveImgPath);
        if (bitmap == null) {
            ImageTask task = new ImageTask(this);
            task.url = path;
            task.callback = cb;
            task.width = width;
            task.height = height;
            pendingTasks.add(task);
            synchronized (loaderThread) {
                loaderThread.notify();
            }
        }
        return bitmap;
    }

    /**
     * 初始化图片存储
     */
    public void initPictureDir() {
        // The directory setup runs on its own thread, and only while external storage is mounted.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            PictureDirInitThread pictureDirInitThread = new PictureDirInitThread(this);
            pictureDirInitThread.start();
        }
    }

}
