package com.evtanix.android.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.AdBannerOwner;
import unnamed.ConfigData;
import unnamed.ExecutorHolder;
import unnamed.HttpUtil;
import unnamed.RequestInfo;

/**
 * The ad banner of a first page: a pager of the ad server's ads of one type (AdBannerOwner, one
 * image page per ad). The page names the ad type and the size of an ad; until the ads arrive the
 * banner shows the default image.
 */
public class ADViewPapers extends ViewPager {
    private final AdBannerOwner owner;
    private String adType;

    public ADViewPapers(Context context, AttributeSet attrs) {
        super(context, attrs);
        owner = new AdBannerOwner(context);
        setAdapter(owner);
    }

    /** The banner image shown while no ad image is loaded. */
    public static Bitmap getDefaultImage(Context context) {
        return BitmapFactory.decodeResource(context.getResources(), 2130837505);
    }

    /** Sets the ad type and the size of its image views, then loads the ads of that type. */
    public void addADViews(String type, int width, int height) {
        this.adType = type;
        owner.setSize(width, height);
        sendHttpRequests();
    }

    /** Shows the default image as the only ad. */
    public void setDeafaultImage() {
        owner.setAds(new ArrayList());
    }

    /** The image that setDeafaultImage shows in place of the banner's default image. */
    public void setDeafaultResId(int resId) {
        owner.setDefaultResId(resId);
    }

    /** The banner draws no index of its pages, so it is shown hidden whatever is asked. */
    public void setPageIndexVisibility(int visibility) {
    }

    /**
     * Asks the ad server for the ads of the current type ({"result":[{"image":..,"request":..}]});
     * a failed load keeps what is shown.
     */
    public void sendHttpRequests() {
        final String url = ConfigData.baseUrl + "ad/list?type=" + adType;
        ExecutorHolder.getExecutor().execute(new Runnable() {
            public void run() {
                try {
                    JSONArray result = new JSONObject(HttpUtil.fetchString(url, new ArrayList(), 1)).getJSONArray("result");
                    final ArrayList ads = new ArrayList();
                    for (int i = 0; i < result.length(); i++) {
                        JSONObject ad = result.getJSONObject(i);
                        ads.add(new RequestInfo(ad.getString("image"), ad.optString("request")));
                    }
                    post(new Runnable() {
                        public void run() {
                            owner.setAds(ads);
                        }
                    });
                } catch (Exception e) {
                    // keeps the images shown
                }
            }
        });
    }
}
