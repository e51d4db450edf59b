/*
 * Exercises the push message centre: opening its frame without a login, parsing a list reply into
 * messages and paging state, showing a row, opening a message on its detail frame and stepping
 * back, and handling error and empty replies. Each test starts the program with StartTest and
 * drives frames through ServiceFacade requests or view clicks. It idles the main looper so frame
 * switches take effect before the assertions.
 */
package com.evtanix.plat.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtanix.android.component.PushMessageContent;
import com.evtanix.android.component.PushMessageList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.PushMessageState;
import unnamed.ShowFrameRequest;
import unnamed.ServiceFacade;
import unnamed.SettingsReader;

/** The push message centre: a list reply is parsed and a chosen message opens in 2063, marked read. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageCentreTest {

    /**
     * A successful reply (r=1) with two messages: m1 is already read and m2 is unread, and both
     * titles are wrapped in p tags. The paging fields are what the parse test reads back as the
     * visible range.
     */
    static final String REPLY = "{\"r\":1,\"page\":{\"totalpage\":2,\"totalelem\":3},\"data\":["
            + "{\"rid\":\"1\",\"msgid\":\"m1\",\"title\":\"<p>两融业务提醒</p>\",\"source\":\"本地\",\"createtime\":1700000000000,\"read\":1,\"cv\":\"pt\"},"
            + "{\"rid\":\"2\",\"msgid\":\"m2\",\"title\":\"<p>新股中签通知</p>\",\"source\":\"本地\",\"createtime\":1700000100000,\"read\":0,\"cv\":\"pt\"}]}";

    @Test
    public void withoutALoginTheMessageCentreOpensEmptyAndAsksForOne() throws Exception {
        StartTest.startProgram();
        // ShowFrameRequest(1, 2062) asks for the message centre frame, and the idle lets the
        // switch run.
        ServiceFacade.sendRequestMessage(new ShowFrameRequest(1, 2062));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2062, Hexin.frameManager.getCurrentContainer().getFrameId());
        ViewGroup tabs = (ViewGroup) Hexin.frameManager.getCurrentContainer().getContainer().findViewById(R.id.report_button_area);
        // Without a login no tab buttons are added and the title stays invisible.
        assertEquals(0, tabs.getChildCount());
        assertEquals(View.INVISIBLE, Hexin.frameManager.getCurrentContainer().getContainer().findViewById(R.id.title_text).getVisibility());
    }

    @Test
    public void aListReplyIsShownAndTheChosenMessageOpensAndIsMarkedRead() throws Exception {
        Hexin hexin = StartTest.startProgram();
        PushMessageList list = (PushMessageList) View.inflate(hexin, R.layout.layout_pushmessage_list, null);
        PushMessageState state = PushMessageList.parseResponseFor(list, REPLY);
        assertEquals(2, state.getMessages().size());
        assertEquals(2, state.getCurrent().firstVisible);
        assertEquals(3, state.getCurrent().lastVisible);
        PushMessageList.setPushList(list, state.getMessages());
        // Row 1 is m2, and its title shows with the p tags stripped.
        TextView row = (TextView) PushMessageList.getAdapter(list).getView(1, null, list).findViewById(R.id.item_news_text_title);
        assertEquals("新股中签通知", row.getText().toString());

        // Position 1 opens m2, the last message in the list, on frame 2063.
        list.onItemClick(null, null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2063, Hexin.frameManager.getCurrentContainer().getFrameId());
        View page = Hexin.frameManager.getCurrentContainer().getContainer();
        assertTrue(((PushMessageContent) page.findViewById(R.id.pushmsgcontentweb)).getSource().toString().startsWith("来源:本地"));
        // Next is disabled because m2 has no message after it.
        assertFalse(page.findViewById(R.id.pushmsgcontentnext).isEnabled());
        // Opening m2 stores its msgid under the read-ids preference. m1 came already marked read
        // in the reply.
        assertEquals("m2", SettingsReader.getValue(hexin, "_sp_readed_push_msgids", "_key_readed_push_msgid"));

        // Stepping back to m1 leaves the stored id at m2, and it enables next again because m1 has
        // a message after it.
        page.findViewById(R.id.pushmsgcontentprev).performClick();
        assertEquals("m2", SettingsReader.getValue(hexin, "_sp_readed_push_msgids", "_key_readed_push_msgid"));
        assertTrue(page.findViewById(R.id.pushmsgcontentnext).isEnabled());
    }

    @Test
    public void aFailedOrEmptyReplyGivesNoMessages() throws Exception {
        Hexin hexin = StartTest.startProgram();
        PushMessageList list = (PushMessageList) View.inflate(hexin, R.layout.layout_pushmessage_list, null);
        // An r of -1 gives no messages and a lastVisible of 0, and an empty string also parses to
        // no messages instead of throwing.
        PushMessageState state = PushMessageList.parseResponseFor(list, "{\"r\":-1,\"msg\":\"http://localhost:9529/push/authority.html\"}");
        assertEquals(0, state.getMessages().size());
        assertEquals(0, state.getCurrent().lastVisible);
        assertEquals(0, PushMessageList.parseResponseFor(list, "").getMessages().size());
    }
}
