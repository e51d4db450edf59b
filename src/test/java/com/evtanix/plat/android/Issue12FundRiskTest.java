package com.evtanix.plat.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import java.net.URLEncoder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** The risk test (F2, frame 2642): the questionnaire's answers scored by the server, then the level (2643). */
@RunWith(RobolectricTestRunner.class)
public class Issue12FundRiskTest {

    private StubServer server;

    @After
    public void stopServer() {
        if (CommunicationService.getInstance() != null) {
            try {
                CommunicationService.getInstance().onDestroy();
            } catch (IllegalArgumentException e) {
                // its network receiver was registered with an earlier test's application
            }
        }
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void theAnswersSetTheAccountsLevelWhichThePageThenShows() throws Exception {
        server = Issue9Trade.startServer();
        Issue9Trade.login(StartTest.startProgram(), "300100001", "111111");
        Issue9Trade.await("the trading home", () -> Issue9Trade.current().getFrameId() == 2682);
        View page = Issue12FundQueryTest.openFromFundMenu("风险测评", 2642);
        final WebView web = (WebView) page.findViewById(R.id.risk_test_web);
        Issue9Trade.await("the questionnaire", () -> "http://localhost:9529/risk/ht_risk_ask.html".equals(shadowOf(web).getLastLoadedUrl()));
        WebViewClient client = shadowOf(web).getWebViewClient();

        // the page's submit link with its answers: 4+4+3+2+1 points, the fourth level
        client.shouldOverrideUrlLoading(web, "http://localhost:9529/risk/client.html?action=req_risk_ask%5E"
                + URLEncoder.encode("risk_ask?answers=4,4,3,2,1", "UTF-8"));
        Issue9Trade.await("the level page", () -> "http://localhost:9529/risk/ht_risk_level_new.html".equals(shadowOf(web).getLastLoadedUrl()));
        assertEquals("风险信息查询", ((TextView) page.findViewById(R.id.risk_test_title)).getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.risk_test_done).getVisibility());

        // the level page's image asks for the level
        client.onLoadResource(web, "http://localhost:9529/risk/client.html?action=req_risk_info%5Erisk_level");
        Issue9Trade.await("the level", () -> "javascript:afterTest(\"1\", \"4\",\"成长型\");".equals(shadowOf(web).getLastLoadedUrl()));
    }
}
