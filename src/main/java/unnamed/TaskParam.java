package unnamed;

import com.evtanix.android.component.NewsTouTiao;

import java.io.File;

/**
 * Deletes the cached headline images that are older than seven days. Runs on its own thread,
 * started when the list is first shown and when it is removed.
 */
public class TaskParam implements Runnable {

    private static final long MAX_AGE = 7L * 24 * 60 * 60 * 1000;

    final NewsTouTiao touTiao;

    public TaskParam(NewsTouTiao touTiao) {
        this.touTiao = touTiao;
    }

    public void run() {
        String path = NewsTouTiao.getImageCachePath(touTiao);
        if (path == null) {
            return;
        }
        File[] files = new File(path).listFiles();
        if (files == null) {
            return;
        }
        long now = System.currentTimeMillis();
        for (int i = 0; i < files.length; i++) {
            if (files[i].isFile() && now - files[i].lastModified() > MAX_AGE) {
                files[i].delete();
            }
        }
    }
}
