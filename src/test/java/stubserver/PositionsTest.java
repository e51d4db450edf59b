/*
 * Provides the helpers other stubserver tests share: starting the program, opening frames,
 * building client-shaped requests, decoding replies as the client does, and finding dialogs. It
 * also tests the positions and capital page 2605. A request built by request() is answered by a
 * stub-server handler such as TradeQueries. The reply bytes go through decode() and then receive()
 * on the page, and the main looper is drained so the page's updates run before assertions.
 */
package stubserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.android.component.WeiTuoChicangPageCommon;
import com.evtanix.plat.android.Hexin;
import com.evtanix.plat.android.R;

import java.io.File;
import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import unnamed.CachedItem;
import unnamed.PacketHeader;
import unnamed.RequestBuilder;
import unnamed.RequestChannel;
import unnamed.ShowFrameRequest;
import unnamed.ResponseDecoder;
import unnamed.ServiceFacade;
import unnamed.SessionManager;
import unnamed.SharedPrefs;

/**
 * Positions and capital (2605): the page asks, the stand-in answers from its account
 * (user 1001, account 300100001), and the client's decoder turns the answer into what the page
 * shows.
 */
@RunWith(RobolectricTestRunner.class)
public class PositionsTest {

    /**
     * The user id passed to every stub-server handler in these tests.
     */
    static final String USER = "1001";

    /** Starts the program as StartTest does and opens a frame in the current tab. */
    static View openFrame(int frameId) throws Exception {
        // StartTest's private startProgram is called reflectively, so each call starts the program
        // anew before the frame is opened.
        Method start = Class.forName("com.evtanix.plat.android.StartTest").getDeclaredMethod("startProgram");
        start.setAccessible(true);
        start.invoke(null);
        ServiceFacade.sendMessage(new ShowFrameRequest(1, frameId));
        shadowOf(Looper.getMainLooper()).idle();
        // Fails at once if the requested frame did not become current.
        assertEquals(frameId, Hexin.frameManager.getCurrentContainer().getFrameId());
        return Hexin.frameManager.getCurrentContainer().getContainer();
    }

    /** The request frame the client sends for (frame, page, text), as the stand-in reads it. */
    static Request request(int frame, int page, String text) {
        // The text part is the client's own header plus a frame section for the page, with 10002
        // as the fixed argument.
        StringBuffer sb = new StringBuffer();
        RequestBuilder.appendHeader(sb, frame);
        RequestBuilder.appendFrame(sb, page, 10002, text);
        Wire.LeWriter w = new Wire.LeWriter();
        // The text is encoded UTF-16LE, so six characters take 12 bytes.
        byte[] t = sb.toString().getBytes(Wire.UTF16LE);
        // A fixed header of 2+4+4+2+4+4+4 = 24 bytes ends with the frame id and the text's byte
        // length, followed by the text. Request.parse then reads the whole frame back as the stub
        // server would.
        w.u16(24).i32(1).i32(0x10000).u16(0).i32(0).i32(frame).i32(t.length).bytes(t);
        return Request.parse(w.toByteArray());
    }

    /** Decodes a reply frame as the client does and hands it to the client that asked. */
    static void deliver(RequestChannel client, byte[] reply) {
        // receive may post work to the main looper, so the looper is idled to run it before
        // assertions.
        client.receive(decode(reply));
        shadowOf(Looper.getMainLooper()).idle();
    }

    static CachedItem decode(byte[] reply) {
        PacketHeader header = PacketHeader.parse(reply, 0, reply.length);
        // The first 24 bytes of the reply are parsed as its header. The body is the remaining
        // reply.length - 24 bytes from offset 24.
        return ResponseDecoder.decode(reply, 24, reply.length - 24, header);
    }

    /** Asks the stand-in's trade queries and hands the answer to the client. */
    static void ask(DataStore store, RequestChannel client, int frame, int page, String text) throws Exception {
        Request r = request(frame, page, text);
        // Only the first page of the request is answered.
        deliver(client, TradeQueries.reply(store, USER, r, frame, r.pages().get(0)));
    }

    /**
     * The last shown alert dialog with this message, or null (the connection notices of the
     * socket, which no test server answers here, may come between).
     */
    static AlertDialog dialogSaying(String message) {
        // Scans every dialog shown so far and keeps the last match, so a repeated message finds
        // its newest dialog; returns null when none matches. String.valueOf makes a missing
        // message compare as the text "null".
        AlertDialog found = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof AlertDialog && message.equals(String.valueOf(shadowOf((AlertDialog) d).getMessage()))) {
                found = (AlertDialog) d;
            }
        }
        return found;
    }

    static DataStore data() throws Exception {
        // The path is relative to the working directory the tests run in.
        return DataStore.load(new File("stubs/server/data"));
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void positionsPageShowsTheCapitalAndHoldingsOfTheAccount() throws Exception {
        View page = openFrame(2605);
        DataStore store = data();
        // capitalView and chicang_list are separate request channels, each asked for its own page.
        ask(store, (RequestChannel) page.findViewById(R.id.capitalView), 2605, 1807, "reqctrl=2012");
        ask(store, (RequestChannel) page.findViewById(R.id.chicang_list), 2605, 1808, "");
        // cash 100000.00 + 1000 x 10.12 + 100 x 1712.50
        assertEquals("281370.00", text(page, R.id.first_value));
        // 281370.00 less the 100000.00 cash leaves the holdings' value: 10120.00 + 171250.00.
        assertEquals("181370.00", text(page, R.id.seventh_value));
        ListView list = (ListView) page.findViewById(R.id.listview);
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("山泉酒业", ((TextView) ((android.view.ViewGroup) row).getChildAt(0)).getText().toString());
    }

    @Test
    public void tokenIsKeptSafetyMessageCanBeHiddenAndCurrencyButtonsSwitchTheCapital() throws Exception {
        View view = openFrame(2605);
        WeiTuoChicangPageCommon page = (WeiTuoChicangPageCommon) view;
        DataStore store = data();
        Request r = request(2605, 1836, "");
        // The 1836 answer is handed to the page itself with a null second argument. It marks the
        // capital as loaded and stores session id sid1001.
        page.receiveData(decode(TradeQueries.reply(store, USER, r, 2605, r.pages().get(0))), null);
        assertTrue(page.capitalLoaded);
        assertEquals("sid1001", SessionManager.getInstance(view.getContext()).getSessionId());

        r = request(2605, 20305, "");
        page.receiveData(decode(TradeQueries.reply(store, USER, r, 2605, r.pages().get(0))), null);
        shadowOf(Looper.getMainLooper()).idle();
        CheckBox neverShow = null;
        // Keeps the last shown dialog that contains the never-show check box.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            neverShow = d.findViewById(R.id.never_show_cb) != null ? (CheckBox) d.findViewById(R.id.never_show_cb) : neverShow;
        }
        // Checking the box alone writes "hide" to the preferences, with no further click.
        neverShow.setChecked(true);
        assertEquals("hide", SharedPrefs.readString(view.getContext(), "_sp_is_show_safty_msg", "is_show_safty_msg"));

        // Currency button 3 relabels the total as HK$ before any data arrives. The capital asked
        // with reqctrl 2014 then shows 0.00.
        view.findViewById(R.id.currencyButton3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("总资产HK$", text(view, R.id.second_value));
        ask(store, (RequestChannel) view.findViewById(R.id.capitalView), 2605, 1807, "reqctrl=2014");
        assertEquals("0.00", text(view, R.id.first_value));
    }
}
