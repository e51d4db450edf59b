/*
 * Tests the product and video library pages against an HTTP server on a fixed port, to which tests
 * add products and videos before starting the program. The products page loads through a worker
 * thread that waits between jobs. A tap reaches it by a notify, so every tap is preceded by a wait
 * for that thread to be WAITING. The flows covered are: category to product list to product web
 * page and PDF download, paging in tens, video categories with pictures, cleanup of old pictures,
 * and network failure. A final test checks the JSON parser on its own.
 */
package com.evtanix.plat.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.view.LayoutInflater;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.evtanix.android.component.LianXunFirstPage;
import com.evtanix.android.component.LianXunProduct;

import stubserver.HttpStandIn;
import unnamed.ProductJsonParser;
import unnamed.ShowFrameRequest;
import unnamed.ServiceFacade;

/** The LianXun product library read from the stand-in's HTTP side (the lianxun_url setting). */
@RunWith(RobolectricTestRunner.class)
public class LianXunTest {

    /**
     * Bound to a fixed port because the program's library address points at it. Two tests stop it
     * early to simulate a lost network.
     */
    private HttpStandIn http;

    @Before
    public void startServer() throws Exception {
        // lianxun_url points at the stand-in's HTTP port on this machine
        http = new HttpStandIn(HttpStandIn.DEFAULT_PORT);
        http.start();
    }

    @After
    public void stopServer() {
        http.stop();
    }

    /** Waits until the page's loader waits for its next job, so a tap's notify reaches it. */
    static void awaitWorkerIdle(View page) throws Exception {
        // A thread in the WAITING state is blocked until notified. A tap made while the worker is
        // still busy could go unheard, so tests wait for this state before each tap.
        final Thread worker = LianXunProduct.getWorker((LianXunProduct) page);
        TradeSteps.await("the product loader idle", () -> worker.getState() == Thread.State.WAITING);
    }

