/*
 * Drives push notices through the frame host the way the push service shows them while the program
 * is in front. A news notice's card opens its article, and back returns to the news tab. A stock
 * notice opens the stock page. A notice with nothing to open gets a back-only card. A notification
 * tap on a news push without an article marks it read. Each test stores a message in the push
 * client, then either shows it or feeds the notification intent to the activity, and idles the
 * main looper before asserting frame ids.
 */
package com.evtanix.plat.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.evtanix.android.component.Browser;
import com.evtanix.android.component.PushNoticeNoCheckBtn;
import com.evtanix.android.component.StockHeadline;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.CustomDialog;
import unnamed.ModuleManager;
import unnamed.PushService;

/** A pushed notice shows on its card (2064/2065); 查看 opens its article 2706, back the news tab. */
@RunWith(RobolectricTestRunner.class)
public class PushNoticeOpensTest {

    /**
     * Reuses PushNoticeCardTest's teardown, which clears the push singleton's instance field by
     * reflection so the next test gets a new client.
     */
    @After
    public void dropPushClient() throws Exception {
        new PushNoticeCardTest().dropPushClient();
    }

    /** Stores the notice and shows it as PushService does when a push arrives with the program in front. */
    static void pushed(Hexin hexin, String text, String code, String seq, int type) {
        PushService push = PushService.getInstance();
        push.init(hexin.getApplicationContext());
        // The push id is 9001 plus the type, so it is 9001 for a stock and 9002 for news. The
        // returned int is the local message id that the card and the notification intent use.
        int id = push.insertMessage(text, code, seq, 10, type, 0, 9001L + type);
        // The id decides which card frame opens: 2064 when the notice has a seq or a code to open,
        // and 2065 when it has neither, as the tests below assert.
        ModuleManager.getFrame().getPageHost().showPushDialog(text, id);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theNoticeCardOpensItsArticleAndBackReturnsToTheNewsTab() throws Exception {
        Hexin hexin = StartTest.startProgram();
        pushed(hexin, "券商板块午后拉升", "", "1001", 1);
        assertEquals(2064, Hexin.frameManager.getCurrentContainer().getFrameId());
        CustomDialog card = (CustomDialog) Hexin.frameManager.getCurrentContainer();
        assertTrue(card.isShowing());
        View notice = card.getContainer();
        assertEquals("券商板块午后拉升", ((TextView) notice.findViewById(R.id.tv_notice_content)).getText().toString());

        notice.findViewById(R.id.btn_read).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2706, Hexin.frameManager.getCurrentContainer().getFrameId());
        // Opening the article also closes the card dialog.
        assertTrue(!card.isShowing());
        Browser browser = SettingsTest.find(Hexin.frameManager.getCurrentContainer().getContainer(), Browser.class);
        assertEquals("http://localhost:9529/news/article.php?seq=1001", shadowOf(browser).getLastLoadedUrl());
        NewsTabTest.back(hexin);
        // Back from the article lands on the news tab's frame, 2708.
        assertEquals(2708, Hexin.frameManager.getCurrentContainer().getFrameId());
    }

    @Test
    public void aStockNoticesCardOpensTheStock() throws Exception {
        Hexin hexin = StartTest.startProgram();
        pushed(hexin, "浦发银行 涨幅超过5%", "600000", "", 0);
        Hexin.frameManager.getCurrentContainer().getContainer().findViewById(R.id.btn_read).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2205, Hexin.frameManager.getCurrentContainer().getFrameId());
        StockHeadline headline = SettingsTest.find(Hexin.frameManager.getCurrentContainer().getContainer(), StockHeadline.class);
        // The headline shows name then code, and the name comes from the server's quote for
        // 600000.
        assertEquals("浦江银行 600000", StockHeadline.getTitleView(headline).getText().toString());
    }

    @Test
    public void aNoticeWithNothingToOpenHasNoReadButtonAndBackClosesIt() throws Exception {
        Hexin hexin = StartTest.startProgram();
        pushed(hexin, "系统维护通知", "", "", 1);
        assertEquals(2065, Hexin.frameManager.getCurrentContainer().getFrameId());
        CustomDialog card = (CustomDialog) Hexin.frameManager.getCurrentContainer();
        assertTrue(card.getContainer() instanceof PushNoticeNoCheckBtn);
        // Without a read button, notice_back is the card's only exit. It hides the card and leaves
        // frame 2708 underneath.
        card.getContainer().findViewById(R.id.notice_back).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!card.isShowing());
        assertEquals(2708, Hexin.frameManager.getCurrentContainer().getFrameId());
    }

    /** A news push whose title names no article (its seq is empty), tapped in its notification, is read, not a crash. */
    @Test
    public void tappingTheNotificationOfANewsPushWithoutAnArticleReadsIt() throws Exception {
        Hexin hexin = StartTest.startProgram();
        PushService push = PushService.getInstance();
        push.init(hexin.getApplicationContext());
        int id = push.insertMessage("系统维护通知", "", "", 10, 1, 0, 9011L);
        // the notification's tap, as PushService's notification carries it
        hexin.onNewIntent(new Intent(hexin, Hexin.class).putExtra("ACCESS", "PUSH").putExtra("PUSH_ID", id));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // The message is marked read even though it has no article to open, and the activity ends
        // on frame 2062.
        assertEquals(1, push.getMessage(id).getReadStatus());
        assertEquals(2062, Hexin.frameManager.getCurrentContainer().getFrameId());
    }
}
