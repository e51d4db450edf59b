/*
 * Checks that the home page's ad banner gets one page per ad from the ad server, and that each
 * page ends up showing that ad's own image. Before each test the static ConfigData.baseUrl is
 * pointed at a local HTTP server on the port it reports. After each test the old URL is restored
 * and the server is stopped. The test waits for two adapter pages and lays the banner out. It then
 * polls until both pages show a bitmap whose corner pixel differs from the default image's, and
 * checks that the two pages' pixels differ from each other.
 */
package com.evtanix.plat.android;

import static org.junit.Assert.assertNotEquals;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.evtanix.android.component.ADViewPapers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.HttpStandIn;
import unnamed.ConfigData;
import unnamed.ShowFrameRequest;
import unnamed.ServiceFacade;

/**
 * The broker home's ad banner (the home's ADViewPapers, its pages from AdBannerOwner): one page per ad
 * of the ad server, each showing the image the server gives for it.
 */
@RunWith(RobolectricTestRunner.class)
public class AdBannerTest {

    private HttpStandIn http;
    private String adBase;

    @Before
    public void start() throws Exception {
        http = new HttpStandIn(0);
        int port = http.start();
        // baseUrl is static and outlives the test, so its old value is kept for stop to put back.
        adBase = ConfigData.baseUrl;
        ConfigData.baseUrl = "http://localhost:" + port + "/";
    }

    @After
    public void stop() {
        ConfigData.baseUrl = adBase;
        http.stop();
    }

    private static Bitmap shown(ADViewPapers banner, int page) {
        // Returns null while the page is missing or its drawable is not yet a BitmapDrawable, so
        // the test's polling can call it before the image has loaded.
        if (banner.getChildCount() <= page || !(((ImageView) banner.getChildAt(page)).getDrawable() instanceof BitmapDrawable)) {
            return null;
        }
        return ((BitmapDrawable) ((ImageView) banner.getChildAt(page)).getDrawable()).getBitmap();
    }

    @Test
    public void theHomesBannerShowsEachAdOfTheServerWithItsImage() throws Exception {
        StartTest.startProgram();
        ServiceFacade.sendRequestMessage(new ShowFrameRequest(1, 3069));
        View home = SignUpTest.page(3069);
        final ADViewPapers banner = (ADViewPapers) home.findViewById(2131100026);
        TradeSteps.await("the ads", () -> banner.getAdapter().getCount() == 2);
        banner.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(180, View.MeasureSpec.EXACTLY));
        banner.layout(0, 0, 480, 180);
        // each page shows its ad's own image (the server draws each in its own colour), not the default
        final int standIn = ADViewPapers.getDefaultImage(banner.getContext()).getPixel(0, 0);
        TradeSteps.await("the ad images", () -> shown(banner, 0) != null && shown(banner, 0).getPixel(0, 0) != standIn
                && shown(banner, 1) != null && shown(banner, 1).getPixel(0, 0) != standIn);
        assertNotEquals(shown(banner, 0).getPixel(0, 0), shown(banner, 1).getPixel(0, 0));
    }
}
