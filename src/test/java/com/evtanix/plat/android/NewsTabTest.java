package com.evtanix.plat.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.android.component.Browser;
import com.evtanix.android.component.NewsColumn;
import com.evtanix.android.component.NewsGroup;
import com.evtanix.android.component.NewsTouTiao;
import com.evtanix.android.component.ZhiXunPageQueueNavBar;
import com.evtanix.android.view.ViewScroller;

import java.io.File;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.HttpStandIn;

/** The news tab's pages (2709), a column's articles and the way back from an article. */
@RunWith(RobolectricTestRunner.class)
public class NewsTabTest {

    private HttpStandIn server;
    private String base;

    @Before
    public void startServer() throws Exception {
        // Port 0 leaves the choice of port to start, whose returned value goes into base; files
        // are served from stubs/server/data.
        server = new HttpStandIn(0, new File("stubs/server/data"), 2);
        base = "http://localhost:" + server.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Taps the title of the news tab's page and lets its flipper scroll there. */
    static void tapTitle(Hexin hexin, String title) {
        // Both the bar and the flipper are the first view of their class under content_ll. Every
        // child whose text equals the title is clicked, so a duplicated title would be clicked
        // twice.
        ZhiXunPageQueueNavBar bar = SettingsTest.find(hexin.findViewById(R.id.content_ll), ZhiXunPageQueueNavBar.class);
        ViewScroller flipper = SettingsTest.find(hexin.findViewById(R.id.content_ll), ViewScroller.class);
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (title.equals(((TextView) bar.getChildAt(i)).getText().toString())) {
                bar.getChildAt(i).performClick();
            }
        }
        // The flipper scrolls over time. Twenty steps of 100 ms of looper time, each followed by
        // computeScroll, advance it two seconds in all before the final idle settles what is left.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            flipper.computeScroll();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void back(Hexin hexin) {
        // Back goes straight to the activity's onKeyDown as a down event only. The idle lets the
        // frame switch it causes run before the caller reads the frame.
        hexin.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void awaitRows(ListView list, int rows) throws InterruptedException {
        for (int i = 0; i < 1600 && list.getAdapter().getCount() - list.getFooterViewsCount() < rows; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(list.getAdapter().getCount() - list.getFooterViewsCount() >= rows);
    }

    @Test
    public void theColumnsPageOpensAColumnWhoseArticleGoesBackToIt() throws Exception {
        Hexin hexin = StartTest.startProgram();
        ZhiXunPageQueueNavBar bar = SettingsTest.find(hexin.findViewById(R.id.content_ll), ZhiXunPageQueueNavBar.class);
        // The bar has three titles, and the third is 栏目.
        assertEquals(3, bar.getChildCount());
        assertEquals("栏目", ((TextView) bar.getChildAt(2)).getText().toString());
        NewsColumn columns = SettingsTest.find(hexin.findViewById(R.id.content_ll), NewsColumn.class);
        columns.title = base + "/news/columns.xml";

        tapTitle(hexin, "栏目");
        assertEquals(2714, Hexin.frameManager.getCurrentContainer().getFrameId());
        // The column rows are awaited by raw adapter count until at least two exist, since row 1
        // is tapped next.
        for (int i = 0; i < 1600 && columns.getAdapter().getCount() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Tapping row 1 opens 2707 with that column's articles; its NewsGroup is then awaited for
        // a first row.
        columns.performItemClick(columns.getAdapter().getView(1, null, columns), 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2707, Hexin.frameManager.getCurrentContainer().getFrameId());
        NewsGroup group = (NewsGroup) Hexin.frameManager.getCurrentContainer().getContainer().findViewById(R.id.news_group);
        awaitRows(group, 1);
        group.performItemClick(group.getAdapter().getView(0, null, group), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2704, Hexin.frameManager.getCurrentContainer().getFrameId());
        Browser browser = SettingsTest.find(Hexin.frameManager.getCurrentContainer().getContainer(), Browser.class);
        assertEquals(base + "/news/article.php?seq=2001", shadowOf(browser).getLastLoadedUrl());

        // Two backs unwind article to column, then column to the columns page.
        back(hexin);
        assertEquals(2707, Hexin.frameManager.getCurrentContainer().getFrameId());
        back(hexin);
        assertEquals(2714, Hexin.frameManager.getCurrentContainer().getFrameId());
    }

    @Test
    public void theHeadlinesListTheColumnWithPicturesAndAnArticleGoesBackToThem() throws Exception {
        Hexin hexin = StartTest.startProgram();
        NewsTouTiao headlines = SettingsTest.find(hexin.findViewById(R.id.content_ll), NewsTouTiao.class);
        headlines.title = base + "/news/jx/0_0_1_1/";

        tapTitle(hexin, "头条");
        assertEquals(2713, Hexin.frameManager.getCurrentContainer().getFrameId());
        // Row 0 is the picture on top and row 1 the first titled row, so at least two rows are
        // needed.
        awaitRows(headlines, 2);
        // the first headline is the picture on top, the others rows with their picture and title
        assertTrue(headlines.getAdapter().getView(0, null, headlines).findViewById(R.id.news_header_image) != null);
        View row = headlines.getAdapter().getView(1, null, headlines);
        assertEquals("央行开展逆回购操作", ((TextView) row.findViewById(R.id.item_news_text_title)).getText().toString());
        // a row asks for its picture while it is not in the cache, and shows it once downloaded
        for (int i = 0; i < 800 && (!new File(hexin.getCacheDir(), "newsimage/1002.png").exists()
                || NewsTouTiao.getPendingCallbacks(headlines).contains("1002.png")); i++) {
            row = headlines.getAdapter().getView(1, null, headlines);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        row = headlines.getAdapter().getView(1, null, headlines);
        // Built once more after the download, the row's thumbnail has a BitmapDrawable background.
        assertTrue(row.findViewById(R.id.item_news_thumb).getBackground() instanceof BitmapDrawable);

        // Opening that row leads to 2704, and back returns to the headlines in 2713.
        headlines.performItemClick(row, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2704, Hexin.frameManager.getCurrentContainer().getFrameId());
        back(hexin);
        assertEquals(2713, Hexin.frameManager.getCurrentContainer().getFrameId());
    }
}
