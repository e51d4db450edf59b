package com.evtanix.android.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

import unnamed.ConfigData;
import unnamed.ExecutorHolder;
import unnamed.HttpUtil;

/**
 * The ad banner of a first page: a pager of the ad image views. The page names the ad type and the
 * size of an ad; until an ad image arrives the banner shows the default image.
 */
public class ADViewPapers extends ViewPager {
    private final ArrayList adViews = new ArrayList();
    private String adType;
    private int adWidth;
    private int adHeight;
    private int defaultResId;

    public ADViewPapers(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdapter(new PagerAdapter() {
            public int getCount() {
                return adViews.size();
            }

            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            public Object instantiateItem(ViewGroup container, int position) {
                container.addView((View) adViews.get(position));
                return adViews.get(position);
            }

            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }

    /** The banner image shown while no ad image is loaded. */
    public static Bitmap getDefaultImage(Context context) {
        return BitmapFactory.decodeResource(context.getResources(), 2130837505);
    }

    /** Sets the ad type and the size of its image views, then loads the ads of that type. */
    public void addADViews(String type, int width, int height) {
        this.adType = type;
        this.adWidth = width;
        this.adHeight = height;
        sendHttpRequests();
    }

    /** Shows the default image as the only ad. */
    public void setDeafaultImage() {
        showImages(new Bitmap[] { defaultResId == 0 ? getDefaultImage(getContext())
                : BitmapFactory.decodeResource(getResources(), defaultResId) });
    }

    /** The image that setDeafaultImage shows in place of the banner's default image. */
    public void setDeafaultResId(int resId) {
        this.defaultResId = resId;
    }

    /** The banner draws no index of its pages, so it is shown hidden whatever is asked. */
    public void setPageIndexVisibility(int visibility) {
    }

    /** Asks the ad server for the image of the current ad type; a failed load keeps what is shown. */
    public void sendHttpRequests() {
        final String url = ConfigData.baseUrl + "ad/image?type=" + adType;
        ExecutorHolder.getExecutor().execute(new Runnable() {
            public void run() {
                try {
                    byte[] data = HttpUtil.fetchBytes(url, new ArrayList(), 1);
                    final Bitmap bitmap = data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
                    if (bitmap != null) {
                        post(new Runnable() {
                            public void run() {
                                showImages(new Bitmap[] { bitmap });
                            }
                        });
                    }
                } catch (Exception e) {
                    // keeps the images shown
                }
            }
        });
    }

    private void showImages(Bitmap[] bitmaps) {
        adViews.clear();
        for (int i = 0; i < bitmaps.length; i++) {
            ImageView view = new ImageView(getContext());
            view.setLayoutParams(new ViewGroup.LayoutParams(adWidth, adHeight));
            view.setScaleType(ImageView.ScaleType.FIT_XY);
            view.setImageBitmap(bitmaps[i]);
            adViews.add(view);
        }
        getAdapter().notifyDataSetChanged();
    }
}
