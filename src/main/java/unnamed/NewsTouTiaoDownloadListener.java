/*
 * Reacts to a finished image download for a NewsTouTiao list. It removes the file name from the
 * pending set, so NewsTouTiaoAdapter next decodes the file from the cache instead of requesting it
 * again. It then posts message 1 so NewsTouTiaoHandler redraws the list on its own thread.
 * Progress and stop events are ignored.
 */
package unnamed;

import android.os.Message;

import com.evtanix.android.component.NewsTouTiao;

public class NewsTouTiaoDownloadListener implements FileDownloadListener {
    final NewsTouTiao newsTouTiao;

    /**
     * The marker is dropped; it only selects this public constructor.
     */
    public NewsTouTiaoDownloadListener(NewsTouTiao newsTouTiao, NewsTouTiaoMarker marker) {
        this(newsTouTiao);
    }

    private NewsTouTiaoDownloadListener(NewsTouTiao newsTouTiao) {
        this.newsTouTiao = newsTouTiao;
    }

    public void onNotifyProgress(String filename, boolean isFirstTimes, long downloaded, long totalLength) {
    }

    public void onNotifyfinish(String destdir, String filename) {
        NewsTouTiao.getPendingCallbacks(this.newsTouTiao).remove(filename);
        // A redraw is requested through the handler rather than done directly, since this
        // callback's thread is not known to be the one owning the list.
        Message message = new Message();
        message.what = 1;
        NewsTouTiao.getNewsHandler(this.newsTouTiao).sendMessage(message);
    }

    public void onNotifyStoped() {
    }
}
