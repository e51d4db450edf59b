package com.evtanix.android.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;
import android.view.View;

import com.evtanix.plat.android.Hexin;
import com.evtanix.plat.android.ProgramStart;
import com.evtanix.plat.android.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;
import unnamed.CurveListener;
import unnamed.Request;
import unnamed.RequestBody;
import unnamed.ServiceFacade;
import unnamed.StockCodeParam;

/** The K-line page 2216 draws the stand-in's bars of the period chosen on its period bar. */
@RunWith(RobolectricTestRunner.class)
public class KlineTest {

    private StubServer server;

    @After
    public void stop() {
        ProgramStart.stop(server);
    }

    private static CurveListener awaitBars(CurveUnit unit, int count) throws Exception {
        for (int i = 0; i < 1600; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            CurveListener session = unit.getEqModel().getSession();
            if (session != null && session.getLength() == count) {
                return session;
            }
            Thread.sleep(25);
        }
        throw new AssertionError("no " + count + " bars");
    }

    /** The candle bodies or bars (rectangles) and the lines (paths) the graph draws. */
    public static int[] drawn(View graph) {
        final int[] drawn = {0, 0};
        graph.draw(new Canvas(Bitmap.createBitmap(Math.max(1, graph.getWidth()), Math.max(1, graph.getHeight()),
            Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawRect(float left, float top, float right, float bottom, Paint paint) {
                drawn[0]++;
            }

            @Override
            public void drawPath(Path path, Paint paint) {
                drawn[1]++;
            }
        });
        return drawn;
    }

    /** Opens the page with 600000 as the search opens the quote page, once the stand-in has logged in. */
    private static View openWithStock(int frame) throws Exception {
        SearchTest.openSearch();
        ProgramStart.awaitConnected();
        Request open = new Request(1, frame, (byte) 1);
        RequestBody body = new RequestBody(1, new StockCodeParam("浦江银行", "600000"));
        body.prepare();
        open.setBody(body);
        ServiceFacade.sendRequest(open);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(frame, Hexin.frameManager.getCurrentContainer().getFrameId());
        return Hexin.frameManager.getCurrentContainer().getContainer();
    }

    /** The intraday page: the stand-in's whole day from the previous close to the price, as one line. */
    @Test
    public void theIntradayPageDrawsTheStandInsDay() throws Exception {
        server = ProgramStart.startServer();
        View page = openWithStock(2214);
        CurveListener day = awaitBars((CurveUnit) page.findViewById(R.id.fenshi_unit), 241);
        assertEquals(930, (int) day.getSeriesAt(1).getValues()[0]);
        assertEquals(1500, (int) day.getSeriesAt(1).getValues()[240]);
        CurveCtrl curve = (CurveCtrl) page.findViewById(R.id.fenshi_ctrl);
        assertEquals(10.12, curve.getCurrentNewPrice(), 1e-9);
        assertEquals(10.0, curve.getZSPrice(), 1e-9);
        // the range is even around the previous close
        assertEquals(10.0, day.getPriceRange().getMiddle(), 1e-9);
        assertEquals(20.0, day.getPriceRange().getHigh() + day.getPriceRange().getLow(), 1e-9);
    }

    @Test
    public void theKlinePageDrawsTheStandInsBarsOfTheChosenPeriod() throws Exception {
        server = ProgramStart.startServer();
        View page = openWithStock(2216);
        CurveUnit unit = (CurveUnit) page.findViewById(R.id.kline_unit);
        CurveCtrl curve = (CurveCtrl) page.findViewById(R.id.curve_ctrl);

        // the day period: 60 bars up to 2026-12-14, closing at the price, the day before at the previous close
        CurveListener days = awaitBars(unit, 60);
        double[] dates = days.getSeriesAt(1).getValues();
        assertEquals(20261214, (int) dates[59]);
        assertEquals(20261211, (int) dates[58]);
        assertEquals(10.12, curve.getCurrentNewPrice(), 1e-9);
        assertEquals(10.0, curve.getZSPrice(), 1e-9);
        View graph = page.findViewById(R.id.kline_graph);
        assertTrue("graph width " + graph.getWidth(), graph.getWidth() >= 60 * CurveListener.ZOOM_WIDTHS[0]);
        assertEquals(60, drawn(graph)[0]);

        // the week period chosen on the bar: 40 weekly bars
        ((com.evtanix.android.view.TextViewBar) page.findViewById(R.id.period_tech)).getChildAt(5).performClick();
        CurveListener weeks = awaitBars(unit, 40);
        dates = weeks.getSeriesAt(1).getValues();
        assertEquals(20261214, (int) dates[39]);
        assertEquals(20261207, (int) dates[38]);
        assertEquals(40, drawn(graph)[0]);
    }
}
