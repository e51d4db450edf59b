/*
 * Tests the logo content provider and what reads from it. storeLogo inserts a PNG of a chosen
 * width together with a version and a yyyyMMdd validity window. AndroidLogoActivity and
 * SplashLoader then read the stored logos, and LogoUpgradeService deletes those whose window has
 * ended. Because only the bitmap width differs between logos, the width of the splash background
 * tells which stored logo is shown.
 */
package com.evtanix.plat.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;

import com.evtanix.plat.android.database.EQLogosProvider;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import unnamed.SplashLoader;

/** The logo provider feeding the splash, and the logo upgrade service. */
@RunWith(RobolectricTestRunner.class)
public class LogoTest {

    /**
     * The result is now shifted by whole days of 86400000 ms, so day(-1) is yesterday and day(0)
     * is today. The L suffix makes the product a long.
     */
    static String day(int offset) {
        return new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date(System.currentTimeMillis() + offset * 86400000L));
    }

    static Uri storeLogo(int version, String begin, String end, int width) {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // Only the width varies and the height is always 2, so a read-back bitmap's width
        // identifies the logo.
        Bitmap.createBitmap(width, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        ContentValues values = new ContentValues();
        values.put("logoname", "logo" + version);
        values.put("logoversion", version);
        values.put("begindate", begin);
        values.put("enddate", end);
        values.put("logocontext", png.toByteArray());
        return RuntimeEnvironment.getApplication().getContentResolver().insert(EQLogosProvider.CONTENT_URI, values);
    }

    static int storedLogos() {
        Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(EQLogosProvider.CONTENT_URI, null, null, null, null);
        int n = c.getCount();
        c.close();
        return n;
    }

    @Test
    public void theSplashShowsTheNewestLogoValidTodayAndTheUpgradeServiceDropsExpiredOnes() throws Exception {
        // Logos 2 and 3 (widths 3 and 5) are valid today, 9 ended two days ago and 8 starts in two
        // days.
        Uri first = storeLogo(2, day(-1), day(1), 3);
        storeLogo(3, day(-1), day(1), 5);
        storeLogo(9, day(-9), day(-2), 7);
        storeLogo(8, day(2), day(9), 9);
        // On an empty table the first insert gets row id 1.
        assertEquals("content://com.evtanix.plat.android.logo/logos/1", first.toString());
        // The version reported is the highest stored, 9, even though that logo has expired.
        assertEquals(9, SplashLoader.getInstance().getLogoVersion());

        AndroidLogoActivity logo = Robolectric.buildActivity(AndroidLogoActivity.class).create().get();
        BitmapDrawable splash = (BitmapDrawable) logo.findViewById(R.id.sub_module_logo).getBackground();
        // Width 5 is logo 3, the highest version valid today, since 9 has ended and 8 has not
        // begun.
        assertEquals(5, splash.getBitmap().getWidth());

        ServiceController<LogoUpgradeService> service = Robolectric.buildService(LogoUpgradeService.class).create().startCommand(0, 1);
        // Polls up to 100 times, 50 ms apart, until the service stops itself.
        for (int i = 0; i < 100 && !shadowOf(service.get()).isStoppedBySelf(); i++) {
            Thread.sleep(50);
        }
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        // Four stored minus the one that ended leaves 3. The version falls to 8, so a logo not yet
        // begun is kept.
        assertEquals("the logo that ended two days ago is gone", 3, storedLogos());
        assertEquals(8, SplashLoader.getInstance().getLogoVersion());
    }

    @Test
    public void aSingleLogoIsReadAndDeletedByItsIdAndAnUnknownUriIsRefused() {
        // Begin and end are both today, so the window is a single day that includes now.
        Uri uri = storeLogo(4, day(0), day(0), 3);
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // A URI with a row id gives the single-item type, not the directory type.
        assertEquals("vnd.android.cursor.item/vnd.hexin.logos", resolver.getType(uri));
        Cursor c = resolver.query(uri, new String[] { "logoversion" }, null, null, null);
        assertTrue(c.moveToFirst());
        assertEquals(4, c.getInt(0));
        c.close();
        assertEquals(1, resolver.delete(uri, null, null));
        assertEquals(0, storedLogos());
        // With no logos stored, the loader has no splash image to give.
        assertNull(SplashLoader.getInstance().loadSplashImage(RuntimeEnvironment.getApplication()));
        try {
            // A path other than logos must make the provider throw IllegalArgumentException, and
            // getting past the insert fails the test.
            resolver.insert(Uri.parse("content://com.evtanix.plat.android.logo/other"), new ContentValues());
            throw new AssertionError("insert outside logos was accepted");
        } catch (IllegalArgumentException expected) {
        }
    }
}
