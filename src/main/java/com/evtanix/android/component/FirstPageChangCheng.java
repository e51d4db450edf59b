package com.evtanix.android.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.evtanix.plat.android.R;

import java.util.ArrayList;

import unnamed.ConfigData;
import unnamed.ExecutorHolder;
import unnamed.FirstPageChangChengHandler;
import unnamed.HttpUtil;
import unnamed.ShowFrameRequest;
import unnamed.ServiceFacade;

/**
 * The ChangCheng home page: the broker's entries (FirstPage) under its banner, the ad server's
 * image of type "changcheng" (ConfigData.baseUrl, as ADViewPapers asks), and the personal center
 * button (3091). Each time the page comes to the front the handler refreshes it (message 3): a
 * banner not yet shown is fetched again; a fetched banner is shown (message 0), a failed fetch
 * is told (message 4).
 */
public class FirstPageChangCheng extends FirstPage implements PlainPageLifecycle, View.OnClickListener {

    private final Handler handler = new FirstPageChangChengHandler(this, null);
    private ImageView imageView;
    private boolean imageLoaded;
    private volatile boolean loading;

    public FirstPageChangCheng(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        imageView = (ImageView) findViewById(R.id.changcheng_ad_image);
        findViewById(R.id.changcheng_personal_center).setOnClickListener(this);
    }

    public static void setImageLoaded(FirstPageChangCheng page, boolean loaded) {
        page.imageLoaded = loaded;
        page.loading = false;
    }

    public static ImageView getImageView(FirstPageChangCheng page) {
        return page.imageView;
    }

    /** Fetches the banner while none is shown and no fetch is under way. */
    public static void handleRefresh(final FirstPageChangCheng page) {
        if (page.imageLoaded || page.loading) {
            return;
        }
        page.loading = true;
        final String url = ConfigData.baseUrl + "ad/image?type=changcheng";
        ExecutorHolder.getExecutor().execute(new Runnable() {
            public void run() {
                Bitmap bitmap = null;
                try {
                    byte[] data = HttpUtil.fetchBytes(url, new ArrayList(), 1);
                    bitmap = data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (bitmap != null) {
                    page.handler.obtainMessage(0, bitmap).sendToTarget();
                } else {
                    page.loading = false;
                    page.handler.sendEmptyMessage(4);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        ServiceFacade.sendRequestMessage(new ShowFrameRequest(1, 3091));
    }

    @Override
    public void onForeground() {
        handler.sendEmptyMessage(3);
    }
}
