package com.evtanix.plat.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.android.component.Browser;
import com.evtanix.android.component.NewsColumn;
import com.evtanix.android.component.NewsGroup;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.HttpStandIn;
import stubserver.NewsHttpServer;
import unnamed.RuntimeParam;

/** News lists and the article pager, from the news tab as the program opens it. */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    private HttpStandIn server;
    private String base;

    @Before
    public void startServer() throws Exception {
        server = new HttpStandIn(0, new File("stubs/server/data"), 2);
        base = "http://localhost:" + server.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The first view of this kind in the view or below it (SettingsTest.find). */
    static <T extends View> T find(View view, Class<T> type) {
        return SettingsTest.find(view, type);
    }

    /**
     * Unlike the news tab's version, the final check demands exactly rows data rows, so surplus
     * rows fail too.
     */
    static void awaitRows(ListView list, int rows) throws InterruptedException {
        for (int i = 0; i < 1600 && list.getAdapter().getCount() - list.getFooterViewsCount() < rows; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(rows, list.getAdapter().getCount() - list.getFooterViewsCount());
    }

    /** Lets the request the page made on its own (to the port of its setting) end first. */
    static NewsGroup settled(NewsGroup group) throws InterruptedException {
        for (int i = 0; i < 1600 && group.isRequesting(); i++) {
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return group;
    }

    /**
     * Reads the text of a row built by the adapter at that position.
     */
    static String rowTitle(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(R.id.news_list_item_content)).getText().toString();
    }

    @Test
    public void newsTabListsTheStandInsArticlesAndOpensThemInThePagerSteppingToTheNext() throws Exception {
        Hexin hexin = StartTest.startProgram();
        NewsGroup group = settled(find(Hexin.frameManager.getCurrentContainer().getContainer(), NewsGroup.class));
        assertNotNull(group);
        // Parameter 19 carries the list URL; the jx first page holds two articles.
        group.parseRuntimeParam(new RuntimeParam(19, base + "/news/jx/0_0_1_1/"));
        awaitRows(group, 2);
        assertEquals("沪深两市午后回暖", rowTitle(group, 0));
        // One footer view remains on this page, whereas the zx page in the next test has none.
        assertEquals(1, group.getFooterViewsCount());

        group.onItemClick(group, group.getAdapter().getView(0, null, group), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2704, Hexin.frameManager.getCurrentContainer().getFrameId());
        View pager = Hexin.frameManager.getCurrentContainer().getContainer();
        Browser browser = find(pager, Browser.class);
        assertEquals(base + "/news/article.php?seq=1001", shadowOf(browser).getLastLoadedUrl());
        // Each next click moves the Browser to the following seq: 1001 to 1002.
        pager.findViewById(R.id.go_next_button).performClick();
        assertEquals(base + "/news/article.php?seq=1002", shadowOf(browser).getLastLoadedUrl());
        // A second next on the last article, 1002, leaves the URL unchanged.
        pager.findViewById(R.id.go_next_button).performClick();
        assertEquals(base + "/news/article.php?seq=1002", shadowOf(browser).getLastLoadedUrl());
    }

    @Test
    public void theLastPageDropsTheFooter() throws Exception {
        StartTest.startProgram();
        NewsGroup group = settled(find(Hexin.frameManager.getCurrentContainer().getContainer(), NewsGroup.class));
        group.parseRuntimeParam(new RuntimeParam(19, base + "/news/zx/0_0_1_1/"));
        awaitRows(group, 1);
        assertEquals(0, group.getFooterViewsCount());
    }

    @Test
    public void theColumnListOpensAColumnsArticlesIn2707() throws Exception {
        Hexin hexin = StartTest.startProgram();
        // The column page is inflated on its own rather than reached through the nav bar, and
        // onForeground is called directly to start its request.
        NewsColumn columns = (NewsColumn) View.inflate(hexin, R.layout.news_column_page, null);
        columns.title = base + "/news/columns.xml";
        columns.onForeground();
        for (int i = 0; i < 1600 && columns.getAdapter().getCount() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        View row = columns.getAdapter().getView(1, null, columns);
        // Row 1's headline starts with "2.自选股"; tapping it opens 2707, labelled with that column's
        // name.
        assertTrue(((TextView) row.findViewById(R.id.headline)).getText().toString().startsWith("2.自选股"));

        columns.onItemClick(columns, row, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2707, Hexin.frameManager.getCurrentContainer().getFrameId());
        View page = Hexin.frameManager.getCurrentContainer().getContainer();
        assertEquals("自选股", ((TextView) page.findViewById(R.id.label_text)).getText().toString());
        NewsGroup group = (NewsGroup) page.findViewById(R.id.news_group);
        awaitRows(group, 1);
        assertEquals("浦发银行发布季报", rowTitle(group, 0));
    }

    @Test
    public void aFailedRequestLeavesTheListEmpty() throws Exception {
        StartTest.startProgram();
        NewsGroup group = settled(find(Hexin.frameManager.getCurrentContainer().getContainer(), NewsGroup.class));
        group.parseRuntimeParam(new RuntimeParam(19, base + "/news/nosuch/0_0_1_1/"));
        for (int i = 0; i < 100 && group.isRequesting(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(group.getAdapter().getCount() <= group.getFooterViewsCount());
    }

    /** An article timed without seconds opens from the list, and the pager steps on from it. */
    @Test
    public void anArticleTimedWithoutSecondsOpensAndThePagerStepsOn() throws Exception {
        // Writes a three-line news file: one column and two articles, where 1001's time lacks
        // seconds and 1002's has them. The test checks that 1001 still lists, opens and steps on
        // to 1002.
        File dir = java.nio.file.Files.createTempDirectory("i41news").toFile();
        java.nio.file.Files.write(new File(dir, "news.txt").toPath(), ("column|jx|每日精选|沪深两市午后回暖\n"
                + "article|jx|1001|沪深两市午后回暖|2026-12-14 13:05|本地资讯|两市成交额放大。\n"
                + "article|jx|1002|央行开展逆回购操作|2026-12-14 10:30:00|本地资讯|央行今日开展逆回购操作。\n").getBytes("UTF-8"));
        NewsHttpServer news = new NewsHttpServer(0, dir, 2);
        String url = "http://localhost:" + news.start();
        try {
            StartTest.startProgram();
            NewsGroup group = settled(find(Hexin.frameManager.getCurrentContainer().getContainer(), NewsGroup.class));
            group.parseRuntimeParam(new RuntimeParam(19, url + "/news/jx/0_0_1_1/"));
            awaitRows(group, 2);
            group.onItemClick(group, group.getAdapter().getView(0, null, group), 0, 0);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(2704, Hexin.frameManager.getCurrentContainer().getFrameId());
            View pager = Hexin.frameManager.getCurrentContainer().getContainer();
            Browser browser = find(pager, Browser.class);
            assertEquals(url + "/news/article.php?seq=1001", shadowOf(browser).getLastLoadedUrl());
            pager.findViewById(R.id.go_next_button).performClick();
            assertEquals(url + "/news/article.php?seq=1002", shadowOf(browser).getLastLoadedUrl());
        } finally {
            news.stop();
        }
    }
}
