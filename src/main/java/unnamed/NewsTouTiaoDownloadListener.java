package unnamed;

import android.os.Message;

import com.evtanix.android.component.NewsTouTiao;

/**
 * Image download callback. It drops the finished name from the pending set, then posts code 1 so
 * rows redraw from the cache file.
 */
public class NewsTouTiaoDownloadListener implements FileDownloadListener {
    final NewsTouTiao newsTouTiao;

    /**
     * The marker is ignored.
     */
    public NewsTouTiaoDownloadListener(NewsTouTiao newsTouTiao, NewsTouTiaoMarker marker) {
        this(newsTouTiao);
    }

    private NewsTouTiaoDownloadListener(NewsTouTiao newsTouTiao) {
        this.newsTouTiao = newsTouTiao;
    }

    public void onNotifyProgress(String str, boolean z, long j, long j2) {
    }

    public void onNotifyfinish(String str, String str2) {
        NewsTouTiao.getPendingCallbacks(this.newsTouTiao).remove(str2);
        Message message = new Message();
        message.what = 1;
        NewsTouTiao.getNewsHandler(this.newsTouTiao).sendMessage(message);
    }

    public void onNotifyStoped() {
    }
}