    static String rowText(ListView list, int row, int id) {
        // Builds a fresh row view with no view to recycle, so the list need not be laid out.
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(id)).getText().toString();
    }

    /** Starts the program and opens the products page (2822) with its three categories listed. */
    private static View startAtProducts() throws Exception {
        StartTest.startProgram();
        ServiceFacade.sendRequestMessage(new ShowFrameRequest(1, 2822));
        // The current container can be null until the first page is shown, so it is checked before
        // its frame id.
        TradeSteps.await("page 2822", () -> TradeSteps.current() != null && TradeSteps.current().getFrameId() == 2822);
        final View page = TradeSteps.current().getContainer();
        final ListView categories = (ListView) page.findViewById(R.id.category_list);
        TradeSteps.await("the categories", () -> categories.getAdapter().getCount() == 3);
        return page;
    }

    @Test
    public void aCategoryListsItsProductsAndAProductOpensItsPageAndDocument() throws Exception {
        // Adds one product under category "3"; it is listed when category row 2 is tapped.
        http.addProduct("3", "3001", "联讯信托A", "2026-12-10", "1");
        final View page = startAtProducts();
        final ListView categories = (ListView) page.findViewById(R.id.category_list);
        assertEquals("信托产品", rowText(categories, 2, R.id.title_view));

        awaitWorkerIdle(page);
        categories.performItemClick(categories.getAdapter().getView(2, null, categories), 2, 2);
        final ListView products = (ListView) page.findViewById(R.id.product_brief_view);
        TradeSteps.await("the products", () -> products.getAdapter().getCount() == 1);
        assertEquals(View.VISIBLE, products.getVisibility());
        assertEquals("联讯信托A", rowText(products, 0, R.id.product_category_item_title));
        assertEquals("2026-12-10", rowText(products, 0, R.id.product_category_item_time));

        awaitWorkerIdle(page);
        products.performItemClick(products.getAdapter().getView(0, null, products), 0, 0);
        WebView web = (WebView) page.findViewById(R.id.product_web_view);
        assertEquals(View.VISIBLE, web.getVisibility());
        // The web page address is built from the product id, 3001.
        assertEquals("http://localhost:9529/iPhone/product/view/3001.html", shadowOf(web).getLastLoadedUrl());
        assertEquals(View.VISIBLE, page.findViewById(R.id.action_button).getVisibility());
        final LianXunProduct product = (LianXunProduct) page;
        // The document address comes from a separate request, so it is polled until set.
        TradeSteps.await("the product's document", () -> LianXunProduct.getDownloadUrl(product) != null);
        assertEquals("http://localhost:9529/pdf/3001.pdf", LianXunProduct.getDownloadUrl(product));

        // the document is downloaded and handed to a PDF viewer
        awaitWorkerIdle(page);
        page.findViewById(R.id.action_button).performClick();
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // Peeks rather than takes the started activity, so the check can be repeated on each poll.
        TradeSteps.await("the document opened", () -> app.peekNextStartedActivity() != null
                && "application/pdf".equals(app.peekNextStartedActivity().getType()));
        File document = LianXunProduct.getSavedFile(product);
        assertEquals("3001.pdf", document.getName());
        // The saved file is read back to confirm that real PDF content was written, not just a
        // name.
        assertTrue(new String(Files.readAllBytes(document.toPath()), "UTF-8").startsWith("%PDF"));

        // back: the product list again, then the categories
        page.findViewById(R.id.left_button).performClick();
        assertEquals(View.VISIBLE, products.getVisibility());
        assertEquals(View.GONE, web.getVisibility());
        page.findViewById(R.id.left_button).performClick();
        assertEquals(View.VISIBLE, categories.getVisibility());
        assertEquals(View.GONE, products.getVisibility());
    }

    @Test
    public void theListLoadsMorePagesOfTenAtTheEnd() throws Exception {
        // Ids run from "3010" to "3021" and names from 信托0 to 信托11; twelve products are two more
        // than one page of ten.
        for (int i = 0; i < 12; i++) {
            http.addProduct("3", "30" + (10 + i), "信托" + i, "2026-12-01", "0");
        }
        final View page = startAtProducts();
        final ListView categories = (ListView) page.findViewById(R.id.category_list);
        awaitWorkerIdle(page);
        categories.performItemClick(categories.getAdapter().getView(2, null, categories), 2, 2);
        final ListView products = (ListView) page.findViewById(R.id.product_brief_view);
        TradeSteps.await("the first ten", () -> products.getAdapter().getCount() == 10);
        // Selecting row 9 and laying the list out tall makes the last row visible; the scroll
        // handler then sees the end of the list.
        products.setSelection(9);
        products.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        products.layout(0, 0, 480, 4000);
        assertEquals(9, products.getLastVisiblePosition());
        awaitWorkerIdle(page);
        // State 0 is SCROLL_STATE_IDLE; calling the listener the list registered triggers the load
        // of the next page.
        shadowOf(products).getOnScrollListener().onScrollStateChanged(products, 0);
        TradeSteps.await("the last two", () -> products.getAdapter().getCount() == 12);
        assertEquals("信托11", rowText(products, 11, R.id.product_category_item_title));
    }

    @Test
    public void aVideoCategoryListsItsVideosWithPicturesAndAVideoOpensItsPage() throws Exception {
        // Only the row-1 video is added here. The other row comes from the server's own data, and
        // it is the row-0 video that opens its page below.
        http.addVideo("2", "602", "期权入门", "2026-12-12");
        StartTest.startProgram();
        ServiceFacade.sendRequestMessage(new ShowFrameRequest(1, 2825));
        TradeSteps.await("page 2825", () -> TradeSteps.current() != null && TradeSteps.current().getFrameId() == 2825);
        final ListView categories = (ListView) TradeSteps.current().getContainer().findViewById(R.id.shiping_list);
        TradeSteps.await("the video categories", () -> categories.getAdapter().getCount() == 2);
        assertEquals("市场解读", rowText(categories, 1, R.id.category_title_view));

        categories.performItemClick(categories.getAdapter().getView(1, null, categories), 1, 1);
        TradeSteps.await("page 2823", () -> TradeSteps.current().getFrameId() == 2823);
        final View page = TradeSteps.current().getContainer();
        assertEquals("市场解读", ((TextView) page.findViewById(R.id.title)).getText().toString());
        final ListView videos = (ListView) page.findViewById(R.id.video_list);
        TradeSteps.await("the videos", () -> videos.getAdapter().getCount() == 2);
        assertEquals("期权入门", rowText(videos, 1, R.id.video_title_view));
        assertEquals("2026-12-12", rowText(videos, 1, R.id.subtitle_view));

        // the pictures arrive from the stand-in and fill the rows shown
        videos.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        videos.layout(0, 0, 480, 800);
        final ImageView picture = (ImageView) videos.getChildAt(1).findViewById(R.id.pic_view);
        TradeSteps.await("the picture", () -> picture.getDrawable() instanceof BitmapDrawable);

        videos.performItemClick(videos.getAdapter().getView(0, null, videos), 0, 0);
        TradeSteps.await("page 2824", () -> TradeSteps.current().getFrameId() == 2824);
        WebView web = (WebView) TradeSteps.current().getContainer().findViewById(R.id.video_web_view);
        assertEquals("http://localhost:9529/iPhone/video/view/601.html", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void theFirstPageClearsPicturesOlderThanTwoDaysAndOpensTheProductLibrary() throws Exception {
        Hexin hexin = StartTest.startProgram();
        // External storage must be mounted for the app's pictures directory to be available.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        final File pictures = hexin.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        // A save date long past and one picture make the directory older than two days, so it must
        // be removed.
        Files.write(new File(pictures, "savedate.txt").toPath(), "20000101".getBytes("UTF-8"));
        Files.write(new File(pictures, "601.png").toPath(), new byte[] {1});
        LianXunFirstPage first = (LianXunFirstPage) LayoutInflater.from(hexin).inflate(R.layout.lianxun_first_page, null);
        // Called by hand because the page is inflated outside the frame manager.
        first.onPageFinishInflate();
        TradeSteps.await("the old pictures cleared", () -> !pictures.exists());

        ListView menu = (ListView) first.findViewById(R.id.main_list);
        assertEquals("联讯产品库", rowText(menu, 0, R.id.textview));
        menu.performItemClick(menu.getAdapter().getView(0, null, menu), 0, 0);
        TradeSteps.await("page 2822", () -> TradeSteps.current().getFrameId() == 2822);
    }

    @Test
    public void withoutTheServerTheListsTellOfTheNetwork() throws Exception {
        // Stopped before the program starts, so the first loads of both library pages fail, each
        // with its own toast and an empty list.
        http.stop();
        StartTest.startProgram();
        ServiceFacade.sendRequestMessage(new ShowFrameRequest(1, 2822));
        TradeSteps.await("the product library's toast", () -> "网络异常".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, ((ListView) TradeSteps.current().getContainer().findViewById(R.id.category_list)).getAdapter().getCount());
        ServiceFacade.sendRequestMessage(new ShowFrameRequest(1, 2825));
        TradeSteps.await("the video categories' toast", () -> "当前网络不给力...".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, ((ListView) TradeSteps.current().getContainer().findViewById(R.id.shiping_list)).getAdapter().getCount());
    }

    @Test
    public void aProductListThatFailsOnTheNetworkIsAskedForOnce() throws Exception {
        final View page = startAtProducts();
        final ListView categories = (ListView) page.findViewById(R.id.category_list);
        awaitWorkerIdle(page);
        // Stopped only after the worker is idle, so the categories have loaded and the failure
        // hits the product list alone.
        http.stop();
        categories.performItemClick(categories.getAdapter().getView(2, null, categories), 2, 2);
        TradeSteps.await("the toast", () -> "网络异常".equals(ShadowToast.getTextOfLatestToast()));
        awaitWorkerIdle(page); // waits for the next tap instead of asking again at once
    }

    @Test
    public void theParserReadsRowsAndARecordAndNoAnswerGivesNoRows() throws JSONException {
        // The second object lacks productName, yet it still counts as a row.
        List rows = ProductJsonParser.parseList("[{\"productId\":\"1\",\"productName\":\"甲\"},{\"productId\":\"2\"}]");
        assertEquals(2, rows.size());
        assertEquals("甲", ((Map) rows.get(0)).get("productName"));
        assertTrue(ProductJsonParser.parseList(null).isEmpty());
        // The number 1 comes back as the string "1", so callers compare map values as strings.
        Map record = ProductJsonParser.parseMap("{\"attachment\":\"http://h/pdf/1.pdf\",\"haveAttachment\":1}");
        assertEquals("1", record.get("haveAttachment"));
        assertEquals("http://h/pdf/1.pdf", record.get("attachment"));
    }
}
