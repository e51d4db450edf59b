/*
 * Tests page flows whose content comes from two local HTTP servers: HttpStandIn on its default
 * port and StockPoolHttp on 8080. Each server is kept in a field so the @After method can stop
 * whichever one a test started, and tests that need the socket server set the inherited server
 * field. The get helper fetches a page body, so a test can read the link or text a WebView would
 * show; link taps are replayed by calling the WebView client directly. The tests cover the share
 * page, the message centre and its forum chooser with and without HTTP, the update download and
 * install, and the fund agreement page.
 */
package com.evtanix.plat.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.android.component.Browser;
import com.evtanix.android.component.FirstPageQueue;
import com.evtanix.android.component.PushMessageContent;
import com.evtanix.android.component.PushMessageList;
import com.evtanix.android.component.SystemConfig;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.Properties;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import stubserver.HttpStandIn;
import stubserver.StockPoolHttp;
import unnamed.FileListUpdater;
import unnamed.FunctionConfigLoader;
import unnamed.PushMessageInfo;

/** The jobs the HTTP stand-ins (HttpStandIn on 9529, StockPoolHttp on 8080) answer, from the start. */
@RunWith(RobolectricTestRunner.class)
public class HttpStandInJobsTest extends FundStandInCase {

    /**
     * Both fields stay null unless a test starts that server, and stopStandIns skips null fields.
     */
    private HttpStandIn http;
    private StockPoolHttp web;

    @After
    public void stopStandIns() {
        if (http != null) {
            http.stop();
        }
        if (web != null) {
            web.stop();
        }
    }

