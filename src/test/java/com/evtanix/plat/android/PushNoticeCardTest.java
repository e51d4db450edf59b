package com.evtanix.plat.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.evtanix.android.component.Browser;
import com.evtanix.android.component.PushNotice;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.PushService;
import unnamed.RuntimeParam;

/** Push notice cards: a stored notice shows on its card, and 查看 marks it read and opens its article. */
@RunWith(RobolectricTestRunner.class)
public class PushNoticeCardTest {

    /**
     * The push client is a process-wide singleton, and stopping it sends on the news session that
     * this program's session mode does not open: drop it so later tests start without one.
     */
    @After
    public void dropPushClient() throws Exception {
        java.lang.reflect.Field instance = PushService.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** The notice card of the message of this id, as its page opens it. */
    private static PushNotice card(Hexin hexin, int id) {
        PushNotice card = (PushNotice) View.inflate(hexin, R.layout.push_notice_page, null);
        card.parseRuntimeParam(new RuntimeParam(0, Integer.valueOf(id)));
        return card;
    }

    @Test
    public void theCardShowsTheNoticeAndReadMarksItAndOpensTheArticle() throws Exception {
        Hexin hexin = StartTest.startProgram();
        PushService push = PushService.getInstance();
        push.init(hexin.getApplicationContext());
        int id = push.insertMessage("券商板块午后拉升", "", "1001", 10, 1, 0, 8001L);

        PushNotice card = card(hexin, id);
        assertEquals("券商板块午后拉升", ((TextView) card.findViewById(R.id.tv_notice_content)).getText().toString());
        assertEquals(0, push.getMessage(id).getStatus());

        card.findViewById(R.id.btn_read).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, push.getMessage(id).getStatus());
        assertEquals(2706, Hexin.frameManager.getCurrentContainer().getFrameId());
        Browser browser = NewsTest.find(Hexin.frameManager.getCurrentContainer().getContainer(), Browser.class);
        assertEquals("http://localhost:9529/news/article.php?seq=1001", shadowOf(browser).getLastLoadedUrl());
    }

    @Test
    public void aNoticeWithoutAnArticleSeqIsMarkedReadButOpensNothing() throws Exception {
        Hexin hexin = StartTest.startProgram();
        PushService push = PushService.getInstance();
        push.init(hexin.getApplicationContext());
        int id = push.insertMessage("系统维护通知", "", "", 10, 2, 0, 8002L);
        PushNotice card = card(hexin, id);
        card.findViewById(R.id.btn_read).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, push.getMessage(id).getStatus());
        assertEquals(2708, Hexin.frameManager.getCurrentContainer().getFrameId());
    }
}
