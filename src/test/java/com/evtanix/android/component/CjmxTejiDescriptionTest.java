package com.evtanix.android.component;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import stubserver.StockPoolHttp;

/**
 * A "特技" description is read from its URL (gzip when the server says so) and kept; a later
 * dialog for it shows the kept copy without asking the URL again.
 */
@RunWith(RobolectricTestRunner.class)
public class CjmxTejiDescriptionTest {

    private static String shownText(TejiDescriptionDialog dialog) throws Exception {
        for (int i = 0; i < 800 && dialog.getTextView().getText().length() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        return dialog.getTextView().getText().toString();
    }

    @Test
    public void theDescriptionIsDownloadedOnceThenShownFromTheKeptCopy() throws Exception {
        final String text = "DDE: the net volume of large orders, by day.";
        // the 8080 stand-in keeps the description gzipped (data/www/teji/dde.txt.gz) and sends it so
        StockPoolHttp http = new StockPoolHttp(0, new File("stubs/server/data"));
        String url = "http://127.0.0.1:" + http.start() + "/teji/dde.txt";
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        try {
            TejiDescriptionDialog first = new TejiDescriptionDialog(activity, "个股K线DDE", url, "teji_65028.txt");
            first.show();
            assertEquals(text, shownText(first));
        } finally {
            http.stop();
        }
        TejiDescriptionDialog again = new TejiDescriptionDialog(activity, "个股K线DDE", url, "teji_65028.txt");
        again.show();
        assertEquals(text, shownText(again));
    }
}