    /** The body of the page at the URL, as a WebView would get it. */
    static String get(String url) throws Exception {
        // try-with-resources closes the stream even when reading fails. The whole body is decoded
        // as UTF-8.
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), "UTF-8");
        }
    }

    @Test
    public void theSharePageOffersTheStandInsShareLinkWhichSharesTheSoftware() throws Exception {
        web = HomeTest.localhost8080();
        Hexin hexin = StartTest.startProgram();
        SystemConfig settings = SettingsTest.open(2282, SystemConfig.class);
        SettingsTest.row(settings, SettingsTest.rowOf(settings, "软件分享"));
        assertEquals(2230, TradeSteps.current().getFrameId());
        Browser page = SettingsTest.find(TradeSteps.current().getContainer(), Browser.class);
        String url = shadowOf(page).getLastLoadedUrl();
        assertEquals(hexin.getString(R.string.share_webpage_url), url);

        // the link on the page the WebView loaded, tapped: the page's client runs it
        String html = get(url);
        int href = html.indexOf("href=\"") + 6;
        // The raw HTML keeps &amp; escaped inside the href, so it is turned back into & to get the
        // URL a WebView would pass to its client.
        String link = html.substring(href, html.indexOf('"', href)).replace("&amp;", "&");
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, link);
        // The client's handling of the link started a send intent, which the activity's shadow
        // records.
        Intent sent = shadowOf(hexin).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("推荐Evtanix手机炒股", sent.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void theHomeMessageButtonOpensTheCentreWithTheUsersUnreadMessages() throws Exception {
        server = TradeSteps.startServer();
        // The default port is fixed, so onItsPort waits while another run holds it.
        http = HomeTest.onItsPort(new HttpStandIn(HttpStandIn.DEFAULT_PORT));
        StartTest.startProgram();
        TradeSteps.platformLogin("300100002", "222222");
        FirstPageQueue home = SettingsTest.open(2790, FirstPageQueue.class);
        View button = home.findViewById(R.id.push_button);
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2062, TradeSteps.current().getFrameId());

        // the first tab (未读) lists the user's unread messages of data/push_messages.txt
        final PushMessageList unread = SettingsTest.find(TradeSteps.current().getContainer(), PushMessageList.class);
        // The messages load asynchronously. The test waits for any row to appear, then requires
        // exactly one.
        TradeSteps.await("the unread messages", () -> PushMessageList.getAdapter(unread).getCount() > 0);
        assertEquals(1, PushMessageList.getAdapter(unread).getCount());
        View row = PushMessageList.getAdapter(unread).getView(0, null, unread);
        // the row shows the title's text, the message its HTML
        assertEquals("新股中签通知：您申购的新股已中签。",
                ((TextView) row.findViewById(R.id.item_news_text_title)).getText().toString());

        // the message opens over the centre, and back returns to it
        unread.onItemClick(null, row, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2063, TradeSteps.current().getFrameId());
        PushMessageContent detail = (PushMessageContent) TradeSteps.current().getContainer().findViewById(R.id.pushmsgcontentweb);
        // The message HTML is loaded as data, so the shadow's last loadDataWithBaseURL call holds
        // the exact markup.
        assertEquals("<p>新股中签通知：您申购的新股已中签。</p>", shadowOf(detail.getWebView()).getLastLoadDataWithBaseURL().data);
        NewsTabTest.back((Hexin) unread.getContext());
        assertEquals(2062, TradeSteps.current().getFrameId());
    }

    /** The centre's forum chooser lists the stand-in's forums, and a forum's tab its messages. */
    @Test
    public void theCentresForumChooserListsTheStandInsForumsAndAChosenForumItsMessages() throws Exception {
        server = TradeSteps.startServer();
        http = HomeTest.onItsPort(new HttpStandIn(HttpStandIn.DEFAULT_PORT));
        View title = openCentreRequestingForums();
        title.performClick();
        // The forum chooser is a popup window, and the application shadow returns the latest one
        // shown.
        ListView forums = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.push_message_forum_list);
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < forums.getAdapter().getCount(); i++) {
            View row = forums.getAdapter().getView(i, null, forums);
            // The labels are joined with single spaces and no leading space, so one assertion
            // checks both the names and their order.
            shown.append(i == 0 ? "" : " ").append(((TextView) row.findViewById(R.id.push_type_item)).getText());
        }
        assertEquals("消息列表 交易提醒 市场资讯", shown.toString());

        // 交易提醒: its tab 委托与申购 lists the user's messages of that forum, newest first
        forums.performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("交易提醒", ((TextView) title).getText().toString());
        final PushMessageList list = SettingsTest.find(TradeSteps.current().getContainer(), PushMessageList.class);
        // The test waits for exactly two rows. The next two lines then require m2002 to come
        // before m2001.
        TradeSteps.await("the forum's messages", () -> PushMessageList.getAdapter(list).getCount() == 2);
        assertEquals("m2002", ((PushMessageInfo) PushMessageList.getPushList(list).get(0)).getTitle());
        assertEquals("m2001", ((PushMessageInfo) PushMessageList.getPushList(list).get(1)).getTitle());
    }

    /** A failed forum request still opens the centre, on its built-in forum. */
    @Test
    public void theCentreOpensOnItsBuiltInForumWhenTheForumRequestFails() throws Exception {
        server = TradeSteps.startServer();
        // no HTTP stand-in: the authority and forum requests fail
        View title = openCentreRequestingForums();
        assertEquals("消息列表", ((TextView) title).getText().toString());
    }

    /**
     * Starts the program as a build that requests forums, logs in, opens the message centre from the home
     * page and returns its title once it shows.
     */
    private static View openCentreRequestingForums() throws Exception {
        StartTest.startProgram();
        // a build whose function.properties sets is_request_forum (not 10000) loads the forums
        ((Properties) ReflectionHelpers.getStaticField(FunctionConfigLoader.class, "properties")).setProperty("is_request_forum", "0");
        TradeSteps.platformLogin("300100002", "222222");
        SettingsTest.open(2790, FirstPageQueue.class).findViewById(R.id.push_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        final View title = TradeSteps.current().getContainer().findViewById(R.id.title_text);
        // Returns once the title view becomes visible, whether or not the forum request succeeded.
        TradeSteps.await("the centre's title", () -> title.getVisibility() == View.VISIBLE);
        return title;
    }

    /** Asks for the update check from the settings and waits for the page it opens. */
    private static void checkForUpdate(final int frame) throws Exception {
        SystemConfig settings = SettingsTest.open(2282, SystemConfig.class);
        // The updater is reset before each check, so the second check in the upgrade test does not
        // start from the state the first check left.
        FileListUpdater.getInstance().reset();
        SettingsTest.row(settings, SettingsTest.rowOf(settings, "检查更新"));
        TradeSteps.await("page " + frame, () -> TradeSteps.current().getFrameId() == frame);
    }

    @Test
    public void upgradingDownloadsTheReleaseAndTheNextCheckOpensItsInstaller() throws Exception {
        // External storage must report as mounted, because the download target lies under
        // getExternalStorageDirectory.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        server = TradeSteps.startServer();
        http = HomeTest.onItsPort(new HttpStandIn(HttpStandIn.DEFAULT_PORT));
        SessionTest.startLoggedIn();
        checkForUpdate(2052);
        ShadowDialog.getLatestDialog().findViewById(R.id.update_ok).performClick();
        final File installer = new File(Environment.getExternalStorageDirectory(), "10jqka/client.apk");
        final long size = new File("stubs/server/data/client.apk").length();
        // The download counts as complete once the file reaches the byte length of the source apk
        // under stubs/server/data.
        TradeSteps.await("the downloaded release", () -> installer.length() == size);

        // With the release already downloaded, the same check opens a different frame. Its confirm
        // button starts the installer instead of a download.
        checkForUpdate(2057);
        ShadowDialog.getLatestDialog().findViewById(R.id.update_ok).performClick();
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The installer intent's data must be a file Uri for the downloaded apk.
        assertEquals(Uri.fromFile(installer), install.getData());
    }

    @Test
    public void theFundAccountAgreementIsThe8080StandInsPage() throws Exception {
        web = HomeTest.localhost8080();
        loginOnStandIn();
        View page = FundQueryTest.openFromFundMenu("基金公司开户", 2651);
        final ListView list = (ListView) page.findViewById(R.id._tablelist);
        TradeSteps.await("the companies", () -> list.getAdapter().getCount() > 0);
        // FundAccountTest.row gives the row index for the company name, and that row's select box
        // is ticked before submit.
        View row = list.getAdapter().getView(FundAccountTest.row(list, "中邮基金"), null, list);
        ((CheckBox) row.findViewById(R.id.checkbox_trade_select)).setChecked(true);
        page.findViewById(R.id.submit).performClick();
        TradeSteps.await("the agreement", () -> TradeSteps.current().getFrameId() == 3067);

        final WebView agreement = (WebView) TradeSteps.current().getContainer().findViewById(R.id.webView1);
        // The agreement page loads asynchronously, so the test waits for any loaded URL before
        // reading it.
        TradeSteps.await("the agreement's page", () -> shadowOf(agreement).getLastLoadedUrl() != null);
        String url = shadowOf(agreement).getLastLoadedUrl();
        assertEquals("http://localhost:8080/kfsjj/agreement.html", url);
        // Fetching the URL directly confirms the 8080 server serves the agreement text itself.
        assertTrue(get(url).contains("开放式基金账户开户协议"));
    }
}
