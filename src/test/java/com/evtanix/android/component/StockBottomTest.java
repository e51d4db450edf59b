/*
 * Starts the stub server and opens the quote page for 600000 through HeadlineTest.openQuote. It
 * polls until the bottom bar's open price replaces its placeholder, then checks open, high, low,
 * volume and two colours. It then clicks the view tagged 2216 and polls the K-line frame's curve
 * until it holds a latest price.
 */
package com.evtanix.android.component;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.evtanix.plat.android.Hexin;
import com.evtanix.plat.android.ProgramStart;
import com.evtanix.plat.android.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** The quote page's bottom bar shows the day's figures and opens the stock's K-line page. */
@RunWith(RobolectricTestRunner.class)
public class StockBottomTest {

    /**
     * The test sets this field so that stop() can shut the server down afterwards.
     */
    private StubServer server;

    @After
    public void stop() {
        ProgramStart.stop(server);
    }

    @Test
    public void theBottomBarShowsTheDaysFiguresAndItsKlineButtonOpensTheStocksKline() throws Exception {
        server = ProgramStart.startServer();
        View page = HeadlineTest.openQuote("600000", true);
        TextView open = (TextView) page.findViewById(R.id.bottom_open);
        // Up to 1600 rounds of a 25 ms sleep and an idle; "--" is the text the field shows before
        // the figures arrive.
        for (int i = 0; i < 1600 && "--".equals(open.getText().toString()); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // the stand-in's minutes: opening at the previous close, the high above it and the low below
        assertEquals("10.00", open.getText().toString());
        TextView high = (TextView) page.findViewById(R.id.bottom_high);
        TextView low = (TextView) page.findViewById(R.id.bottom_low);
        assertEquals("10.16", high.getText().toString());
        // The high is above the 10.00 previous close and drawn in opaque red; the low is below it
        // and drawn in opaque green.
        assertEquals(0xffff0000, high.getCurrentTextColor());
        assertEquals("9.98", low.getText().toString());
        assertEquals(0xff00ff00, low.getCurrentTextColor());
        assertEquals("82700", ((TextView) page.findViewById(R.id.bottom_volume)).getText().toString());

        // The button is found by the string tag "2216", the same number as the frame it opens.
        page.findViewWithTag("2216").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2216, Hexin.frameManager.getCurrentContainer().getFrameId());
        CurveCtrl curve = (CurveCtrl) Hexin.frameManager.getCurrentContainer().getContainer()
            .findViewById(R.id.curve_ctrl);
        // A price of 0 means none has arrived yet; the loop waits for a nonzero latest price.
        for (int i = 0; i < 1600 && curve.getCurrentNewPrice() == 0; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The delta allows only floating-point noise around 10.12.
        assertEquals(10.12, curve.getCurrentNewPrice(), 1e-9);
    }
}
