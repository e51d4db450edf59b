package com.evtanix.android.component;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.zip.GZIPOutputStream;

/**
 * Q6: a "特技" description is read from its URL (gzip when the server says so) and kept; a later
 * dialog for it shows the kept copy without asking the URL again.
 */
@RunWith(RobolectricTestRunner.class)
public class Issue7CjmxTejiDescriptionTest {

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
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/dde.txt", exchange -> {
            exchange.getResponseHeaders().add("Content-Encoding", "gzip");
            exchange.sendResponseHeaders(200, 0);
            try (OutputStream out = new GZIPOutputStream(exchange.getResponseBody())) {
                out.write(text.getBytes("UTF-8"));
            }
        });
        http.start();
        String url = "http://127.0.0.1:" + http.getAddress().getPort() + "/dde.txt";
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        try {
            TejiDescriptionDialog first = new TejiDescriptionDialog(activity, "个股K线DDE", url, "teji_65028.txt");
            first.show();
            assertEquals(text, shownText(first));
        } finally {
            http.stop(0);
        }
        TejiDescriptionDialog again = new TejiDescriptionDialog(activity, "个股K线DDE", url, "teji_65028.txt");
        again.show();
        assertEquals(text, shownText(again));
    }
}
