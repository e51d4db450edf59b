/*
 * Walks the risk questionnaire in a WebView after logging in through the base class. The test
 * plays the page's part by handing the WebViewClient the URLs the page would request, then checks
 * what the client loads in reply. Submitting the answers loads the level page. Asking for the
 * level makes the client call the page's JavaScript with the result.
 */
package com.evtanix.plat.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import java.net.URLEncoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The risk test (frame 2642): the questionnaire's answers scored by the server, then the level (2643). */
@RunWith(RobolectricTestRunner.class)
public class FundRiskTest extends FundStandInCase {

    @Test
    public void theAnswersSetTheAccountsLevelWhichThePageThenShows() throws Exception {
        loginOnStandIn();
        View page = FundQueryTest.openFromFundMenu("风险测评", 2642);
        final WebView web = (WebView) page.findViewById(R.id.risk_test_web);
        TradeSteps.await("the questionnaire", () -> "http://localhost:9529/risk/ht_risk_ask.html".equals(shadowOf(web).getLastLoadedUrl()));
        // The client comes from the shadow so the test can feed it URLs directly; the submitted
        // request is URL-encoded in UTF-8 so that its own query string stays inside the action
        // parameter.
        WebViewClient client = shadowOf(web).getWebViewClient();

        // the page's submit link with its answers: 4+4+3+2+1 points, the fourth level
        client.shouldOverrideUrlLoading(web, "http://localhost:9529/risk/client.html?action=req_risk_ask%5E"
                + URLEncoder.encode("risk_ask?answers=4,4,3,2,1", "UTF-8"));
        TradeSteps.await("the level page", () -> "http://localhost:9529/risk/ht_risk_level_new.html".equals(shadowOf(web).getLastLoadedUrl()));
        assertEquals("风险信息查询", ((TextView) page.findViewById(R.id.risk_test_title)).getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.risk_test_done).getVisibility());

        // the level page's image asks for the level
        client.onLoadResource(web, "http://localhost:9529/risk/client.html?action=req_risk_info%5Erisk_level");
        // The reply is a javascript: URL loaded into the WebView, which is why the last loaded URL
        // holds the afterTest call.
        TradeSteps.await("the level", () -> "javascript:afterTest(\"1\", \"4\",\"成长型\");".equals(shadowOf(web).getLastLoadedUrl()));
    }
}
